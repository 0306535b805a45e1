package com.caltebex.sns.data.http.model;

/**
 * 充值商品: diamonds for a price (yuan), and the pay ways offered for it (0 hides one).
 */
public class ProductBean {
    private int id;
    private String name;
    private int price;
    private int isWxPay;
    private int isAliPay;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getIsWxPay() {
        return isWxPay;
    }

    public int getIsAliPay() {
        return isAliPay;
    }
}
