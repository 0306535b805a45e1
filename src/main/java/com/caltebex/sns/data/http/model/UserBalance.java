/*
 * Holds two separate int balances, diamonds and diamonds2, each with its own getter and setter; no
 * code here adds them or converts between them.
 */
package com.caltebex.sns.data.http.model;

/**
 * 用户余额: diamonds and the second balance.
 */
public class UserBalance {
    private int diamonds;
    private int diamonds2;

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getDiamonds2() {
        return diamonds2;
    }

    public void setDiamonds2(int diamonds2) {
        this.diamonds2 = diamonds2;
    }
}
