package com.caltebex.sns.event;

/**
 * 余额通知: the diamonds left in a chat; 0 or less shows the recharge bar.
 */
public class BalanceNoticeEvent {
    private int diamonds;

    public BalanceNoticeEvent() {
    }

    public BalanceNoticeEvent(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
