/*
 * Shows a forced real-name verification screen that the user must finish (phone, ID card and face)
 * before going on to MainActivity. initData fetches the user's info and turns each 0/non-zero flag
 * into status text and a red marker; it runs on create, on every resume and after each successful
 * notify. Face verification asks the pay service for certifyId and certifyUrl, starts the
 * verification SDK with them plus bizCode, and after 3 seconds shows a confirm dialog whose
 * confirm button reports certifyId through alipay_notify. The same report runs when an intent
 * arrives whose data URI equals the scheme + "://usercertify2" return address. isShowDialog and
 * certifyId are saved across recreation, and waitForResult lets one resume skip the URI check.
 */
package com.caltebex.sns.ui.init;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AliPayInfo;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.service.PayService;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.me.MeAuthenticationActivity;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;

import java.util.Map;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

// 账户认证
public class InitCertificationActivity extends BaseActivity {
    /**
     * Carries the delayed dialog runnable; onDestroy clears it so the 3-second post does not fire
     * after the activity is gone.
     */
    private final Handler handler = new Handler();

    @BindView(R.id.bt_go_main)
    Button btGoMain;
    @BindView(R.id.tv_phone_binding_status)
    TextView tvPhoneBindingStatus;
    @BindView(R.id.ll_phone_binding)
    LinearLayout llPhoneBinding;
    @BindView(R.id.tv_card_binding_status)
    TextView tvCardBindingStatus;
    @BindView(R.id.ll_card_binding)
    LinearLayout llCardBinding;
    @BindView(R.id.tv_face_binding_status)
    TextView tvFaceBindingStatus;
    @BindView(R.id.ll_face_binding)
    LinearLayout llFaceBinding;
    @BindView(R.id.v_phone_binding_red)
    View vPhoneBindingRed;
    @BindView(R.id.v_card_binding_red)
    View vCardBindingRed;
    @BindView(R.id.v_face_binding_red)
    View vFaceBindingRed;

    /**
     * For these flags 0 means not verified and any other value means verified; they stay 0 until
     * initData succeeds, so clicks before the response act as if unverified.
     */
    private int isPhoneCertification;       //手机号码认证
    private int isIdCardCertification;      // 身份证认证
    private int isVideoCertification;       // 视频通过认证

    private Activity activity;

    /**
     * certifyId is set when the init request succeeds, restored from saved state, and is the only
     * value alipay_notify sends.
     */
    private String certifyId;
    private String certifyUrl;

    private final String TAG = "SNS--" + InitCertificationActivity.class.getSimpleName();

    private CommitDialog commitDialog;
    /**
     * Read from the SDK in FaceBinding and used twice: as the init request argument and inside
     * verify's JSON.
     */
    private String bizCode;

