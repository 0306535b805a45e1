/*
 * Same shape as RedDialogEvent but a separate class, so the command name, which is the class name,
 * decides which dialog handler receives it.
 */
package com.caltebex.sns.event;

/**
 * 任务红包弹窗: what the server's task-reward notice says.
 */
public class TaskRedDialogEvent {
    private String title;
    private String content;

    public TaskRedDialogEvent() {
    }

    public TaskRedDialogEvent(String title, String content) {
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
