/*
 * Answer to a beauty filter offer: a status flag read through isStatus and the text message2.
 */
package com.caltebex.sns.data.http.model;

/**
 * Beauty filter offer in a call.
 */
public class OpenBeautyBean {
    private boolean status;
    private String message2;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }
}
