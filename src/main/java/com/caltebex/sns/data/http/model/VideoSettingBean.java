/*
 * Two int settings, beauty and videoQuality, stored and returned unchanged; no range is enforced,
 * and an unset field reads 0.
 */
package com.caltebex.sns.data.http.model;

/**
 * Video settings.
 */
public class VideoSettingBean {
    private int beauty;
    private int videoQuality;

    public int getBeauty() {
        return beauty;
    }

    public void setBeauty(int beauty) {
        this.beauty = beauty;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }
}
