package com.caltebex.sns.data.vo;

/**
 * 轮播图一项: its picture, and what tapping it opens (an action code and its URL or class name).
 */
public class BannerInfo {
    private final String imgUrl;
    private final String actionUrl;
    private final String actionCode;

    public BannerInfo(String imgUrl, String actionUrl, String actionCode) {
        this.imgUrl = imgUrl;
        this.actionUrl = actionUrl;
        this.actionCode = actionCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getActionCode() {
        return actionCode;
    }
}
