// Stand-in for ByteDance AppLog (analytics, not served): keeps the last user profile set, sends nothing.
package com.bytedance.applog;

import org.json.JSONObject;

public class AppLog {
    private static JSONObject profile;

    public static void profileSet(JSONObject properties) {
        profile = properties;
    }

    public static JSONObject getProfile() {
        return profile;
    }
}
