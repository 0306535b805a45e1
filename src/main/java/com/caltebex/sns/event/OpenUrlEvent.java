package com.caltebex.sns.event;

/**
 * 服务器要求打开网页: JSON with the page's url and title.
 */
public class OpenUrlEvent {
    private String json;

    public OpenUrlEvent() {
    }

    public OpenUrlEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
