/*
 * Lets the user pay for one product through Alipay or WeChat Pay, with each icon shown or hidden
 * by a flag. A tap asks the pay service for an order for productId and passes the reply to the Pay
 * helper or to WXPayUtils, after first checking that the matching app is installed. The dialog is
 * registered with EventBus between show and dismiss. A PaySuccessEvent received in that window
 * records analytics and closes the dialog. channelCode and bindData are passed through to both
 * order calls.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.WxPayInfo;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.utils.WXPayUtils;
import com.caltebex.sns.utils.alipay.Pay;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class RechargeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * The default of 1 is always replaced by the constructor.
     */
    private int productId = 1;
    private String title;
    private int isWxPay;
    private int isAliPay;
    private ImageView iv_close;

    private ImageView iv_wxpay;
    private TextView tv_product_name;

    private ImageView iv_alipay;
    private String channelCode;
    private String bindData;

    /**
     * productId must be a decimal integer string, for example "12" gives 12; any other input
     * throws NumberFormatException. A pay flag of 0 hides its icon, and any other value leaves it
     * visible.
     */
    public RechargeDialog(Context context, String title, String productId, int isWxPay, int isAliPay) {
        super(context);
        this.context = context;
        this.title = title;
        this.productId = Integer.parseInt(productId);
        this.isWxPay = isWxPay;
        this.isAliPay = isAliPay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Taps outside do not close the dialog, so an order cannot be abandoned by accident; the
        // close icon or a payment result ends it.
        setCanceledOnTouchOutside(false);

        iv_close = findViewById(R.id.iv_close);
        tv_product_name = findViewById(R.id.tv_product_name);
        iv_alipay = findViewById(R.id.iv_alipay);
        iv_wxpay = findViewById(R.id.iv_wxpay);

        if (!TextUtils.isEmpty(title)) {
            tv_product_name.setText(title);
        }

        if (isWxPay == 0) {
            iv_wxpay.setVisibility(View.GONE);
        }

        if (isAliPay == 0) {
            iv_alipay.setVisibility(View.GONE);
        }

        iv_close.setOnClickListener(this);
        iv_alipay.setOnClickListener(this);
        iv_wxpay.setOnClickListener(this);
    }

    @Override
    public void show() {
        // Registering after super.show means a sticky PaySuccessEvent already posted is delivered
        // as soon as the dialog appears.
        super.show();
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        // Unregistering here, the counterpart of show, stops events from reaching a dialog that is
        // no longer visible.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_alipay:
                // The context is cast to Activity for the Pay helper, so this dialog must be
                // created with an Activity context. The dialog closes only on a reported success;
                // errors and cancellations leave it open with a toast.
                if (isAliPayInstalled(context)) {
                    Call<ApiBean<String>> call = SnsRepository.getInstance().getPayService().alipay2(productId, channelCode, bindData);
                    SnsRepository.getInstance().execute(call, new HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // data is the order string returned by alipay2 and is handed to the
                            // Pay helper unchanged.
                            Pay.getIntance((Activity) context).toAliPay(data, new Pay.AliPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToastUtils.showLong("支付成功");
                                    RechargeDialog.this.dismiss();
                                }

                                @Override
                                public void onPayError(int errorCode, String msg) {
                                    ToastUtils.showLong(msg);
                                }

                                @Override
                                public void onPayCancel() {
                                    ToastUtils.showLong("取消支付");
                                }
                            });
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                        }
                    });
                } else {
                    ToastUtils.showLong("暂未安装支付宝");
                }
                break;
            case R.id.iv_wxpay:
                if (isWeixinAvilible(context)) {
                    // The WxPayInfo fields are copied into the builder one by one, and the numeric
                    // timestamp is turned into a string by appending "". This branch does not
                    // close the dialog; that happens through onEventMainThread or the close icon.
                    SnsRepository.getInstance().execute(SnsRepository.getInstance().getPayService().wxpay3(productId, channelCode, bindData), new HttpCallBack<WxPayInfo>() {
                        @Override
                        public void onSuccess(WxPayInfo data) {
                            new WXPayUtils.WXPayBuilder()
                                    .setAppId(data.getAppid())
                                    .setPartnerId(data.getPartnerid())
                                    .setPrepayId(data.getPrepayid())
                                    .setNonceStr(data.getNoncestr())
                                    .setTimeStamp(data.getTimestamp() + "")
                                    .setSign(data.getSign())
                                    .build().toWXPayNotSign(context);
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            // A failed WeChat order request is only logged, with no message shown
                            // to the user.
                            Log.i("微信支付", msg);
                        }
                    });
                } else {
                    ToastUtils.showLong("暂未安装微信");
                }
                break;
            default:
                break;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        // The API is created with SnsApplication.WX_APP_ID, and the check asks the WeChat SDK
        // whether its app is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(context, SnsApplication.WX_APP_ID, true);
        return api.isWXAppInstalled();
    }

    public static boolean isAliPayInstalled(Context context) {
        // Alipay counts as installed when some activity can handle the alipays scheme URI; a null
        // component means nothing resolves it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static int dp2px(Context context, float dpValue) {
        // Converts dp to pixels with the screen density and truncates, for example 16 dp at
        // density 2.0 gives 32 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    //监听RechargeDialog的充值结果
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccessEvent event) {
        // Runs on the main thread because the dialog is dismissed at the end.
        KLog.i(LogTag.COMMON, "ConversationActivity,PaySuccessEvent=" + event);
        AppLog.onEventV3("pay_success_dialog");
        JSONObject jsonObject = new JSONObject();
        try {
            // Marks the user as a paying user in the AppLog profile, after the pay_success_dialog
            // event has been recorded.
            jsonObject.put("is_pay_user", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.profileSet(jsonObject);
        dismiss();
    }
}
