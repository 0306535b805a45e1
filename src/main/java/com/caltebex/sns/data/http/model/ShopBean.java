/*
 * Holds a shop entry as four public fields, with no accessors.
 */
package com.caltebex.sns.data.http.model;

public class ShopBean {
    public String name;
    public String url;
    public boolean isShow;
    public String desc;
}
