// Stand-in for wildma PictureSelector (not served): opens PictureSelectActivity, which lets the
// system's picker choose a picture and hands it back under PICTURE_RESULT, to the activity or the
// fragment that asked.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class PictureSelector {
    public static final String PICTURE_RESULT = "picture_result";

    private final Activity activity;
    private final Fragment fragment;
    private final int requestCode;

    private PictureSelector(Activity activity, Fragment fragment, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, null, requestCode);
    }

    public static PictureSelector create(Fragment fragment, int requestCode) {
        return new PictureSelector(fragment.requireActivity(), fragment, requestCode);
    }

    public void selectPicture(boolean cut, int width, int height, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("cut", cut);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
