/*
 * Mutable holder of two flags, a description text and an orderId; the boolean getters use the is-
 * prefix while the setters are named setIsNew and setIsOk, so code looking up accessors by name
 * must use exactly those names.
 */
package com.caltebex.sns.data.http.model;

/**
 * WeChat-id button state (2.0).
 */
public class ShowButtonBean {
    private boolean isNew;
    private boolean isOk;
    private String desc;
    private int orderId;

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
