/*
 * Built by Gson from a server command; title and content are read by field name, and missing keys
 * leave them null.
 */
package com.caltebex.sns.event;

/**
 * 红包弹窗: what the server's red-packet notice says.
 */
public class RedDialogEvent {
    private String title;
    private String content;

    public RedDialogEvent() {
    }

    public RedDialogEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
