// Stand-in for Qiyu customer service (NetEase, a service that can't be had here): keeps the options and
// the signed-in customer; opening the service chat tells the user it is not reachable; the unread count
// stays 0.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static YSFOptions options;
    private static YSFUserInfo userInfo;
    private static final List<UnreadCountChangeListener> LISTENERS = new ArrayList<>();

    public static void updateOptions(YSFOptions newOptions) {
        options = newOptions;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, title + "暂不可用", Toast.LENGTH_SHORT).show();
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) LISTENERS.add(listener); else LISTENERS.remove(listener);
    }

    public static int getUnreadCount() {
        return 0;
    }
}
