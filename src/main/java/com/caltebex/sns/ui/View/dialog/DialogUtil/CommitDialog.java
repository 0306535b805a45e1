/*
 * Shows a centered confirm dialog with a title, content text, a commit button, an optional cancel
 * button and an optional vice-title line, and reports taps through three no-argument callback
 * interfaces. Callers build it with title and content, call the setters, then show it. The text
 * and visibility setters store their value and also update the view once onCreate has bound it, so
 * most of them work before or after showing. A commit or cancel tap runs its callback first and
 * then calls dismiss, which this class overrides so that isNotClose keeps the dialog open.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;

import me.goldze.mvvmhabit.utils.KLog;

public class CommitDialog extends Dialog {

    /**
     * tag
     */
    private String TAG = "SNS--CommitDialog";
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 确定、取消按键文字
     */
    private String commitText, cancelText;
    /**
     * 确定按键、取消按键
     */
    private TextView tv_commit, tv_cancel;
    /**
     * 取消按键分割view
     */
    private View v_View;
    /**
     * 副标题
     */
    private TextView tvViceTitle;
    /**
     * 确定按键点击事件
     */
    public OnCommitResult onCLickResult;
    /**
     * 取消按键点击事件
     */
    public OnCancelResult onCancelResult;
    /**
     * 副标题点击事件
     */
    public OnViceTitleResult onViceTitleResult;
    /**
     * 是否显示副标题
     */
    private boolean isShowVice;
    /**
     * 取消按键回调是否生效
     */
    private boolean isCancelOnClick = false;

    /**
     * 是否禁止关闭弹窗
     */
    private boolean isNotClose = false;

    /**
     * 是否隐藏取消按键
     */
    private boolean isNotShowCancel = false;

    /**
     * @param context
     * @Description 构造方法
     */
    public CommitDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    /**
     * Binds the layout, applies the stored flags and texts, and installs the listeners. It runs
     * when the dialog is first shown, so a value that is read only here must be set before show.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background removes the default dialog frame, and the layout below
        // gives full width with content height.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        KLog.i(TAG, "isNotClose:" + isNotClose);
        // isNotClose is read here only once, so the outside-touch setting follows whatever value
        // it had at first show.
        setCanceledOnTouchOutside(!isNotClose);

        setContentView(R.layout.dialog_commit);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        tv_commit = findViewById(R.id.tv_commit);
        tv_cancel = findViewById(R.id.tv_cancel);
        v_View = findViewById(R.id.v_View);
        tvViceTitle = findViewById(R.id.tv_vice_title);
        // The separator is hidden together with the cancel button, so no divider is left beside
        // the commit button.
        if (isNotShowCancel) {
            tv_cancel.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }

        tv_title.setText(title);
        tv_content.setText(content);

        // The callback runs before dismiss, so it still sees the dialog open. With isNotClose
        // true, dismiss does nothing and the dialog stays up after the tap.
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onCLickResult != null) {
                    onCLickResult.onClick();
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onCancelResult != null) {
                    // Only setOnCancelClick sets this flag. A callback assigned straight to the
                    // public field is therefore skipped unless setOnCancelClick was also called,
                    // and dismiss runs either way.
                    if (isCancelOnClick) {
                        onCancelResult.onClick();
                    }

                }
                dismiss();
            }
        });
        tvViceTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                onViceTitleResult.onClick();
            }
        });

        // TextUtils.isEmpty is true for both null and "". So setCommitText("") before show keeps
        // the layout's default label, while the same call after show clears the label.
        if (!TextUtils.isEmpty(commitText)) {
            tv_commit.setText(commitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }
        // This applies the value stored by isShowViceTitle when that call came before the view
        // existed.
        if (isShowVice) {
            tvViceTitle.setVisibility(View.VISIBLE);
        } else {
            tvViceTitle.setVisibility(View.GONE);
        }
    }

    /**
     * @param isShow
     * @Description : 显示副标题
     */
    public void isShowViceTitle(boolean isShow) {
        // The value is stored first so onCreate can apply it later. A null view means the dialog
        // has not been created yet.
        isShowVice = isShow;
        if (tvViceTitle == null) {
            return;
        }
        if (isShow) {
            tvViceTitle.setVisibility(View.VISIBLE);
        } else {
            tvViceTitle.setVisibility(View.GONE);
        }
    }

    /**
     * @param gainText
     * @Description : 设置确定按键文字
     */
    public void setCommitText(String gainText) {
        // The text is stored for onCreate and, if the button is already bound, set on it at once.
        commitText = gainText;
        if (tv_commit == null) {
            return;
        }
        tv_commit.setText(gainText);
    }

    /**
     * @param gainText
     * @Description : 设置取消按键文字
     */
    public void setCancelText(String gainText) {
        cancelText = gainText;
        if (tv_cancel == null) {
            return;
        }
        tv_cancel.setText(gainText);
    }

    /**
     * @param clickResult
     * @Description ：设置点击确定按键事件
     */
    public void setOnClick(OnCommitResult clickResult) {
        this.onCLickResult = clickResult;
    }

    /**
     * @param clickResult
     * @Description ：设置点击取消按键事件
     */
    public void setOnCancelClick(OnCancelResult clickResult) {
        // Setting this flag is what lets the cancel listener call the callback. The null check
        // there still guards a null argument.
        isCancelOnClick = true;
        this.onCancelResult = clickResult;
    }

    /**
     * @param clickResult
     * @Description ：设置点击副标题事件
     */
    public void setOnViceTitleClick(OnViceTitleResult clickResult) {
        this.onViceTitleResult = clickResult;
    }

    /**
     * @param isNot
     * @Description : 是否隐藏取消按键
     */
    public void isNotShowCancel(boolean isNot) {
        // Before onCreate the views don't exist yet, and onCreate applies the stored value.
        isNotShowCancel = isNot;
        if (isNot && tv_cancel != null) {
            tv_cancel.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }
    }

    /**
     * @param isNot
     * @Description : 是否隐藏确定按键
     */
    public void isNotShowCommit(boolean isNot) {
        if (isNot) {
            if (tv_commit == null || v_View == null) {
                return;
            }
            tv_commit.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }
    }

    /**
     * @param isNot
     * @Description : 是否禁止关闭弹窗
     */
    public void isNotClose(boolean isNot) {
        // dismiss also reads this on every call, so with true neither button closes the dialog.
        // The caller must pass false again before dismissing it.
        this.isNotClose = isNot;
    }

    @Override
    public void dismiss() {
        // This blocks every dismiss routed through this override, including the calls made by the
        // button listeners.
        if (!isNotClose) {
            super.dismiss();
        }

    }

    public interface OnCommitResult {
        void onClick();
    }

    public interface OnCancelResult {
        void onClick();
    }

    public interface OnViceTitleResult {
        void onClick();
    }

}
