/*
 * Sends a private RongIM message built from an AskForWx2_0Message for the given wxId. The status
 * is stored as a label both in the message's extra field and in its expansion map under the key
 * "status". Sending is asynchronous, and the caller's callback runs only after a successful send.
 */
package com.caltebex.sns.utils;

import com.caltebex.sns.im.message.AskForWx2_0Message;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;

import me.goldze.mvvmhabit.utils.KLog;

public class SendWxTradeMessage2_0Util {
    /**
     * Static, so an instance setter call changes the type for every later static send.
     */
    private static Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private static String TAG = "SNS--SendWxTradeMessageUtil";

    /**
     * Called only on success, never on error.
     */
    public interface OnSendSuccess {
        void onReuslt();
    }

    private static OnSendSuccess onSendSuccesses;

    /**
     * The callback must be non-null, because onSuccess calls it directly.
     */
    public static void sendMessage(final String targetId,String wxId,int status,final OnSendSuccess callback) {
        onSendSuccesses = callback;
        AskForWx2_0Message customTextMessage = AskForWx2_0Message.obtain(wxId);
        Message message = Message.obtain(targetId, conversationType, customTextMessage);
        HashMap<String,String> map = new HashMap<>();
        // A status outside 0 to 2, for example 3, matches no case, leaving extra unset and the map
        // empty.
        switch (status) {
            case 0:
                message.setExtra("未处理");
                map.put("status","未处理");
                break;
            case 1:
                message.setExtra("已同意");
                map.put("status","已同意");
                break;
            case 2:
                message.setExtra("已拒绝");
                map.put("status","已拒绝");
                break;
        }
        // Expansion must be enabled for the map set next to go out with the message.
        message.setCanIncludeExpansion(true);
        message.setExpansion(map);
        // The two nulls mean no push content or push data is sent.
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                KLog.i(TAG,"onAttached");
            }

            @Override
            public void onSuccess(Message message) {
                KLog.i(TAG,"onSuccess");
                callback.onReuslt();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Failures are only logged, so the caller is never told.
                KLog.i(TAG,"onError");
            }
        });
    };

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }


}
