// Stand-in for Alipay's identity-verification callback (a verification service, not served).
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
