package com.caltebex.sns.data.http.model;

/**
 * 广告: a picture, what tapping it does and its parameter (the fields AdvertUtil's adverts carry).
 */
public class BannerBean {
    private String imgUrl;
    private String action;
    private String param;
    private long expTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAction() {
        return action;
    }

    public String getParam() {
        return param;
    }

    public long getExpTime() {
        return expTime;
    }
}
