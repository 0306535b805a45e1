/*
 * Shows a dialog about an unmet condition: a progress figure from the result bean, a rule text
 * that expands and collapses, and a button that starts a one-to-one video call to userId. The
 * texts come from SnsApplication.sysOption, and the openNewVersion preference chooses between its
 * conditionWeChat fields and its weixin rule. Before calling, the button may open
 * BaseFaceDetectionActivity instead, depending on the last face detection time and the user's sex.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.AskForWXResultBean;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.ui.BaseFaceDetectionActivity;

import io.rong.callkit.RongCallKit;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class AskForWxErrorDialog extends Dialog {
    private static String TAG = "SNS--AskForWxErrorDialog";

    private Context context;
    private AskForWXResultBean bean;
    private String userId;

    //是否开启新的文案
    private boolean openNewVersion;
    /**
     * userId may be null or empty and is only checked when the call button is tapped; bean must
     * not be null, because onCreate reads its minute values.
     */
    public AskForWxErrorDialog(Context context,String userId, AskForWXResultBean bean) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ask_for_wx_error);

        // The transparent window background and full-width layout let the inflated layout's own
        // background be the visible frame of the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        // The preference is read on every onCreate, so a change takes effect the next time a
        // dialog is built.
        openNewVersion = SPUtils.getInstance().getBoolean("openNewVersion");
        SysOption sysOption = SnsApplication.sysOption;

        TextView tvProgress = findViewById(R.id.tv_progress);
        TextView tvCallTo = findViewById(R.id.tv_call_to);

        LinearLayout llLookRule = findViewById(R.id.ll_look_rule);
        ImageView ivSanjiao = findViewById(R.id.iv_sanjiao);

        TextView tvContent = findViewById(R.id.tv_content);
        TextView tv_text = findViewById(R.id.tv_text);
        TextView tv_condition = findViewById(R.id.tv_condition);


        // The top and middle texts are replaced only when the new copy is on and sysOption is
        // loaded; otherwise the layout's default texts stay.
        if (openNewVersion&&sysOption!=null){
            tv_text.setText(Html.fromHtml(sysOption.conditionWeChatTop));
            tv_condition.setText(Html.fromHtml(sysOption.conditionWeChatMid));
        }

        // Shows the current and needed minutes, for example 12 and 30 give "12/30".
        tvProgress.setText(bean.getMinute() + "/" + bean.getNeedMinute());

        llLookRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The expanded state is not stored in a field; it is read back from the arrow
                // icon, by comparing its constant state with the down-arrow drawable. With the
                // down arrow showing, a tap switches to the up arrow and shows the rule text; any
                // other icon collapses it again.
                Drawable currentDrawable = ivSanjiao.getDrawable().getCurrent();
                Drawable downDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_daosanjiao);
                if (currentDrawable.getConstantState().equals(downDrawable.getConstantState())) {
                    ivSanjiao.setImageResource(R.mipmap.icon_zhengsanjiao);
                    tvContent.setVisibility(View.VISIBLE);
                } else {
                    ivSanjiao.setImageResource(R.mipmap.icon_daosanjiao);
                    tvContent.setVisibility(View.GONE);
                }
            }
        });

        tvCallTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // With no user id the dialog shows a toast, logs, and closes without trying a
                // call.
                if (TextUtils.isEmpty(userId)) {
                    ToastUtils.showLong("对方信息获取失败，请重试");
                    KLog.i(TAG, "对方UserID为空，请重试");
                    dismiss();
                    return;
                }

                // If the last face detection was not on today and the user's sex code is 2, face
                // detection opens with the user id and the dialog stays open. In every other case
                // the video call starts and the dialog closes.
                long faceDetectTime = SnsRepository.getInstance().getFaceDetectTime();
                if (!SnsRepository.isSameDay(System.currentTimeMillis(), faceDetectTime)) {
                    if (SnsRepository.getInstance().getUserSex() == 2) {
                        Intent intent = new Intent(context, BaseFaceDetectionActivity.class);
                        intent.putExtra("userId", userId);
                        context.startActivity(intent);
                        return;
                    }
                }

                RongCallKit.startSingleCall(context, userId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                dismiss();
            }
        });


        // With the new copy the rule text is conditionWeChatEnd; tv_condition keeps
        // conditionWeChatMid.
        if (openNewVersion){
            // Without sysOption the rule text keeps whatever the layout defines.
            if (sysOption!=null){
                tvContent.setText(Html.fromHtml(sysOption.conditionWeChatEnd));
            }
        }else {
            // The old copy is used only when sysOption has a non-empty weixin rule, which is
            // parsed as HTML.
            if (SnsApplication.sysOption != null && !TextUtils.isEmpty(SnsApplication.sysOption.getWeixinRule())) {
                tvContent.setText(Html.fromHtml(SnsApplication.sysOption.getWeixinRule(), null, null));
            }
        }
    }


}
