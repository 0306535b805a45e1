package com.caltebex.sns.event;

/**
 * 余额提示: the recharge hint to show in a chat, or null to hide it.
 */
public class Balance2NoticeEvent {
    private String tips;

    public Balance2NoticeEvent() {
    }

    public Balance2NoticeEvent(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }
}
