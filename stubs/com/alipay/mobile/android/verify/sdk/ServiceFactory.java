// Stand-in for Alipay's identity verification (a verification service, not served): a business code
// can be made, but the face check itself can't run here, so every start answers that it was not done
// (resultStatus 6001, cancelled).
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.content.Context;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ServiceFactory {
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    public static ServiceFactory build() {
        return INSTANCE;
    }

    public String getBizCode(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void startService(Activity activity, com.alibaba.fastjson.JSONObject request, ICallback callback) {
        Map<String, String> response = new HashMap<>();
        response.put("resultStatus", "6001");
        callback.onResponse(response);
    }
}
