/*
 * SnsReceiveMessageListener posts one on the greenrobot bus for every received message that is not
 * a command.
 */
package com.caltebex.sns.event;

/**
 * A message has come in.
 */
public class IMMessageEvent {
    private io.rong.imlib.model.Message message;

    public IMMessageEvent() {
    }

    public IMMessageEvent(io.rong.imlib.model.Message message) {
        this.message = message;
    }

    public io.rong.imlib.model.Message getMessage() {
        return message;
    }
}
