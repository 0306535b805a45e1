// Stand-in for EasyProtector (not served; the real one checks through a native library): the same three
// checks made from the Java side, Xposed's bridge class, an emulator's build properties, the debuggable flag.
package com.lahm.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class EasyProtectorLib {
    public static boolean checkIsXposedExist() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean checkIsRunningInEmulator(Context context, Object callback) {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static boolean checkIsDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
