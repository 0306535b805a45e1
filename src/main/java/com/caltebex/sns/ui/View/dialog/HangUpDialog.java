/*
 * A two-button confirmation whose views are set up in onCreate. The cancel button always closes
 * the dialog and then runs cancelClick. The commit button runs okClick instead of closing, so an
 * okClick that should close the dialog must dismiss it itself. With no okClick, commit just closes
 * it.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.caltebex.sns.R;

/**
 * 挂断确认: "hang up?" with hang up (the caller's cancel listener) and go on talking (its OK listener).
 */
public class HangUpDialog extends Dialog {
    /**
     * Both listeners are read when a button is tapped, so setting them after show still takes
     * effect.
     */
    private View.OnClickListener cancelClick;
    private View.OnClickListener okClick;

    public HangUpDialog(Context context) {
        super(context);
    }

    public void setCancelClick(View.OnClickListener cancelClick) {
        this.cancelClick = cancelClick;
    }

    public void setOkClick(View.OnClickListener okClick) {
        this.okClick = okClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hang_up);
        // Dismisses first, then runs the listener, so the dialog is already closing when
        // cancelClick runs.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (cancelClick != null) {
                cancelClick.onClick(v);
            }
        });
        // With okClick set, the dialog stays open after the tap.
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            if (okClick != null) {
                okClick.onClick(v);
            } else {
                dismiss();
            }
        });
    }
}
