// Stand-in for Umeng analytics (an analytics service: the real SDK reports to Umeng's servers, which
// no run here may reach): keeps the count of each event, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    public static synchronized void onEvent(Context context, String eventId, Map<String, String> attributes) {
        COUNTS.merge(eventId, 1, Integer::sum);
    }

    public static synchronized int getCount(String eventId) {
        return COUNTS.getOrDefault(eventId, 0);
    }
}
