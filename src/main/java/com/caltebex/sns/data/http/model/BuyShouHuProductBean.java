/*
 * Holds the order id of a guard purchase; it is an int here, unlike the text orderId of
 * AskForWXResultBean.
 */
package com.caltebex.sns.data.http.model;

/**
 * Guard purchase result.
 */
public class BuyShouHuProductBean {
    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
