/*
 * One row of a guard list: avatar address, nick name, content text and two user ids.
 */
package com.caltebex.sns.data.http.model;

/**
 * A row of a guard list.
 */
public class GuardListBean {
    private String headImgUrl;
    private String nickName;
    private String content;
    /**
     * userId is text and uid an int; the class keeps both and maps neither to the other.
     */
    private String userId;
    private int uid;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
