/*
 * Plain holder with one getter and setter per field: isAsk carries the verdict, the gift fields
 * describe the gift the request takes.
 */
package com.caltebex.sns.data.http.model;

/**
 * Whether the user may ask this person for a WeChat id, and the gift it takes.
 */
public class AskForWXResultBean {
    /**
     * Read through getIsAsk, not isIsAsk.
     */
    private boolean isAsk;
    private int giftId;
    private String giftImgUrl;
    private String giftName;
    /**
     * Text here, while Gift and GifBean keep their prices as int.
     */
    private String giftPrice;
    /**
     * Text here, while BuyShouHuProductBean keeps its orderId as int.
     */
    private String orderId;
    private int minute;
    private int needMinute;

    public boolean getIsAsk() {
        return isAsk;
    }

    public void setIsAsk(boolean isAsk) {
        this.isAsk = isAsk;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getNeedMinute() {
        return needMinute;
    }

    public void setNeedMinute(int needMinute) {
        this.needMinute = needMinute;
    }
}
