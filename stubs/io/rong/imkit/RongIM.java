// Stand-in for RongCloud IMKit's RongIM (not served): the kit's entry point. It hands messaging to the
// RongIMClient stand-in, keeps the registered message providers and cached user infos, and opens a
// conversation the way the kit does, with a rong://<package>/conversation/<type>?targetId=&title= intent.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> PROVIDERS = new HashMap<>();
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    private static ConversationClickListener conversationClickListener;
    private static UserInfoProvider userInfoProvider;
    private static String appKey;
    private static Context appContext;

    private IContainerItemProvider.ConversationProvider<?> conversationTemplate;
    private OnSendMessageListener sendMessageListener;
    private VoiceMessageType voiceMessageType = VoiceMessageType.Ordinary;
    private String quietStart;
    private int quietSpanMinutes;

    public enum VoiceMessageType { Ordinary, HighQuality }

    public enum SentMessageErrorCode { UNKNOWN, NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * enablePush is ignored and no push service is started, unlike the kit, which sets up push
     * when it is true.
     */
    public static void init(Context context, String key, boolean enablePush) {
        appKey = key;
        appContext = context.getApplicationContext();
    }

    /** The app, for the kit's modules (the call module opens the call screen from it). */
    public static Context getAppContext() {
        return appContext;
    }

    public static void connect(String token, int timeLimit, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, timeLimit, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) PROVIDERS.put(tag.messageContent(), provider);
    }

    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<?> type) {
        return PROVIDERS.get(type);
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) USERS.put(userInfo.getUserId(), userInfo);
    }

    /**
     * The cached user info, or what the app's provider gives (null while it is still being fetched).
     */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo info = USERS.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            refreshUserInfoCache(info);
        }
        return info;
    }

    /**
     * isCacheUserInfo is ignored: every info the provider gives is cached, while the kit keeps it
     * out of the cache when this is false.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
            if (message == null) return;
        }
        Message sending = message;
        RongIMClient.getInstance().sendMessage(sending, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (sendMessageListener != null) sendMessageListener.onSent(m, null);
                if (callback != null) callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                // Every failure reaches the listener as UNKNOWN here, whatever the error code,
                // while the kit passes the matching code, such as REJECTED_BY_BLACKLIST.
                if (sendMessageListener != null) sendMessageListener.onSent(m, SentMessageErrorCode.UNKNOWN);
                if (callback != null) callback.onError(m, errorCode);
            }
        });
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().upload(content, () -> sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback));
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setVoiceMessageType(VoiceMessageType type) {
        voiceMessageType = type;
    }

    public VoiceMessageType getVoiceMessageType() {
        return voiceMessageType;
    }

    /**
     * Empty here, as is enableUnreadMessageIcon; in the kit these show or hide the new-message and
     * unread-message icons of the conversation screen.
     */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider<?> provider) {
        conversationTemplate = provider;
    }

    public IContainerItemProvider.ConversationProvider<?> getConversationTemplate() {
        return conversationTemplate;
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        boolean removed = RongIMClient.getInstance().removeConversation(type, targetId);
        if (callback != null) callback.onSuccess(removed);
    }

    /**
     * The hours are only stored and never read, so no notification is silenced; the kit saves them
     * with the server and mutes notifications in that span.
     */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        quietStart = startTime;
        quietSpanMinutes = spanMinutes;
        if (callback != null) callback.onSuccess();
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        quietStart = null;
        quietSpanMinutes = 0;
        if (callback != null) callback.onSuccess();
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }
}
