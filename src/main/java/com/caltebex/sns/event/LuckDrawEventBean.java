package com.caltebex.sns.event;

/**
 * 抽奖: JSON of the draw the server offers.
 */
public class LuckDrawEventBean {
    private String json;

    public LuckDrawEventBean() {
    }

    public LuckDrawEventBean(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
