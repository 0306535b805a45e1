/*
 * Read-only once built. SnsReceiveMessageListener creates it with Gson from a server command's
 * JSON, so title, content and url are the keys it reads.
 */
package com.caltebex.sns.event;

/**
 * 版本更新: the new version's description and where to get it.
 */
public class AppUpgradeEvent {
    private String title;
    private String content;
    private String url;

    public AppUpgradeEvent() {
    }

    public AppUpgradeEvent(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
