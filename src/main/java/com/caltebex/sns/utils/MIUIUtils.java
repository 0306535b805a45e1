/*
 * Detects MIUI by reading the ro.miui.ui.version.name system property through reflection, compares
 * it with a few version names, and asks AppOpsManager through its hidden checkOpNoThrow method
 * whether MIUI's background-start op is allowed for this app.
 */
package com.caltebex.sns.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

/**
 * 小米系统: whether this is MIUI, its version, and whether it lets the app open screens from the background.
 */
public class MIUIUtils {
    /** MIUI's app-op for "show screens while in the background". */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isMiui() {
        return !miuiVersion().isEmpty();
    }

    /**
     * An empty string means either not MIUI or the property could not be read.
     */
    public static String miuiVersion() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Object value = props.getMethod("get", String.class, String.class).invoke(null, "ro.miui.ui.version.name", "");
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }

    public static boolean isMiuiV9orV10orV11() {
        String v = miuiVersion();
        // Exact matches only, so "V12" gives false.
        return "V9".equals(v) || "V10".equals(v) || "V11".equals(v);
    }

    public static boolean isAllowedBackgroundStart(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = check.invoke(ops, OP_BACKGROUND_START_ACTIVITY, Binder.getCallingUid(), context.getPackageName());
            // A mode that isn't an Integer counts as not allowed.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }
}
