package com.caltebex.sns.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 系统信息: brand, model, Android version and language of the device.
 */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
