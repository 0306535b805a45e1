/*
 * Read-only carrier of a call invitation, filled by Gson from a server command's data, so its four
 * field names double as the JSON keys.
 */
package com.caltebex.sns.event;

/**
 * 通话邀请: a user invites to a call (mediaType 1 voice, 2 video).
 */
public class InvitationCallEvent {
    private String userId;
    private String nickName;
    /**
     * Any other int is kept as is; nothing here checks it.
     */
    private int mediaType;
    private String content;

    public InvitationCallEvent() {
    }

    public InvitationCallEvent(String userId, String nickName, int mediaType, String content) {
        this.userId = userId;
        this.nickName = nickName;
        this.mediaType = mediaType;
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getContent() {
        return content;
    }
}
