/*
 * Mutable holder for a gift notice with sender and receiver nicknames and head image URLs, a gift
 * icon, a gift count and content text. Fields are public and also have plain getters and setters,
 * so callers may read or write either way. Nothing checks the values: strings start null and
 * giftNum starts at 0.
 */
package com.caltebex.sns.event;

public class AdvMainFlyingEvent {

    public String content;
    public String fromHeadImgUrl;
    public String fromNickName;
    public String giftIcon;
    public int giftNum;
    public String toHeadImgUrl;
    public String toNickName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromHeadImgUrl() {
        return fromHeadImgUrl;
    }

    public void setFromHeadImgUrl(String fromHeadImgUrl) {
        this.fromHeadImgUrl = fromHeadImgUrl;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getToHeadImgUrl() {
        return toHeadImgUrl;
    }

    public void setToHeadImgUrl(String toHeadImgUrl) {
        this.toHeadImgUrl = toHeadImgUrl;
    }

    public String getToNickName() {
        return toNickName;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }
}
