/*
 * Shows a small centered dialog from dialog_shouhu_error whose only control, tv_close, dismisses
 * it; a touch outside also cancels it.
 */
package com.caltebex.sns.ui.me.ShouHu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

/**
 * 守护接口报错
 */

public class ShouHuErrorDialog extends Dialog implements View.OnClickListener {

    private String TAG = "SNS--ShouHuRecharge";
    private Context mContext;

    private TextView tvClose;


    public ShouHuErrorDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shouhu_error);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        // The window wraps its content, unlike the full-screen ShouHu dialogs, so taps beside the
        // content count as outside and cancel it.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        tvClose = findViewById(R.id.tv_close);

        tvClose.setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Tracker.onClick records each tap before the switch, and ids other than tv_close do
        // nothing.
        Tracker.onClick(v);
        switch (v.getId()){
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
