/*
 * Collects banner items in insertion order, building each BannerInfo from the three strings passed
 * to addItem.
 */
package com.caltebex.sns.data.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: the items of one banner, in order.
 */
public class BannerList {
    private final List<BannerInfo> list = new ArrayList<>();

    public void addItem(String imgUrl, String actionUrl, String actionCode) {
        list.add(new BannerInfo(imgUrl, actionUrl, actionCode));
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<BannerInfo> getList() {
        return list;
    }
}
