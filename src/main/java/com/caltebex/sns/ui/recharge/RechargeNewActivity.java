package com.caltebex.sns.ui.recharge;

import android.os.Bundle;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.ui.BaseActivity;

import retrofit2.Call;

/**
 * 充值: the user's diamonds.
 */
public class RechargeNewActivity extends BaseActivity {
    private TextView tvBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_new);
        initTitle("充值");
        tvBalance = findViewById(R.id.tv_recharge_balance);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Call<ApiBean<UserBalance>> call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance data) {
                tvBalance.setText("我的钻石：" + data.getDiamonds());
            }

            @Override
            public void onError(int code, String msg) {
                tvBalance.setText(msg);
            }
        });
    }
}
