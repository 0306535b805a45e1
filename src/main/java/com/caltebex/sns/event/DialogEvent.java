package com.caltebex.sns.event;

/**
 * 服务器弹窗(Message1Dialog): the dialog's data as the server sent it (JSON).
 */
public class DialogEvent {
    private String data;

    public DialogEvent() {
    }

    public DialogEvent(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
