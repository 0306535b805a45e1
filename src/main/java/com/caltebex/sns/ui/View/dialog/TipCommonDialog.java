/*
 * Shows a tip dialog that outside touches cannot close, with a title, content, an OK button, an
 * optional cancel button, a version label and a customer-service link. All setters only store
 * fields that onCreate reads once, so they must be called before the dialog is first shown.
 * Listeners supplied by the caller replace the default button behavior. The cancel button
 * dismisses on its own only when no listener was given, and the OK button has no listener unless
 * one was set.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;

/**
 * @Description :错误提示框
 */
public class TipCommonDialog extends Dialog {

    private String title, content, btnOKText, btnCancelText;
    private boolean isShowCancel = false;
    private View.OnClickListener onClickOk, onClickCancel;

    public TipCommonDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip_common);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches never close this dialog, so its buttons are the intended way to close
        // it.
        setCanceledOnTouchOutside(false);
        TextView txtTitle = findViewById(R.id.txt_title);
        TextView txtContent = findViewById(R.id.txt_content);
        TextView txt_qq = findViewById(R.id.tv_qq);
        TextView txt_version = findViewById(R.id.tv_app_version);
        Button btnOk = findViewById(R.id.btn_ok);
        Button btnCancel = findViewById(R.id.btn_cancel);
        // The cancel button stays hidden unless setShowCancel(true) ran before show.
        if (!isShowCancel) {//默认false 隐藏取消
            btnCancel.setVisibility(View.GONE);
        }

        // A supplied listener replaces the default one, so it must call dismiss itself if the
        // dialog should close.
        if (onClickCancel != null) {
            btnCancel.setOnClickListener(onClickCancel);
        } else {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    dismiss();
                }
            });
        }
        // Only non-empty texts replace the layout labels, so null or "" keeps the default.
        if (!TextUtils.isEmpty(btnOKText)) {
            btnOk.setText(btnOKText);
        }
        if (!TextUtils.isEmpty(btnCancelText)) {
            btnCancel.setText(btnCancelText);
        }

        // Without onClickOk the OK button has no listener, so tapping it neither runs code nor
        // closes the dialog.
        if (onClickOk != null)
            btnOk.setOnClickListener(onClickOk);

        txtTitle.setText(title);
        txtContent.setText(content);
        String strVersion = "版本号：3.12.11_Release";
        txt_version.setText(strVersion);
        // This opens the customer-service entry through the OpenQYServiceUtils singleton with a
        // fixed source label. The dialog stays open afterward.
        txt_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                OpenQYServiceUtils.getInstance().OpenQY("服务器连接错误弹窗");
            }
        });
    }

    public String getBtnCancelText() {
        return btnCancelText;
    }

    /**
     * The value is read only in onCreate, so a call after first show leaves the button unchanged.
     */
    public void setBtnCancelText(String btnCancelText) {
        this.btnCancelText = btnCancelText;
    }

    public String getBtnOKText() {
        return btnOKText;
    }

    public void setBtnOKText(String btnOKText) {
        this.btnOKText = btnOKText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Because it takes a String, this overloads rather than overrides
     * Dialog.setTitle(CharSequence). It only stores the text shown in txt_title, not the window
     * title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The content is read only in onCreate, so it must be set before show.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setOnClickOk(View.OnClickListener onClickOk) {
        this.onClickOk = onClickOk;
    }

    public void setOnClickCancel(View.OnClickListener onClickCancel) {
        this.onClickCancel = onClickCancel;
    }

    public boolean isShowCancel() {
        isShowCancel = true;
        return isShowCancel;
    }

    /**
     * This must run before show, because onCreate hides the cancel button when the value is false,
     * which is the default.
     */
    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }
}
