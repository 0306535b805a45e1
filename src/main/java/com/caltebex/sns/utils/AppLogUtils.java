/*
 * Reports named user actions to AppLog as profile data: each public method passes a fixed event
 * name and, optionally, one key and value to event, which builds a JSON object and sends it
 * through AppLog.profileSet.
 */
package com.caltebex.sns.utils;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为统计: the user actions the app reports to AppLog.
 */
public class AppLogUtils {

    /**
     * A null key sends only the event name; if building the JSON fails, nothing is sent.
     */
    private static void event(String name, String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put("event", name);
            if (key != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            return;
        }
        AppLog.profileSet(json);
    }

    /**
     * The page value joins both numbers with an underscore, so time 3 and page 2 give "3_2".
     */
    public static void zhuboListV3(int time, int page) { event("zhubo_list_v3", "page", time + "_" + page); }
    public static void userListV3(int time, int page) { event("user_list_v3", "page", time + "_" + page); }
    public static void nearBoyV3(int time, int page) { event("near_boy_v3", "page", time + "_" + page); }
    public static void nearGirlV3(int time, int page) { event("near_girl_v3", "page", time + "_" + page); }
    public static void chatUp(String userId) { event("chat_up", "userId", userId); }
    public static void clickGiftGuide(String userId) { event("click_gift_guide", "userId", userId); }
    public static void showGiftGuide(String userId) { event("show_gift_guide", "userId", userId); }
    public static void clickVideoGuide(String userId) { event("click_video_guide", "userId", userId); }
    public static void showVideoGuide(String userId) { event("show_video_guide", "userId", userId); }
    /**
     * These report only an event name, with no extra field.
     */
    public static void familyMainMe() { event("family_main_me", null, null); }
    public static void socialMe() { event("social_me", null, null); }
    public static void taskReward() { event("task_reward", null, null); }
    public static void paySuccess(int diamonds) { event("pay_success", "diamonds", diamonds); }
}
