/*
 * Logs in with an account name and password. After checking that neither is empty, it sends both
 * along with the install channel and device identifiers. It then stores the token through the
 * repository and opens profile completion when the user's isInit is 0, or the main screen
 * otherwise, closing itself.
 */
package com.caltebex.sns.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.utils.MobileInfoUtil;

import me.goldze.mvvmhabit.utils.ToastUtils;
import retrofit2.Call;

/**
 * 账号登录: logs in with an account and its password; a new user goes on to complete the profile.
 */
public class AccountLoginActivity extends BaseActivity {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        initTitle("账号登录");
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.bt_account_login).setOnClickListener(v -> login());
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        // Only the account is trimmed; the password is sent exactly as typed, spaces included.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        // The channel recorded at install takes priority; when it is empty or null, the build's
        // channel string is used.
        String channel = TextUtils.isEmpty(Constants.installChannelCode) ? getString(R.string.channel) : Constants.installChannelCode;
        Call<ApiBean<LoginToken>> call = SnsRepository.getInstance().getLoginService().loginAccount(account, password, channel, Constants.installBindData,
                MobileInfoUtil.getIMEI(this), MobileInfoUtil.getIMSI(this), MobileInfoUtil.getOAID(this), MobileInfoUtil.getMac(this),
                MobileInfoUtil.getAndroidID(this), "", "", "");
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<LoginToken>() {
            @Override
            public void onSuccess(LoginToken loginToken) {
                // The token is stored before the next screen is started.
                SnsRepository.getInstance().loginSuccess(loginToken, getApplication());
                // Only isInit 0 leads to CompletionActivity; any other value goes to MainActivity.
                Class<?> next = loginToken.getUserInfo().getIsInit() == 0 ? CompletionActivity.class : MainActivity.class;
                // Started from the application context, and finish() removes this screen so the
                // back button does not return to it.
                startActivity(new Intent(getApplicationContext(), next));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
