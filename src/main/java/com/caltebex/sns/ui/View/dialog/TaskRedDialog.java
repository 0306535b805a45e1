/*
 * Shows the title and content of a task reward event; OK only closes the dialog.
 */
package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.caltebex.sns.event.TaskRedDialogEvent;

/**
 * 任务红包弹窗: the reward of a finished task.
 */
public class TaskRedDialog extends CommonDialog {

    public TaskRedDialog(Context context, TaskRedDialogEvent event) {
        super(context, event.getTitle(), event.getContent());
        setOnClickOk(v -> dismiss());
    }
}
