/*
 * Runs a full-screen dialog that invites the target user, named by a "uid,targetId" string,
 * through a chat notice. getData sets the sex-dependent texts, parses toUid and targetId, fills
 * the ListView from the product list and starts getUserHead for the avatar. A row tap asks
 * canSendShare for toUid, and only on true calls sendShouHuMessage. That method sends a
 * ChatNotice3Message with order id 0 to targetId through RongIM and dismisses on either result.
 * tv_invite replaces this dialog with a ShouHuDialog built from the same argument.
 */
package com.caltebex.sns.ui.me.ShouHu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ShouHuProductBean;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.im.message.ChatNotice3Message;
import com.caltebex.sns.ui.me.ShouHu.adapter.ShouHuInviteAdapter;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

/**
 * 邀请守护
 */

public class ShouHuInviteDialog extends Dialog implements View.OnClickListener {

    private String TAG = "SNS--ShouHuRecharge";
    private Context mContext;

    private ConstraintLayout clClose;
    private ImageView ivClose;

    private TextView tvTitle;
    private ImageView ivMyHead;
    private LinearLayout llRule;
    private TextView tvRule;
    private ImageView ivRuleJiantou;
    private TextView tvRuleDesc;
    private ListView lvData;
    private TextView tvInvite;
    /**
     * Taken from the first comma part of uidAndUserId; here it serves only as the canSendShare
     * argument.
     */
    private int toUid;
    /**
     * Taken from the second comma part. It is the zuboDetail key and the private conversation
     * target for the invite notice.
     */
    private String targetId;
    /**
     * Kept unparsed so tv_invite can pass it unchanged to ShouHuDialog.
     */
    private String uidAndUserId;

    private ShouHuInviteAdapter adapter;


    /**
     * The value is parsed later in getData, so something like "1024" with no comma fails at
     * strArray[1] on first show, not here.
     */
    public ShouHuInviteDialog(@NonNull Context context, String uidAndUserId) {
        super(context);
        this.mContext = context;
        this.uidAndUserId = uidAndUserId;
        KLog.i("SNS--ShouHuRecharge","uidAndUserId:"+uidAndUserId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shou_hu_invite);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);

        initView();
        // getData needs the views bound by initView, including tvInvite, whose text it sets.
        getData();
    }

    private void initView() {
        clClose = findViewById(R.id.cl_close);
        ivClose = findViewById(R.id.iv_close);

        tvTitle = findViewById(R.id.tv_title);
        llRule = findViewById(R.id.ll_rule);
        tvRule = findViewById(R.id.tv_rule);
        ivRuleJiantou = findViewById(R.id.iv_rule_jiantou);
        lvData = findViewById(R.id.lv_data);
        tvInvite = findViewById(R.id.tv_invite);
        tvRuleDesc = findViewById(R.id.tv_rule_desc);
        ivMyHead = findViewById(R.id.iv_my_head);

        clClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llRule.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
    }

    private void getData() {
        String title = "";
        // A getUserSex() of 1 selects the 她 texts and any other value the 他 texts. Here a single
        // tvInvite changes its text rather than two rows switching visibility.
        if(SnsRepository.getInstance().getUserSex()==1){
            tvInvite.setText("你也可以守护她");
            title = "邀请她成为你的守护天使";
        }else{
            tvInvite.setText("你也可以守护他");
            title = "邀请他成为你的守护天使";
        }
        tvTitle.setText(title);
        String strArray[] = uidAndUserId.split(",");
        this.toUid = Integer.parseInt(strArray[0]);
        this.targetId = strArray[1];

        KLog.i(TAG,"toUid:"+toUid+",targetId:"+targetId);

        // This is the same request ShouHuDialog makes, but the rows go to ShouHuInviteAdapter and
        // a tap never buys anything.
        Call call = SnsRepository.getInstance().getGuardService().productList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<ShouHuProductBean>>() {
            @Override
            public void onSuccess(List<ShouHuProductBean> data) {
                // Null data leaves the list empty and unclickable. Otherwise the adapter and
                // listener are bound after 200 ms, so earlier taps do nothing.
                if(data!=null){
                    KLog.i(TAG,"守护商品列表:"+data.size());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter = new ShouHuInviteAdapter(mContext,data);
                            lvData.setAdapter(adapter);
                            lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Tracker.onItemClick(parent, view, position, id);
                                    // The chosen row does not change the message. Each click first
                                    // asks canSendShare for toUid and sends only if it answers true;
                                    // on error the server message is shown.
                                    Call call = SnsRepository.getInstance().getGuardService().canSendShare(toUid);
                                    SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean data) {
                                            // The notice text is fixed and matches ShouHuDialog's
                                            // tv_invite_boy path: the same title, content, 接受
                                            // button and action_shouhu_invite.
                                            if (data) {
                                                sendShouHuMessage("请你守护我","你愿意成为我的守护天使吗","接受","action_shouhu_invite");
                                            }
                                        }

                                        @Override
                                        public void onError(int errCode, String msg) {
                                            ToastUtils.showLong(msg);
                                        }
                                    });
                                }
                            });
                        }
                    },200);
                }
            }
        });

        // Queued right after the product request without waiting, so the two replies arrive in
        // either order.
        getUserHead();
    }

    /**
     * Loads the head image the same way as ShouHuDialog.getUserHead but does not keep the URL. On
     * error ivMyHead keeps what the layout gave it, and the code is only logged.
     */
    private void getUserHead() {
        Call call = SnsRepository.getInstance().getUserListService().zuboDetail(targetId);
        SnsRepository.getInstance().execute(call, mContext, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                GlideUtils.loadRounded(mContext, userInfo.getHeadImgUrl(), ivMyHead);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(LogTag.COMMON,"code="+code+",msg="+msg);
            }
        });
    }

    /**
     * orderId is fixed at 0 because no purchase is involved, and strTitle and strContent double as
     * the two push strings. Both callbacks toast and then close the dialog.
     */
    private void sendShouHuMessage(String strTitle,String strContent,String right,String action) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        ChatNotice3Message text = ChatNotice3Message.obtain(0,strTitle,strContent,right,action,SnsRepository.getInstance().getUserId(),SnsRepository.getInstance().getId());//根据需要创建自己的消息对象
        Message message = Message.obtain(targetId, conversationType, text);//targetId为目标id，其它参数可参考相关API文档
        RongIM.getInstance().sendMessage(message, strTitle, strContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息被数据库成功存储的回调
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                //成功回调

                ToastUtils.showShort("已邀请守护！");
                dismiss();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                ToastUtils.showShort("邀请守护失败，请重试");
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()){
            case R.id.cl_close:
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_rule:
                // Same toggle as ShouHuDialog: GONE becomes VISIBLE with the up arrow, and any
                // other state becomes GONE with the down arrow.
                if(tvRuleDesc.getVisibility() == View.GONE){
                    tvRuleDesc.setVisibility(View.VISIBLE);
                    ivRuleJiantou.setImageResource(R.mipmap.icon_jiantou_up);
                }else{
                    tvRuleDesc.setVisibility(View.GONE);
                    ivRuleJiantou.setImageResource(R.mipmap.icon_jiantou_down);
                }
                break;
            // Opens ShouHuDialog with the same uidAndUserId and closes this dialog; ShouHuDialog's
            // tv_invite_girl comes back here the same way.
            case R.id.tv_invite:
                //跳转守护充值
                new ShouHuDialog(mContext,uidAndUserId).show();
                dismiss();
                break;
        }
    }
}
