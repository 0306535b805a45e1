/*
 * One catalogue gift: id, name, picture address, price and svg address, each with a plain getter
 * and setter.
 */
package com.caltebex.sns.data.http.model;

/**
 * A gift of the catalogue.
 */
public class Gift {
    private int id;
    private String name;
    private String imgUrl;
    /**
     * A whole number, unlike AskForWXResultBean.giftPrice, which is text.
     */
    private int price;
    private String svgUrl;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }
}
