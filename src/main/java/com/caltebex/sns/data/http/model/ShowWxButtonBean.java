/*
 * Holds whether a button shows, its label, an int apply value and an orderId; UserInfo keeps one
 * as its weixin field, so a profile carries this state with it.
 */
package com.caltebex.sns.data.http.model;

/**
 * WeChat button on a profile.
 */
public class ShowWxButtonBean {
    private boolean show;
    /**
     * apply is an int, not a boolean, so it can hold more than two states.
     */
    private int apply;
    private int orderId;
    private String buttonName;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
