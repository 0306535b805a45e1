package com.caltebex.sns.event;

/**
 * 首条消息: the first message from one user to another was sent.
 */
public class FirstMesgEvent {
    public String fromUserId;
    public String toUserId;

    public FirstMesgEvent(String fromUserId, String toUserId) {
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
    }
}
