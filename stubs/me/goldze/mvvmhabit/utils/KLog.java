// Stand-in for MVVMHabit's KLog (me.goldze.mvvmhabit), which no registry serves: tagged lines on android.util.Log.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public final class KLog {
    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    private static String text(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }

    /**
     * Writes every call to android.util.Log, while MVVMHabit's KLog prints only after
     * KLog.init(true).
     */
    public static void d(Object msg) { Log.d(DEFAULT_TAG, text(msg)); }
    public static void d(String tag, Object... objects) { Log.d(tag, text(objects)); }
    public static void i(Object msg) { Log.i(DEFAULT_TAG, text(msg)); }
    public static void i(String tag, Object... objects) { Log.i(tag, text(objects)); }
    public static void w(Object msg) { Log.w(DEFAULT_TAG, text(msg)); }
    public static void w(String tag, Object... objects) { Log.w(tag, text(objects)); }
    public static void e(Object msg) { Log.e(DEFAULT_TAG, text(msg)); }
    public static void e(String tag, Object... objects) { Log.e(tag, text(objects)); }
}
