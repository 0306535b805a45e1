/*
 * Carries the inviter's id, nickname and text; SnsReceiveMessageListener makes it with Gson from
 * the command data and posts it on the greenrobot bus.
 */
package com.caltebex.sns.event;

/**
 * 随聊邀请: a user invites to chat.
 */
public class SuiLiaoInviEvent {
    private String userId;
    private String nickName;
    private String content;

    public SuiLiaoInviEvent() {
    }

    public SuiLiaoInviEvent(String userId, String nickName, String content) {
        this.userId = userId;
        this.nickName = nickName;
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }
}
