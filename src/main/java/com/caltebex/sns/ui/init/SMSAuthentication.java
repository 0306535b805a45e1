/*
 * Binds a phone number to the account in two server steps. A tap on the code label sends an SMS
 * code to the number and starts a 60-second cooldown. The enter button then checks the code for
 * that number. Both clicks go through onViewClicked, which validates the number first. onCreate
 * calls ButterKnife.bind right after setContentView.
 */
package com.caltebex.sns.ui.init;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.ui.BaseActivity;

import butterknife.ButterKnife;
import me.goldze.mvvmhabit.utils.ToastUtils;
import retrofit2.Call;

/**
 * 手机号绑定: sends a code to the phone number and binds the number to the account with it.
 */
public class SMSAuthentication extends BaseActivity {
    EditText etPhone;
    EditText etCode;
    TextView tvCode;
    Button btEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_authentication);
        ButterKnife.bind(this);
        initTitle("手机号绑定");
    }

    public void onViewClicked(View view) {
        String phone = etPhone.getText().toString().trim();
        // A shared check for both buttons: the trimmed input must be exactly 11 digits. For
        // example, " 13800000000 " passes after trimming, while "138 0000 0000" fails because its
        // inner spaces make it 13 characters long.
        if (phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
            ToastUtils.showShort("请输入11位手机号码");
            return;
        }
        if (view.getId() == R.id.tv_code) {
            Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserService().sendSms(phone);
            SnsRepository.getInstance().execute(call, this, new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    ToastUtils.showShort("发送成功，请注意查收");
                    // The cooldown starts only after the server confirms the send, so a failed
                    // request leaves the label clickable.
                    countDown();
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        } else if (view.getId() == R.id.bt_enter) {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserService().checkCode(phone, code);
            SnsRepository.getInstance().execute(call, this, new HttpCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean bound) {
                    // Boolean.TRUE.equals also treats a null result as a wrong code instead of
                    // throwing.
                    if (Boolean.TRUE.equals(bound)) {
                        ToastUtils.showShort("绑定成功");
                        finish();
                    } else {
                        ToastUtils.showShort("验证码错误");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showShort(msg);
                }
            });
        }
    }

    private void countDown() {
        tvCode.setEnabled(false);
        // Runs for 60,000 ms in 1,000 ms steps; the label shows the whole seconds left, counting
        // down from about 60, and is then re-enabled as 重新获取.
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText("重新获取");
            }
        }.start();
    }
}
