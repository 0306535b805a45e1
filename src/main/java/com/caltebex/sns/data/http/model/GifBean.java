/*
 * Describes one given gift with its catalogue data copied in, namely id, name, picture and svg
 * addresses and price, plus logId for the record of the giving.
 */
package com.caltebex.sns.data.http.model;

/**
 * A gift that was given.
 */
public class GifBean {
    /**
     * Named giftId, giftUrl and giftSvgUrl here, while Gift names the same kinds of data id,
     * imgUrl and svgUrl.
     */
    private int giftId;
    private String giftName;
    private String giftUrl;
    private String giftSvgUrl;
    private int giftPrice;
    /**
     * A String, unlike the int id beside it.
     */
    private String logId;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftSvgUrl() {
        return giftSvgUrl;
    }

    public void setGiftSvgUrl(String giftSvgUrl) {
        this.giftSvgUrl = giftSvgUrl;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }
}
