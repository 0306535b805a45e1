// Stand-in for NetEase Yidun quick login (a carrier sign-in service, not served). There is no carrier
// here: the pre-fetch reports this device's own number as the phone knows it (masked, may be empty),
// and onePass hands over a token that names this device (derived from its ANDROID_ID) with a fresh
// access code, which the backend stand-in accepts as a carrier-verified login.
package com.netease.nis.quicklogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    private static QuickLogin instance;
    private final Context context;
    private final String businessId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UnifyUiConfig uiConfig;
    private String ydToken;

    private QuickLogin(Context context, String businessId) {
        this.context = context.getApplicationContext();
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) instance = new QuickLogin(context, businessId);
        return instance;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String number = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String line = tm == null ? null : tm.getLine1Number();
            if (line != null && line.length() >= 7) {
                number = line.substring(0, 3) + "****" + line.substring(line.length() - 4);
            }
        } catch (SecurityException ignored) {
            // no permission: no number to show
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        ydToken = "yd-" + UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
        String shown = number;
        main.post(() -> listener.onGetMobileNumberSuccess(ydToken, shown));
    }

    public void onePass(QuickLoginTokenListener listener) {
        if (ydToken == null) {
            main.post(() -> listener.onGetTokenError(null, "请先预取号"));
            return;
        }
        String accessCode = UUID.randomUUID().toString();
        main.post(() -> listener.onGetTokenSuccess(ydToken, accessCode));
    }

    public void quitActivity() {
    }
}
