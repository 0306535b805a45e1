// Stand-in for MVVMHabit's ToastUtils (me.goldze.mvvmhabit), which no registry serves: toasts on the main thread.
package me.goldze.mvvmhabit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) { show(text, Toast.LENGTH_SHORT); }
    public static void showLong(CharSequence text) { show(text, Toast.LENGTH_LONG); }

    private static void show(CharSequence text, int duration) {
        Runnable r = () -> Toast.makeText(Utils.getContext(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else MAIN.post(r);
    }
}
