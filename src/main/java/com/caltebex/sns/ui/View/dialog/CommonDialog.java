/*
 * Builds a generic message dialog with a title, a content text, an OK button and an optional
 * cancel button. Callers set the fields through the setters before the dialog is first shown,
 * because onCreate reads them once to fill the views and attach the listeners. Only the two
 * button-text setters also update views that already exist.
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

public class CommonDialog extends Dialog {

    private String title;
    private String content;
    private View.OnClickListener onClickOk;
    private View.OnClickListener onClickCancel;

    /**
     * The cancel button is hidden unless setShowCancel(true) is called before onCreate runs.
     */
    private boolean isShowCancel = false;

    private String btnCancelText;
    private String btnOKText;

    public CommonDialog(Context context,String title,String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside the dialog do not close it, so a button is the way out.
        setCanceledOnTouchOutside(false);
        TextView txtTitle = findViewById(R.id.txt_title);
        TextView txtContent = findViewById(R.id.txt_content);
        Button btnOk = findViewById(R.id.btn_ok);
        Button btnCancel = findViewById(R.id.btn_cancel);

        if (!isShowCancel){
            btnCancel.setVisibility(View.GONE);
        }

        // A custom cancel listener replaces the default dismiss, so it has to close the dialog
        // itself if that is wanted.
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

        // An empty or null label keeps the text from the layout.
        if (!TextUtils.isEmpty(btnOKText)) {
            btnOk.setText(btnOKText);
        }
        if (!TextUtils.isEmpty(btnCancelText)) {
            btnCancel.setText(btnCancelText);
        }

        // No OK listener is attached here unless one was set, so the OK button does nothing on its
        // own.
        if (onClickOk != null) {
            btnOk.setOnClickListener(onClickOk);
        }

        txtTitle.setText(title);
        txtContent.setText(content);
    }

    public String getBtnCancelText() {
        return btnCancelText;
    }

    public void setBtnCancelText(String btnCancelText) {
        this.btnCancelText = btnCancelText;

        // Before the content view exists this lookup can find nothing; the stored text is then
        // applied in onCreate.
        Button btnCancel = findViewById(R.id.btn_cancel);
        if (btnCancel!=null){
            btnCancel.setText(btnCancelText);
        }
    }

    public String getBtnOKText() {
        return btnOKText;
    }

    public void setBtnOKText(String btnOKText) {
        this.btnOKText = btnOKText;

        Button btnOk = findViewById(R.id.btn_ok);
        if (btnOk!=null){
            btnOk.setText(btnOKText);
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the field is stored; once onCreate has run, the shown title does not change.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Like the title, this takes effect only if it is set before onCreate.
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
        return isShowCancel;
    }

    /**
     * Must be set before the first show, because the cancel button's visibility is decided in
     * onCreate.
     */
    public void setShowCancel(boolean showCancel) {
        isShowCancel = showCancel;
    }

}
