package com.caltebex.sns.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面角标: the unread count on the app's launcher icon, through the launchers' badge broadcast.
 */
public class ShortcutBadgerUtils {
    private static int shownCount = -1;

    /**
     * Tells the launcher when the count differs from the one it shows.
     */
    public static void setBadge(Context context, int count) {
        if (count == shownCount) {
            return;
        }
        shownCount = count;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }

    public static void clearBadge(Context context) {
        setBadge(context, 0);
    }
}
