/*
 * Shows a contact card dialog with an avatar, a nickname and a WeChat ID, plus commit, cancel,
 * complaint and anti-fraud link actions. The four profile strings come in through the constructor
 * and are bound in onCreate, where GlideUtils loads the avatar with rounded corners. Button texts
 * and commit visibility are stored by their setters and applied either in onCreate or straight to
 * the view once it exists. Each action runs its callback, if one is set, and then dismisses; the
 * link action opens the stored URL through PageOpenUtil instead of calling a callback.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.PageOpenUtil;

/**
 * @Description : 社交对话框
 */
public class ExchangeCommitWXDialog extends Dialog {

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
    private String commit, cancel;

    /**
     * 确定按键、取消按键
     */
    private TextView tv_commit, tv_cancel;

    /**
     * 取消按键分割view
     */
    private View v_View;

    /**
     * 确定按键点击事件
     */
    public OnCommitResult onCLickResult;

    /**
     * 取消按键点击事件
     */
    public OnCancelResult onCancelResult;

    /**
     * 举报点击事件
     */
    public OnComplaintResult onComplaintResult;

    /**
     * 举报
     */
    private TextView tvComplaint;

    /**
     * 头像
     */
    private ImageView ivHead;

    /**
     * 昵称
     */
    private TextView tvNickName;

    /**
     * 微信号
     */
    private TextView tvWxCode;

    /**
     * 防诈骗url
     */
    private TextView tvFzpUrl;

    /**
     * 点击外部是否不关闭
     */
    private boolean isNotClose = false;

    /**
     * 取消按键回调是否生效
     */
    private boolean isCancelOnClick = false;

    /**
     * 是否隐藏 确定按键
     */
    private boolean isNotShowCommit;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 头像的
     */
    private String strHeadUrl;

    /**
     * 昵称的
     */
    private String strNickName;

    /**
     * 微信号的
     */
    private String strWxCode;

    /**
     * 防诈骗url
     */
    private String strFzpUrl;

    /**
     * @param context
     * @Description 构造方法
     */
    public ExchangeCommitWXDialog(Context context, String strHeadUrl, String strNickName, String strWxCode, String strFzpUrl) {
        super(context);
        // The context is kept because onCreate passes it to GlideUtils.loadRoundedCorner for the
        // avatar.
        this.context = context;
        this.strHeadUrl = strHeadUrl;
        this.strNickName = strNickName;
        this.strWxCode = strWxCode;
        this.strFzpUrl = strFzpUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The outside-touch setting is fixed at creation from the current value of isNotClose.
        setCanceledOnTouchOutside(!isNotClose);
        setContentView(R.layout.dialog_exchange_commit_wx);

        ivHead = findViewById(R.id.iv_head);
        tvNickName = findViewById(R.id.tv_nick_name);
        tvWxCode = findViewById(R.id.tv_wx_code);
        tvFzpUrl = findViewById(R.id.tv_fzp_url);
        tvComplaint = findViewById(R.id.tv_complaint);
        tv_commit = findViewById(R.id.tv_commit);
        tv_cancel = findViewById(R.id.tv_cancel);
        v_View = findViewById(R.id.v_View);

        // The constructor's URL is passed to GlideUtils unchanged, and the nickname and WeChat ID
        // texts are set as given.
        GlideUtils.loadRoundedCorner(context, strHeadUrl, ivHead);
        tvNickName.setText(strNickName);
        tvWxCode.setText(strWxCode);

        // Stored texts replace the layout labels only when they are non-empty. A null or "" set
        // before show keeps the default label.
        if (!TextUtils.isEmpty(commit)) {
            tv_commit.setText(commit);
        }
        if (!TextUtils.isEmpty(cancel)) {
            tv_cancel.setText(cancel);
        }

        // This is applied here because isNotShowCommit may run before the views exist. The
        // separator is hidden with the commit button.
        if (isNotShowCommit) {
            tv_commit.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }

        // The commit callback runs before dismiss, so the dialog is still showing while it
        // executes.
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
                // The cancel callback fires only after setOnCancelClick has set the flag.
                // Assigning the public field alone is not enough, and the dialog closes in both
                // cases.
                if (onCancelResult != null) {
                    if (isCancelOnClick) {
                        onCancelResult.onClick();
                    }
                }
                dismiss();
            }
        });
        tvComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The callback, if one was set with setOnComplaintResult, runs before the dialog
                // closes.
                if (onComplaintResult != null) {
                    onComplaintResult.onClick();
                }
                dismiss();
            }
        });
        // The anti-fraud view opens strFzpUrl with a fixed page title through PageOpenUtil, then
        // closes the dialog. No callback is involved in this path.
        tvFzpUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                PageOpenUtil.open(strFzpUrl, "防诈骗");
                dismiss();
            }
        });
    }

    /**
     * @param commit
     * @Description : 确认按键内容
     */
    public void setCommitText(String commit) {
        // The text is stored for onCreate and applied at once if the button is already bound.
        this.commit = commit;
        if (tv_commit == null) {
            return;
        }
        tv_commit.setText(commit);
    }

    /**
     * @param cancel
     * @Description : 取消按键内容
     */
    public void setCancelText(String cancel) {
        this.cancel = cancel;
        if (tv_cancel == null) {
            return;
        }
        tv_cancel.setText(cancel);
    }

    /**
     * @param clickResult
     * @Description ：设置点击事件
     */
    public void setOnClick(OnCommitResult clickResult) {
        this.onCLickResult = clickResult;
    }

    /**
     * @param clickResult
     * @Description ：设置取消按键点击事件
     */
    public void setOnCancelClick(OnCancelResult clickResult) {
        // Registering through this method is the only way the cancel listener will invoke the
        // callback.
        isCancelOnClick = true;
        this.onCancelResult = clickResult;
    }

    /**
     * @param clickResult
     * @Description ：设置举报点击事件
     */
    public void setOnComplaintResult(OnComplaintResult clickResult) {
        // The callback is optional. Without it, a complaint tap only records the click and closes
        // the dialog.
        this.onComplaintResult = clickResult;
    }

    /**
     * @param isNot
     * @Description : 是否隐藏取消按键
     */
    public void isNotShowCancel(boolean isNot) {
        if (tv_cancel == null || v_View == null) {
            return;
        }
        if (isNot) {
            tv_cancel.setVisibility(View.GONE);
            v_View.setVisibility(View.GONE);
        }
    }

    /**
     * @param isNot
     * @Description : 是否隐藏确定按键
     */
    public void isNotShowCommit(boolean isNot) {
        // The value is stored first so onCreate can hide the button if this call runs before show.
        // Passing false never makes an already hidden button visible again.
        isNotShowCommit = isNot;
        if (tv_commit == null || v_View == null || !isNot) {
            return;
        }
        tv_commit.setVisibility(View.GONE);
        v_View.setVisibility(View.GONE);
    }

    public interface OnCommitResult {
        void onClick();
    }

    public interface OnCancelResult {
        void onClick();
    }

    public interface OnComplaintResult {
        void onClick();
    }

}
