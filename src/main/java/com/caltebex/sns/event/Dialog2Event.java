package com.caltebex.sns.event;

/**
 * 服务器弹窗(Message2Dialog): the dialog's data as the server sent it (JSON).
 */
public class Dialog2Event {
    private String data;

    public Dialog2Event() {
    }

    public Dialog2Event(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
