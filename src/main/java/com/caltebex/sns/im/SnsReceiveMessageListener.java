package com.caltebex.sns.im;

import android.content.Context;

import com.caltebex.sns.event.IMMessageEvent;

import org.greenrobot.eventbus.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 收到消息: hands every incoming message to the screens, as IMMessageEvent on the greenrobot bus and as
 * the Message itself on the IM kit's bus.
 */
public class SnsReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    private final Context context;

    public SnsReceiveMessageListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean onReceived(Message message, int left) {
        EventBus.getDefault().post(new IMMessageEvent(message));
        io.rong.eventbus.EventBus.getDefault().post(message);
        return false;
    }
}
