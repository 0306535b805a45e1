package com.caltebex.sns.event;

/**
 * 通话中余额不足: the hint, and the minutes the balance still lasts.
 */
public class RechargeEvent {
    private String message;
    private int leftMinute;

    public RechargeEvent() {
    }

    public RechargeEvent(String message, int leftMinute) {
        this.message = message;
        this.leftMinute = leftMinute;
    }

    public String getMessage() {
        return message;
    }

    public int getLeftMinute() {
        return leftMinute;
    }
}
