package com.caltebex.sns.event;

/**
 * 骰子: the number the other side of the call threw.
 */
public class DiceNumBean {
    private int num;

    public DiceNumBean() {
    }

    public DiceNumBean(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
