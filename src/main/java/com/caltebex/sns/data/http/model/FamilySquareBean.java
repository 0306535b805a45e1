/*
 * Holds one banner of the family square: image address, title and content text, each with a plain
 * getter and setter.
 */
package com.caltebex.sns.data.http.model;

/**
 * Family square banner.
 */
public class FamilySquareBean {
    private String imgUrl;
    private String title;
    private String content;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
