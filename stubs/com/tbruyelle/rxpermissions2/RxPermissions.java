// Stand-in for RxPermissions (not served): answers whether every asked permission is granted to the app,
// as the system's permission dialog left it.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {
    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        this.context = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.context = fragment.getContext();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String p : permissions) {
                if (!isGranted(p)) return false;
            }
            return true;
        });
    }
}
