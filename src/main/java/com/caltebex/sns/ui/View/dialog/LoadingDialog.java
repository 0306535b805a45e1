package com.caltebex.sns.ui.View.dialog;

import android.app.Dialog;
import android.content.Context;

import com.caltebex.sns.R;

/**
 * 加载中: a spinner over the screen while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
    }
}
