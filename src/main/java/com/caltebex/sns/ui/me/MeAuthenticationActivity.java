/*
 * Certifies the account with a real name and an ID-card number. onCreate finds the two fields and
 * wires the button to submit. submit checks both inputs locally and then sends them, with the user
 * token, through the user service. Success shows a toast and closes the screen; an error keeps the
 * typed values for another try and shows the server's message.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.ToastUtils;
import retrofit2.Call;

/**
 * 身份证认证: certifies the account with a real name and an ID-card number.
 */
public class MeAuthenticationActivity extends BaseActivity {
    private EditText etRealName;
    private EditText etIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_authentication);
        initTitle("身份证认证");
        etRealName = findViewById(R.id.et_real_name);
        etIdCard = findViewById(R.id.et_id_card);
        findViewById(R.id.bt_authentication).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both values are trimmed, so leading or trailing spaces never reach the server or the
        // checks below.
        String realName = etRealName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShort("请输入真实姓名");
            return;
        }
        // Only the length is checked: any 18 characters pass, e.g. 17 digits plus X, while 15 or
        // 19 characters are refused with a toast.
        if (idCard.length() != 18) {
            ToastUtils.showShort("请输入18位身份证号码");
            return;
        }
        // The returned UserInfo is not read; only success or failure decides what happens.
        Call<ApiBean<UserInfo>> call = SnsRepository.getInstance().getUserService().verifyIdcard(realName, idCard, SnsRepository.getInstance().getUserToken());
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                ToastUtils.showShort("认证成功");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
