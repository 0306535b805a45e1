package com.caltebex.sns.ui.me;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AliPayInfo;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.service.PayService;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.init.SMSAuthentication;
import com.caltebex.sns.ui.me.Authentication.IdCardAuthenticationOldActivity;

import java.util.Map;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class MeAccountSecurityNewActivity extends Activity {
    /**
     * Delivers the delayed dialog runnable; onDestroy drops all of its pending messages.
     */
    private final Handler handler = new Handler();
    private static String TAG = "SNS--MeAccountSecurityNewActivity";
    @BindView(R.id.tv_phone_binding_status)
    TextView tvPhoneBindingStatus;
    @BindView(R.id.tv_card_binding_status)
    TextView tvCardBindingStatus;
    @BindView(R.id.tv_face_binding_status)
    TextView tvFaceBindingStatus;

    /**
     * Filled from UserInfo by getData with 0 meaning unverified; IdCardBinding and FaceBinding
     * compare against 1, so before the callback they behave as unverified.
     */
    private int verifyMobile;
    private int verifyIdcard;
    private int userCertify;
    private Activity activity;
    /**
     * Saved and restored with the instance state so a rebuilt dialog still notifies with the same
     * id.
     */
    private String certifyId;//身份验证凭证号
    private String certifyUrl;//身份验证URL
    /**
     * Fetched from the SDK in FaceBinding and reused in verify's parameters.
     */
    private String bizCode;
    @BindView(R.id.tv_card_spplement_status)
    TextView tvCardSpplementStatus;
    /**
     * True only when isUpload returns false, and it is the sole gate in IdCardSupplement.
     */
    private boolean isShowCard;
    /**
     * Set for one SDK resultStatus and only logged and cleared in onResume.
     */
    private boolean waitForResult = false; //是否等待返回接口
    /**
     * True from alipay_init success until a dialog button is pressed, and saved in
     * onSaveInstanceState.
     */
    private boolean isShowDialog = false;//回调保存是否已经显示弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_account_security);
        ButterKnife.bind(this);
        activity = this;
        getData();
        KLog.i(TAG, "渠道：" + activity.getString(R.string.scheme));
    }

    /**
     * Two independent requests, each passing the current time in milliseconds; each callback
     * writes only its own fields and labels.
     */
    private void getData() {
        Call<ApiBean<UserInfo>> call = SnsRepository.getInstance().getUserService().myUserInfoSimple(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                verifyMobile = data.getVerifyMobile();
                //手机号是否的认证    0--未认证     1-- 已认证
                if (verifyMobile == 0) {
                    tvPhoneBindingStatus.setText("未认证");
                } else {
                    // A verified phone is shown by its number.
                    tvPhoneBindingStatus.setText(data.getMobile());
                }
                //获取身份证信息
                verifyIdcard = data.getVerifyIdcard();
                if (verifyIdcard == 0) {
                    tvCardBindingStatus.setText("未认证");
                } else {
                    tvCardBindingStatus.setText("已认证");
                }
                //人脸识别
                userCertify = data.getUserCertify();
                if (userCertify == 0) {
                    tvFaceBindingStatus.setText("未认证");
                } else {
                    tvFaceBindingStatus.setText("已认证");
                }
            }
            });
        //是否上传过身份证
        Call<ApiBean<Boolean>> upload = SnsRepository.getInstance().getUserService().isUpload(System.currentTimeMillis());
        SnsRepository.getInstance().execute(upload, new HttpSuccessCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // The Boolean is unboxed, so a null body throws rather than falling to else.
                    if (data == true) {
                        isShowCard = false;
                        tvCardSpplementStatus.setText("已上传");
                    } else {
                        isShowCard = true;
                        tvCardSpplementStatus.setText("未上传");
                    }
                }
        });
    }

    /**
     * 支付宝实名认证
     */
    private void AliAuthentication(String bizCode) {
        PayService payService = SnsRepository.getInstance().getPayService();
        KLog.i(TAG, "跳转链接：" + activity.getString(R.string.scheme) + "://usercertify3");
        Call<ApiBean<AliPayInfo>> call = payService.alipay_init(bizCode, activity.getString(R.string.scheme) + "://usercertify3");
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<AliPayInfo>() {
            @Override
            public void onSuccess(AliPayInfo data) {
                certifyId = data.getCertifyId();//身份验证凭证号
                certifyUrl = data.getCertifyUrl();//身份验证URL
                // Marked before the delay so a state save during the Alipay flow brings the dialog
                // back on restore.
                isShowDialog = true;
                KLog.i(TAG, "certifyId：" + certifyId);
                KLog.i(TAG, "certifyUrl：" + certifyUrl);
                //3秒后弹出认证结果确认框
                handler.postDelayed(new Runnable(){
                    public void run() {
                        isVerifySuccess();
                    }
                }, 3000);
                // Started after the 3-second timer is posted, so the countdown runs while the SDK
                // is open.
                verify();
            }

            @Override
            public void onError(int code, String msg) {
                // On error neither the dialog nor the SDK is started.
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 支付宝sdk认证
     */
    private void verify() {
        // Depends on certifyUrl and certifyId from a successful alipay_init and on bizCode set in
        // FaceBinding.
        JSONObject params = new JSONObject();
        params.put("url", certifyUrl);
        params.put("certifyId", certifyId);
        params.put("bizCode",bizCode);
        ServiceFactory.build().startService(this, params, new ICallback() {
            @Override
            public void onResponse(Map<String, String> response) {
                String responseCode = response.get("resultStatus");
                KLog.i(TAG, "responseCode:" + responseCode);
                // Other status values are only logged.
                if ("9001".equals(responseCode)) {
                    waitForResult = true;
                }
            }
        });
    }

    /**
     * 认证结果确认弹窗
     */
    public void isVerifySuccess() {
        // Each call builds and shows a new dialog held only in this local, so a restored dialog
        // and a delayed one are separate instances.
        CommitDialog commitDialog = new CommitDialog(MeAccountSecurityNewActivity.this, "认证状态" , "是否显示认证成功");
        commitDialog.show();
        commitDialog.setCommitText("认证成功");
        commitDialog.setCancelText("认证失败");
        commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                // Confirm reports certifyId to the server; cancel only clears the flag.
                alipay_notify();
                isShowDialog = false;
                commitDialog.dismiss();
            }
        });
        commitDialog.setOnCancelClick(new CommitDialog.OnCancelResult() {
            @Override
            public void onClick() {
                isShowDialog = false;
                commitDialog.dismiss();
            }
        });
    }

    /**
     * 手机号认证
     * @param view
     */
    public void PhoneBinding(View view) {
        startActivity(new Intent(activity, SMSAuthentication.class));
    }

    /**
     * 身份证号认证
     * @param view
     */
    public void IdCardBinding(View view) {
        // Any value other than 1, including 0 before data loads, opens the authentication screen.
        if (verifyIdcard == 1) {
            ToastUtils.showLong("身份信息已认证");
        } else {
            startActivity(new Intent(activity, MeAuthenticationActivity.class));
        }
    }

    /**
     * 人脸识别
     * @param view
     */
    public void FaceBinding(View view) {
        if (userCertify == 1) {
            ToastUtils.showLong("已完成认证");
        } else {
            // 判断支付宝是否存在
            if (isAliPayInstalled(this)) {
                // Fetched on every tap and kept for verify.
                bizCode = ServiceFactory.build().getBizCode(this);
                AliAuthentication(bizCode);
            } else {
                ToastUtils.showLong("请先安装支付宝");
            }
        }
    }

    /**
     * 身份证补充
     */
    public void IdCardSupplement(View view) {
        // Stays false until isUpload answers false, so an early tap does nothing.
        if(isShowCard) {
            startActivity(new Intent(activity, IdCardAuthenticationOldActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles an intent delivered to this running instance.
        super.onNewIntent(intent);
        KLog.i(TAG, "回调：");
        queryCertifyResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs and resets the flag.
        if (waitForResult) {
            KLog.i(TAG, "回调：" + waitForResult);
            waitForResult = false;
        }
    }

    /**
     * Logs the returned URI after the null checks; it neither compares the URI nor calls
     * alipay_notify.
     */
    protected void queryCertifyResult(Intent intent) {
        if (intent == null) {
            KLog.i(TAG, "返回跳转头：intent 为空" );
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            KLog.i(TAG, "返回跳转头：data为空" );
            return;
        }
        //从url中获取data参数
        data.getQueryParameter("data");
        KLog.i(TAG, "返回跳转头：" + data.toString() );
        KLog.i(TAG, "跳转头：" + "main://alpverify");
    }

    /**
     * 通知服务端认证结果
     */
    private void alipay_notify(){
        // On a true result shows a toast and reloads status through getData; false leaves the
        // screen unchanged.
        PayService payService = SnsRepository.getInstance().getPayService();
        Call<ApiBean<Boolean>> call = payService.alipay_notify(certifyId);
        KLog.i(TAG, "certifyId：" + certifyId);
        SnsRepository.getInstance().execute(call, this, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    ToastUtils.showLong("认证成功");
                    getData();
                }
            }
        });
    }

    //用于刷新页面（获取新状态）
    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes labels when the user comes back from screens started here.
        getData();
    }

    public static boolean isAliPayInstalled(Context context) {
        // A null resolveActivity result means no installed app handles the alipays link.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isShowDialog", isShowDialog);
        outState.putString("certifyId",certifyId);
        KLog.i(TAG, "自动保存:" + isShowDialog);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the saved flag is true the dialog is rebuilt at once, using the restored certifyId.
        if (savedInstanceState != null) {
            isShowDialog= savedInstanceState.getBoolean("isShowDialog");
            certifyId = savedInstanceState.getString("certifyId");
            KLog.i(TAG, "回复数据：" + isShowDialog);
            if (isShowDialog) {
                isVerifySuccess();
            }
        }
    }

    /**------------------------------------无痕埋点 Start-------------------------------------------------------------**/

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The Tracker sees each touch before normal dispatch; only super's result decides whether
        // it was consumed.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**------------------------------------无痕埋点 End-------------------------------------------------------------**/

    @Override
    protected void onDestroy() {
        // Removes the pending dialog runnable before the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
