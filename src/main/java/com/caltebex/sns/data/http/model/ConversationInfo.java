/*
 * Holds one peer's conversation data as ConversationCallback receives it: the peer's userId, three
 * free tag strings and a like value.
 */
package com.caltebex.sns.data.http.model;

/**
 * Conversation tags and like flag of one peer.
 */
public class ConversationInfo {
    private String userId;
    private String tag1;
    private String tag2;
    private String tag3;
    /**
     * Kept as an int rather than a boolean.
     */
    private int like;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }
}
