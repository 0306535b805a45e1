/*
 * Holds the three String fields userId, nickName and headImgUrl that UserInfo also has under the
 * same names; no conversion between the two classes exists here, so copying is up to callers.
 */
package com.caltebex.sns.data.http.model;

/**
 * 用户简要信息: id, nickname and avatar.
 */
public class UserInfoSimple {
    private String userId;
    private String nickName;
    private String headImgUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
