package com.caltebex.sns.data.http.model;

/**
 * Dice result in a call.
 */
public class GameDiceBean {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
