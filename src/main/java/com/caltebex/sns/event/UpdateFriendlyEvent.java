/*
 * Pairs a user id with an int friendly value. Both are set by the constructor and can be changed
 * through setters. Neither is checked, so userId may be null.
 */
package com.caltebex.sns.event;

public class UpdateFriendlyEvent {
    private String userId;
    private int friendly;

    public UpdateFriendlyEvent(String userId,int friendly){
        this.userId = userId;
        this.friendly = friendly;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFriendly() {
        return friendly;
    }

    public void setFriendly(int friendly) {
        this.friendly = friendly;
    }
}
