/*
 * Plain mutable holder of one product's id, name, price and shouhuHour, each read and written
 * through its own getter and setter with no checks or derived values.
 */
package com.caltebex.sns.data.http.model;

/**
 * A guard product.
 */
public class ShouHuProductBean {
    /**
     * The int fields read 0 until a setter fills them.
     */
    private int id;
    private String name;
    private int price;
    private int shouhuHour;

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

    public int getShouhuHour() {
        return shouhuHour;
    }

    public void setShouhuHour(int shouhuHour) {
        this.shouhuHour = shouhuHour;
    }
}
