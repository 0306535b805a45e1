/*
 * Shows one WeChat-id order, looked up by the id from the intent, and lets the asked user agree to
 * it. onCreate binds the views and calls load(). load() fetches the order through orderCall() and
 * fills in the head, name, gift, state text and the visibility of the agree button. A tap on agree
 * runs confirmCall() and, on success, calls load() again. orderCall() and confirmCall() are the
 * only points a subclass overrides to switch services, and both read the shared orderId.
 */
package com.caltebex.sns.ui.askForWx;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.WxOrderInfoNewBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import me.goldze.mvvmhabit.utils.ToastUtils;
import retrofit2.Call;

/**
 * 索要微信状态(1.x): one WeChat-id order ("intOrderId"): the gift, its state, the id once agreed; the
 * asked user agrees here.
 */
public class AskForWxStateActivity extends BaseActivity {
    protected int orderId;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvGift;
    private TextView tvState;
    private TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_wx_state);
        initTitle("微信号");
        // A missing extra gives 0, which is then sent to the server as the order id unchanged.
        orderId = getIntent().getIntExtra("intOrderId", 0);
        ivHead = findViewById(R.id.iv_wx_state_head);
        tvName = findViewById(R.id.tv_wx_state_name);
        tvGift = findViewById(R.id.tv_wx_state_gift);
        tvState = findViewById(R.id.tv_wx_state);
        tvConfirm = findViewById(R.id.tv_wx_state_confirm);
        tvConfirm.setOnClickListener(v -> confirm());
        load();
    }

    protected Call<ApiBean<WxOrderInfoNewBean>> orderCall() {
        return SnsRepository.getInstance().getWeiXinService().queryOrderInfoById(orderId);
    }

    protected Call<ApiBean<Boolean>> confirmCall() {
        return SnsRepository.getInstance().getWeiXinService().confirm(orderId);
    }

    private void load() {
        SnsRepository.getInstance().execute(orderCall(), this, new HttpCallBack<WxOrderInfoNewBean>() {
            @Override
            public void onSuccess(WxOrderInfoNewBean order) {
                GlideUtils.loadRounded(AskForWxStateActivity.this, order.getHeadImgUrl(), ivHead);
                tvName.setText(order.getNickName());
                tvGift.setText(order.getGiftName() + "（价值" + order.getPrice() + "钻石）");
                // Status 1 shows the WeChat id and 2 shows the refusal; any other value, 0
                // included, is shown as waiting.
                if (order.getStatus() == 1) {
                    tvState.setText("微信号：" + order.getWxCode());
                } else if (order.getStatus() == 2) {
                    tvState.setText("已拒绝");
                } else {
                    tvState.setText("等待同意");
                }
                // The agree button appears only when the order is waiting (status 0) and the
                // server allows this user to confirm; for example, status 1 hides it even when
                // canConfirm is true.
                tvConfirm.setVisibility(order.getStatus() == 0 && order.isCanConfirm() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    private void confirm() {
        SnsRepository.getInstance().execute(confirmCall(), this, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ToastUtils.showShort("已同意");
                // Reloading, rather than editing the views directly, means the screen shows the
                // server's new status and WeChat id.
                load();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
