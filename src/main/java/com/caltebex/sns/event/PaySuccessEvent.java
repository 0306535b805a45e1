/*
 * Gson fills it from the data of a server command named PaySuccessEvent.
 */
package com.caltebex.sns.event;

/**
 * 充值成功: the diamonds now held.
 */
public class PaySuccessEvent {
    private int diamonds;

    public PaySuccessEvent(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getDiamonds() {
        return diamonds;
    }
}
