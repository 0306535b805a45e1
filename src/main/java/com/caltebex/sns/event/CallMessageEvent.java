package com.caltebex.sns.event;

/**
 * 通话中的提示: lines of text to show in a call.
 */
public class CallMessageEvent {
    private String message;

    public CallMessageEvent() {
    }

    public CallMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
