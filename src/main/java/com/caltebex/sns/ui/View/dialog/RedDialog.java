package com.caltebex.sns.ui.View.dialog;

import android.content.Context;

import com.caltebex.sns.event.RedDialogEvent;

/**
 * 红包弹窗: the red packet the server gave.
 */
public class RedDialog extends CommonDialog {

    public RedDialog(Context context, RedDialogEvent event) {
        super(context, event.getTitle(), event.getContent());
        setOnClickOk(v -> dismiss());
    }
}
