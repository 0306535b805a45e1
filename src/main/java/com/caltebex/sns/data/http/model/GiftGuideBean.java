/*
 * Pairs a default gift with a list of guide texts for a chat.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

/**
 * Gift guide in a chat.
 */
public class GiftGuideBean {
    private Gift defaultGift;
    /**
     * Null until set; no empty list is put in its place.
     */
    private List<String> contents;

    public Gift getDefaultGift() {
        return defaultGift;
    }

    public void setDefaultGift(Gift defaultGift) {
        this.defaultGift = defaultGift;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }
}