    /**
     * Set when the SDK callback reports "9001"; the next onResume clears it and skips
     * queryCertifyResult that one time.
     */
    private boolean waitForResult = false;      //  等待结果标识
    /**
     * True from init success until either dialog button is pressed; saved in onSaveInstanceState
     * so a recreated activity reopens the dialog.
     */
    private boolean isShowDialog = false;      //  认证确认对话框显示标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_certification);
        ButterKnife.bind(this);
        this.isNotTitleLeft(true);
        this.initTitle("实名认证");
        activity = this;
        initData();
    }

    private void initData() {
        Call call = SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis());
        // Views are changed only inside runOnUiThread, so the update works whichever thread
        // delivers onSuccess.
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<MyUserInfo>() {
            @Override
            public void onSuccess(final MyUserInfo data) {
                isPhoneCertification = data.getVerifyMobile();        //手机号码认证
                isIdCardCertification = data.getVerifyIdcard();       // 身份证认证
                isVideoCertification = data.getUserCertify();        // 视频通过认证
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A verified phone shows the mobile number itself instead of "已认证".
                        if (isPhoneCertification == 0) {
                            tvPhoneBindingStatus.setText("未认证");
                            vPhoneBindingRed.setVisibility(View.VISIBLE);
                        } else {
                            tvPhoneBindingStatus.setText(data.getMobile());
                            vPhoneBindingRed.setVisibility(View.GONE);
                        }

                        if (isIdCardCertification == 0) {
                            tvCardBindingStatus.setText("未认证");
                            vCardBindingRed.setVisibility(View.VISIBLE);
                        } else {
                            tvCardBindingStatus.setText("已认证");
                            vCardBindingRed.setVisibility(View.GONE);
                        }

                        if (isVideoCertification == 0) {
                            tvFaceBindingStatus.setText("未认证");
                            vFaceBindingRed.setVisibility(View.VISIBLE);
                        } else {
                            tvFaceBindingStatus.setText("已认证");
                            vFaceBindingRed.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
    }

    private void AliAuthentication(String ali_biz_code) {


        Call call = SnsRepository.getInstance().getPayService()
                .alipay_init(ali_biz_code, getString(R.string.scheme)+"://"+"usercertify2");

        SnsRepository.getInstance().execute(call, this, new HttpSuccessCallBack<AliPayInfo>() {
            @Override
            public void onSuccess(AliPayInfo data) {
                certifyId = data.getCertifyId();
                certifyUrl = data.getCertifyUrl();
                isShowDialog = true;

                // The dialog is posted 3000 ms after init success no matter what the SDK reports,
                // and verify() starts right after the post.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isVerifySuccess();
                    }
                }, 3000);
                verify();
            }
        });


    }

    /**
     * Builds the SDK request from certifyUrl, certifyId and bizCode, so it must run after
     * AliAuthentication's onSuccess has assigned them.
     */
    private void verify(){
        JSONObject obj = new JSONObject();
        obj.put("url", certifyUrl);
        obj.put("certifyId", certifyId);
        obj.put("bizCode", bizCode);

        ServiceFactory.build().startService(InitCertificationActivity.this, obj, new ICallback() {
            @Override
            public void onResponse(Map<String, String> result) {
                // Only resultStatus "9001" sets waitForResult; any other status leaves all flags
                // unchanged.
                String resultStatus = result.get("resultStatus");
                if("9001".equals(resultStatus)){
                    waitForResult = true;
                }
            }
        });
    }

    public void isVerifySuccess() {


        // The dialog is kept both in the field and in a final local; the listeners dismiss the
        // local one.
        final CommitDialog dialog = commitDialog = new CommitDialog(this, "认证状态", "是否显示认证成功");
        commitDialog.isNotClose(false);
        commitDialog.show();
        commitDialog.setCommitText("认证成功");
        commitDialog.setCancelText("认证失败");
        // 设置监听事件
        commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                // Confirming only triggers the server check; the Boolean returned by alipay_notify
                // decides whether success is shown.
                alipay_notify();
                isShowDialog = false;
                dialog.dismiss();
            }
        });

        commitDialog.setOnCancelClick(new CommitDialog.OnCancelResult() {
            @Override
            public void onClick() {
                isShowDialog = false;
                dialog.dismiss();
            }
        });

    }


    /**
     * Opens the SMS screen only while the phone flag is 0; otherwise only a toast appears.
     */
    public void PhoneBinding(View view) {
        if (isPhoneCertification == 0)
            startActivity(new Intent(this, SMSAuthentication.class));
        else {
            ToastUtils.showLong("已绑定手机号码");
        }
    }

    public void IdCardBinding(View view) {
        if (isIdCardCertification == 0)
            startActivity(new Intent(getBaseContext(), MeAuthenticationActivity.class));
        else {
            ToastUtils.showLong("已进行实名认证");
        }
    }

    /**
     * Face verification requires the ID card step first, then an installed client, before bizCode
     * is fetched and the init request is sent.
     */
    public void FaceBinding(View view) {
        if (isIdCardCertification==0){
            ToastUtils.showLong("请先完成实名认证");
            return;
        }
        if (isVideoCertification==0){
            if (isAliPayInstalled(this)){
                bizCode = ServiceFactory.build().getBizCode(this);
                AliAuthentication(bizCode);
            }else{
                ToastUtils.showLong("请先安装支付宝");
            }
        }
        else {
            ToastUtils.showLong("已完成认证");
        }
    }

    public void onContactService(View view) {
        // 联系客服
        OpenQYServiceUtils.getInstance().OpenQY("强制实名认证页面");
    }

    /*
     * 保存对话框显示状态和认证ID，以便Activity重建后恢复
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only isShowDialog and certifyId are stored, which are exactly the keys
        // onRestoreInstanceState reads back.
        super.onSaveInstanceState(outState);
        // 保存数据，第一个参数为键，第二个参数为值
        outState.putBoolean("isShowDialog", isShowDialog);
        outState.putString("certifyId", certifyId);
        KLog.i(TAG, "自动保存:"+isShowDialog);
    }

    /*
     * 恢复保存的数据，如需要则重新显示认证确认对话框
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // 通过键取值
            isShowDialog = savedInstanceState.getBoolean("isShowDialog");
            certifyId = savedInstanceState.getString("certifyId");
            KLog.i(TAG, "回复数据：" + isShowDialog);

            // Reopening the dialog with the restored certifyId lets its confirm button still
            // notify the right verification.
            if (isShowDialog){
                isVerifySuccess();
            }
        }
    }

    // 认证回调通过新的intent进入时，检查回调结果
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() is not replaced by this call, so the new intent is passed in directly.
        queryCertifyResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending SDK result skips the URI check once; initData still runs either way.
        if (waitForResult) {
            waitForResult = false;
        } else {
            //查询认证回调结果
            queryCertifyResult(getIntent());
        }
        // Refreshes on every resume, so flags update after returning from the SMS or ID card
        // screens.
        initData();

    }



    protected void queryCertifyResult(Intent intent) {

        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }


//        获取传递过来的参数，如果有的话
        String name = uri.getQueryParameter("data");
        String scheme = getString(R.string.scheme)+ "://" + "usercertify2";

        // Compares the whole URI string, so a URI carrying a query or path, such as
        // "...usercertify2?data=x", is not equal and triggers no notify.
        if (scheme.equals(uri.toString())) {
            waitForResult = false;
            // Clearing the data stops a later onResume, which rechecks getIntent(), from notifying
            // again for the same callback.
            intent.setData(null);
            KLog.i("认证回调结果");
            alipay_notify();
        }
    }

    // 支付宝 认证后调用提交认证是否通过
    private void alipay_notify() {
        KLog.i("上传认证回调结果");
        PayService payService = SnsRepository.getInstance().getPayService();
        KLog.i(TAG, "certifyId：" + certifyId);
        Call call = payService.alipay_notify(certifyId);

        SnsRepository.getInstance().execute(call, this, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // True shows a toast and reloads the flags; false does nothing.
                if (data) {
                    ToastUtils.showLong("认证成功");
                    initData();
                }

            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user here until verification is done or they log out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }




    @OnClick(R.id.bt_go_main)
    public void onViewClicked() {
        // 三个认证完成再进入主界面
        if (isIdCardCertification==0||isVideoCertification==0||isPhoneCertification==0){
            ToastUtils.showLong("请完成认证");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The start of MainActivity is delayed 500 ms on a worker thread.
                    Thread.sleep(500);
                    startActivity(new Intent(InitCertificationActivity.this, MainActivity.class));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 判断支付宝客户端是否已安装
     * @param context 上下文
     * @return true 表示已安装
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity handles the alipays URI, so the
        // result is true only if some handler exists.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public void LogOut(View view) {
        KLog.i(TAG, "退出登录 ");
        SnsRepository.getInstance().logout_unauthorized();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the 3-second dialog
        // post.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
