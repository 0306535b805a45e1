package com.caltebex.sns.event;

/**
 * A message was sent to this user.
 */
public class SendMessageTargetIdEvent {
    private String targetId;

    public SendMessageTargetIdEvent(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
