/*
 * Holds everything a login returns in one object: the session and IM tokens, the settings object,
 * the profile and, for a WeChat login, the WeChat name and avatar.
 */
package com.caltebex.sns.data.http.model;

/**
 * 登录结果: session token, IM token, the user's app settings and profile (WeChat name and avatar on a WeChat login).
 */
public class LoginToken {
    private String token;
    private String rongToken;
    private UserAppSetting config;
    private UserInfo userInfo;
    /**
     * Both wx fields are filled for a WeChat login and may stay null otherwise.
     */
    private String wxHeadImgUrl;
    private String wxNickName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public UserAppSetting getConfig() {
        return config;
    }

    public void setConfig(UserAppSetting config) {
        this.config = config;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getWxHeadImgUrl() {
        return wxHeadImgUrl;
    }

    public void setWxHeadImgUrl(String wxHeadImgUrl) {
        this.wxHeadImgUrl = wxHeadImgUrl;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }
}
