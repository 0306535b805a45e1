/*
 * Shows a success dialog with a rounded head image and a line saying how many days of guarding
 * remain, worked out from a number of hours. The constructor only stores the hours and image URL.
 * onCreate inflates the layout, makes the window full width and centred, then calls initView to
 * find the views and hook up both close controls, and setData to fill them. initView must run
 * before setData, because setData writes into the views that initView looks up.
 */
package com.caltebex.sns.ui.me.ShouHu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;

/**
 * 守护购买成功弹窗
 */
public class ShouHuSuccessDialog extends Dialog implements View.OnClickListener {

    private String                  TAG         = "SNS--ShouHuRecharge";

    private Context                 mContext;

    /**
     * Not passed in: setData derives it from hours each time the dialog is created.
     */
    private int                     day;
    private int                     hours;
    private String                  strHeadUrl;

    private ImageView               ivClose;
    private ImageView               ivGuardHead;
    private TextView                tvContent;
    private TextView                tvClose;

    /**
     * 守护购买成功弹窗
     * @param mContext
     * @param hours     时长
     * @param strHeadUrl 头像url
     */
    public ShouHuSuccessDialog(Context mContext, int hours, String strHeadUrl) {
        super(mContext);
        this.mContext = mContext;
        this.hours = hours;
        this.strHeadUrl = strHeadUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shou_hu_success);


        // Swaps the default window background for a transparent one, so only the inflated layout's
        // own drawing shows around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside the dialog closes it, as the two close controls do.
        this.setCanceledOnTouchOutside(true);

        initView();

        setData();

    }

    private void setData() {
        GlideUtils.loadRounded(mContext, strHeadUrl, ivGuardHead);


        // Integer division rounds down: 72 hours gives 3 days, 47 gives 1, and anything under 24
        // gives 0.
        day = hours/24;
        SpannableStringBuilder mSpannableString = new SpannableStringBuilder("恭喜你，接下来的"+day+"天里，\n时刻守护着她。");
        // The prefix "恭喜你，接下来的" is 8 characters long; the span colours every digit of day.
        mSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF547A))
                , 8, 8 + String.valueOf(day).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(mSpannableString);

    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        ivGuardHead = findViewById(R.id.iv_guard_head);
        tvContent = findViewById(R.id.tv_content);
        tvClose = findViewById(R.id.tv_close);
        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // Both close controls share this handler, and each one just dismisses the dialog.
        switch (view.getId()) {
            case R.id.iv_close:
            case R.id.tv_close:
                dismiss();
                break;
        }
    }
}
