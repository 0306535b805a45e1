/*
 * A gift's id, name, int price and image URL with plain getters and setters; price is a whole
 * number with no unit attached, so readers and server must agree on what it counts.
 */
package com.caltebex.sns.data.http.model;

/**
 * A gift that can be the price of a WeChat id.
 */
public class WXGifBean {
    private int id;
    private String name;
    private int price;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
