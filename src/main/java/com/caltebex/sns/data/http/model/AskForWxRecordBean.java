/*
 * Holds one record as eleven private fields, each with a getter and a setter. Setters store the
 * value as given and getters return it, so nothing is checked, converted or derived. Int fields
 * read 0 and String fields read null until they are set.
 */
package com.caltebex.sns.data.http.model;

public class AskForWxRecordBean {

    private String imgUrl;
    private int giftId;
    private String headImgUrl;
    private int orderId;
    private int uid;
    private String nickName;
    private String giftName;
    private int price;
    /**
     * Kept as a String, so any sorting or date math must parse it first; this class never does.
     */
    private String ctime;
    private int status;
    /**
     * Set and read through setIsNew and getIsNew, which sit after the other accessors; like the
     * other ints, it is 0 until set.
     */
    private int isNew;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getPrice() {
        return price;
    }

    public String getCtime() {
        return ctime;
    }

    public int getStatus() {
        return status;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
