package com.caltebex.sns.event;

/**
 * 微信登录: the code WeChat hands back after the user allowed the login.
 */
public class WeChatLoginEvent {
    private String code;

    public WeChatLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
