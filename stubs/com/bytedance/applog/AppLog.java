// Stand-in for ByteDance AppLog (analytics, not served): keeps the last profile and event, sends nothing.
package com.bytedance.applog;

import org.json.JSONObject;

public class AppLog {
    private static JSONObject profile;
    private static String lastEvent;

    public static void profileSet(JSONObject properties) {
        profile = properties;
    }

    public static void onEventV3(String event) {
        lastEvent = event;
    }

    public static String getLastEvent() {
        return lastEvent;
    }

    public static JSONObject getProfile() {
        return profile;
    }
}
