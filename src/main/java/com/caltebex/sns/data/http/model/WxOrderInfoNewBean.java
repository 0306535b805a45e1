package com.caltebex.sns.data.http.model;

/**
 * 微信号订单: who asked whom for a WeChat id, with which gift, its state (0 waiting, 1 agreed, 2 refused),
 * the id once agreed, and whether the signed-in user is the one to agree.
 */
public class WxOrderInfoNewBean {
    private int orderId;
    private String nickName;
    private String headImgUrl;
    private String giftName;
    private String giftImgUrl;
    private int price;
    private int status;
    private String wxCode;
    private boolean canConfirm;

    public int getOrderId() { return orderId; }
    public String getNickName() { return nickName; }
    public String getHeadImgUrl() { return headImgUrl; }
    public String getGiftName() { return giftName; }
    public String getGiftImgUrl() { return giftImgUrl; }
    public int getPrice() { return price; }
    public int getStatus() { return status; }
    public String getWxCode() { return wxCode; }
    public boolean isCanConfirm() { return canConfirm; }
}
