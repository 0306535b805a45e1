/*
 * Reads device identifiers and returns each as a string, with "" for anything that could not be
 * read, so callers never get null. The two telephony ids check READ_PHONE_STATE first and catch
 * every exception; the Wi-Fi MAC and the Android id only guard against null results, and the OAID
 * is always empty.
 */
package com.caltebex.sns.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * 设备标识: what the device tells about itself, "" where it tells nothing or the permission is missing.
 */
public class MobileInfoUtil {

    /**
     * The lint warnings are suppressed because the permission is checked by hand just below.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // The catch turns a SecurityException, which newer Android versions throw for these ids
        // even with the permission, into the same "" as a denied permission.
        try {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * No advertising-id SDK is in the app, so there is no OAID.
     */
    public static String getOAID(Context context) {
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        // The application context is used so the WifiManager is not tied to an activity.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
