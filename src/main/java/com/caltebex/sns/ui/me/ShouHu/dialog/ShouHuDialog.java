/*
 * Runs a full-screen dialog where the current user buys a ShouHu product for another user, or
 * invites that user. onCreate binds the views, then getData parses the "uid,targetId" argument,
 * loads the product list into the ListView and starts getUserHead for the target's avatar. Tapping
 * a row calls BuyShouHu. On success that opens ShouHuSuccessDialog, posts OpenShouHuBean on
 * EventBus and sends a ChatNotice3Message to targetId through sendShouHuMessage. toUid, targetId
 * and strHeadUrl are shared fields filled by getData and its asynchronous callbacks.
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
import com.caltebex.sns.data.http.model.BuyShouHuProductBean;
import com.caltebex.sns.data.http.model.ShouHuProductBean;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.event.OpenShouHuBean;
import com.caltebex.sns.im.message.ChatNotice3Message;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.me.ShouHu.adapter.ShouHuAdapter;
import com.caltebex.sns.ui.recharge.ShowNoSuchMoneyFragment;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 选择充值
 * 邀请守护
 */

public class ShouHuDialog extends Dialog implements View.OnClickListener {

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
    private LinearLayout llInviteBoy;
    private TextView tvInviteBoy;
    private LinearLayout llInviteGirl;
    private TextView tvInviteGirl;
    private int toUid;
    /**
     * Taken from the second comma part of uidAndUserId. It is the zuboDetail key and the private
     * conversation target for every notice sent here.
     */
    private String targetId;
    private String uidAndUserId;
    /**
     * Set only when getUserHead succeeds, so it stays null until then and is passed to
     * ShouHuSuccessDialog as is.
     */
    private String strHeadUrl;

    private ShouHuAdapter adapter;


    /**
     * The argument is parsed only in getData, which runs from onCreate, so a malformed value fails
     * on first show rather than here.
     */
    public ShouHuDialog(@NonNull Context context, String uidAndUserId) {
        super(context);
        this.mContext = context;
        this.uidAndUserId = uidAndUserId;
        KLog.i("SNS--ShouHuRecharge","uidAndUserId:"+uidAndUserId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shou_hu);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);

        // initView must come first, because getData writes into tvTitle and the invite rows.
        initView();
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
        llInviteBoy = findViewById(R.id.ll_invite_boy);
        llInviteGirl = findViewById(R.id.ll_invite_girl);
        tvInviteBoy = findViewById(R.id.tv_invite_boy);
        tvInviteGirl = findViewById(R.id.tv_invite_girl);
        tvRuleDesc = findViewById(R.id.tv_rule_desc);
        ivMyHead = findViewById(R.id.iv_my_head);

        clClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llRule.setOnClickListener(this);
        tvInviteBoy.setOnClickListener(this);
        tvInviteGirl.setOnClickListener(this);
    }

    private void getData() {
        String title = "";
        // A getUserSex() of 1 shows only llInviteBoy and the 她 title; any other value shows only
        // llInviteGirl and the 他 title.
        if(SnsRepository.getInstance().getUserSex()==1){
            llInviteBoy.setVisibility(View.VISIBLE);
            llInviteGirl.setVisibility(View.GONE);
            title = "做她的守护天使\n护她一生周全";
        }else{
            llInviteBoy.setVisibility(View.GONE);
            llInviteGirl.setVisibility(View.VISIBLE);
            title = "做他的守护天使\n护他一生周全";
        }
        tvTitle.setText(title);
        // For example, "1024,abc" gives toUid 1024 and targetId "abc". With no comma, strArray[1]
        // throws ArrayIndexOutOfBoundsException, and a non-numeric first part makes parseInt throw
        // NumberFormatException.
        String strArray[] = uidAndUserId.split(",");
        this.toUid = Integer.parseInt(strArray[0]);//守护可跳转用户ID
        this.targetId = strArray[1];//融云

        KLog.i(TAG,"toUid:"+toUid+",targetId:"+targetId);

        Call call = SnsRepository.getInstance().getGuardService().productList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<ShouHuProductBean>>() {
            @Override
            public void onSuccess(List<ShouHuProductBean> data) {
                // A null list leaves the ListView without an adapter or click handler; an empty
                // list still installs both.
                if(data!=null){
                    KLog.i(TAG,"守护商品列表:"+data.size());
                    // The adapter and item listener are installed 200 ms after the reply, so taps
                    // before then do nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter = new ShouHuAdapter(mContext,data);
                            lvData.setAdapter(adapter);
                            lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Tracker.onItemClick(parent, view, position, id);
                                    // data is the list captured from this reply, so position
                                    // indexes the same rows the adapter shows.
                                    BuyShouHu(data,position);
                                }
                            });
                        }
                    },200);
                }
            }
        });

        // Starts right after the product request is queued, not after it returns, so the two
        // replies can arrive in either order.
        getUserHead();
    }

    /**
     * Fetches the target's UserInfo by targetId, draws its head image rounded into ivMyHead and
     * keeps the URL for the success dialog. On error it only logs.
     */
    private void getUserHead() {
        Call call = SnsRepository.getInstance().getUserListService().zuboDetail(targetId);
        SnsRepository.getInstance().execute(call, mContext, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                strHeadUrl = userInfo.getHeadImgUrl();
                GlideUtils.loadRounded(mContext, strHeadUrl, ivMyHead);
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(LogTag.COMMON,"code="+code+",msg="+msg);
            }
        });
    }

    /**
     * On success the steps run in this order: show ShouHuSuccessDialog with the product's
     * getShouhuHour and strHeadUrl, post OpenShouHuBean, send the type 1 notice carrying the order
     * id, then dismiss.
     */
    private void BuyShouHu(List<ShouHuProductBean> data,int position) {
        Call call = SnsRepository.getInstance().getGuardService().buyGuard(toUid,data.get(position).getId());
        SnsRepository.getInstance().execute(call, new HttpCallBack<BuyShouHuProductBean>() {
            @Override
            public void onSuccess(BuyShouHuProductBean bean) {
                KLog.i(TAG,"订单ID："+bean.getOrderId());
                ShouHuSuccessDialog dialog = new ShouHuSuccessDialog(mContext,data.get(position).getShouhuHour(),strHeadUrl);
                dialog.show();
                EventBus.getDefault().post(new OpenShouHuBean());
                sendShouHuMessage(1,bean.getOrderId(),"守护开通成功","接下来的日子里，由我来守护你","点击感谢","action_shouhu_thank");
                dismiss();
            }

            @Override
            public void onError(int errCode, String msg) {
                KLog.i(TAG,"errCode:"+errCode);
                ToastUtils.showLong(msg);
                // On errCode 7005 the bottom dialog from ShowNoSuchMoneyFragment also opens. That
                // call casts mContext to BaseActivity, so the dialog must be built with a
                // BaseActivity context or a ClassCastException is thrown. Other codes only show
                // the server message.
                if(errCode==7005){
                    new ShowNoSuchMoneyFragment().BottomDialog(mContext, (BaseActivity) mContext);
                }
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
                // A tap on GONE shows the rule text with the up arrow. Any other state, including
                // INVISIBLE, hides it and shows the down arrow.
                if(tvRuleDesc.getVisibility() == View.GONE){
                    tvRuleDesc.setVisibility(View.VISIBLE);
                    ivRuleJiantou.setImageResource(R.mipmap.icon_jiantou_up);
                }else{
                    tvRuleDesc.setVisibility(View.GONE);
                    ivRuleJiantou.setImageResource(R.mipmap.icon_jiantou_down);
                }
                break;
            case R.id.tv_invite_boy:
                // Sends the invite notice straight from this dialog. Type 0 selects the invite
                // toasts, and orderId is 0 because nothing was bought.
                sendShouHuMessage(0,0,"请你守护我","你愿意成为我的守护天使吗","接受","action_shouhu_invite");
                break;
            case R.id.tv_invite_girl:
                // Passes the same uidAndUserId to ShouHuInviteDialog and closes this dialog. That
                // dialog's tv_invite opens a new ShouHuDialog the same way, so the two can take
                // turns.
                new ShouHuInviteDialog(mContext,uidAndUserId).show();
                dismiss();
                break;
        }
    }

    /**
     * Wraps a ChatNotice3Message (order id, title, content, button label, action, and the current
     * user's getUserId and getId) for targetId in a PRIVATE conversation. It sends it through
     * RongIM, reusing title and content as the two push strings. type only picks the toast, 0 for
     * invite and 1 for purchase, and any other value shows none. Success and error both dismiss.
     */
    private void sendShouHuMessage(int type,int orderId,String strTitle,String strContent,String right,String action) {
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        ChatNotice3Message text = ChatNotice3Message.obtain(orderId,strTitle,strContent,right,action,SnsRepository.getInstance().getUserId(),SnsRepository.getInstance().getId());//根据需要创建自己的消息对象
        Message message = Message.obtain(targetId, conversationType, text);//targetId为目标id，其它参数可参考相关API文档
        RongIM.getInstance().sendMessage(message, strTitle, strContent, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息被数据库成功存储的回调
            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                //成功回调
                if (type==0){
                    ToastUtils.showShort("邀请守护成功！");
                }
                if(type==1){
                    ToastUtils.showShort("守护成功！");
                }
                dismiss();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                if (type==0){
                    ToastUtils.showShort("邀请守护失败，请重试");
                }
                if(type==1){
                    ToastUtils.showShort("守护失败！");
                }
                dismiss();
            }
        });
    }
}
