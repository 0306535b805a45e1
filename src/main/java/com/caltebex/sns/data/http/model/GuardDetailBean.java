/*
 * Holds one record of eight private fields, each with a getter and a setter that store and return
 * values unchanged, with no checks. Ints read 0 and Strings read null until set.
 */
package com.caltebex.sns.data.http.model;

public class GuardDetailBean {
    /**
     * revenue and price are separate ints; nothing here computes one from the other or keeps them
     * consistent.
     */
    private int revenue;
    private String headImgUrl;
    /**
     * fromUid is an int while userId is a String; both are stored independently.
     */
    private int fromUid;
    private String nickName;
    private int price;
    private String name;
    /**
     * Kept as a String, so sorting or comparing times needs parsing elsewhere.
     */
    private String ctime;
    private String userId;

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRevenue() {
        return revenue;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getFromUid() {
        return fromUid;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getCtime() {
        return ctime;
    }

    public String getUserId() {
        return userId;
    }
}
