/*
 * Carries a single int status with a getter and setter; unset, it reads 0.
 */
package com.caltebex.sns.data.http.model;

/**
 * Task state.
 */
public class TaskMsg {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
