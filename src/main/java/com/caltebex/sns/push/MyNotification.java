package com.caltebex.sns.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.event.SuiLiaoInviEvent;
import com.caltebex.sns.ui.StartPageActivity;

/**
 * 新消息通知: a notification for a new message, a family message or a chat invitation; tapping it
 * opens the chat (or the app).
 */
public class MyNotification {
    private static final String CHANNEL_ID = "sns_message";
    private static final MyNotification INSTANCE = new MyNotification();

    public static MyNotification getInstance() {
        return INSTANCE;
    }

    /**
     * A private message from userId.
     */
    public void show(String nickName, String headImgUrl, String content, String userId) {
        Context context = SnsApplication.getContext();
        // The id is the hash of the user id, so a newer message from the same user replaces the
        // previous notification; userId must be non-null.
        notify(userId.hashCode(), nickName, content, chatIntent(context, userId, nickName));
    }

    public void showFamilyMessage(String nickName, String headImgUrl, String content, String groupId, String fid) {
        Context context = SnsApplication.getContext();
        notify(groupId.hashCode(), nickName, content, new Intent(context, StartPageActivity.class));
    }

    public void showSuiLiao(SuiLiaoInviEvent event) {
        Context context = SnsApplication.getContext();
        // This uses the same user-id hash as show, so an invitation and a message from one user
        // replace each other.
        notify(event.getUserId().hashCode(), event.getNickName(), event.getContent(), chatIntent(context, event.getUserId(), event.getNickName()));
    }

    private static Intent chatIntent(Context context, String userId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", userId).appendQueryParameter("title", title).build();
        // setPackage limits resolution of the intent to this app's own activities.
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
    }

    private void notify(int id, String title, String content, Intent intent) {
        Context context = SnsApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values changes nothing, so
            // calling this on every post is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id also serves as the request code, which keeps one PendingIntent per conversation;
        // FLAG_UPDATE_CURRENT refreshes its intent, and FLAG_IMMUTABLE is required from Android 12
        // on.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }
}
