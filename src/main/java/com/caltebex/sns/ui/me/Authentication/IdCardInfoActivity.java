/*
 * Shows the real name and ID-card number the account was certified with. onCreate binds the two
 * text views with ButterKnife, then asks the user service for the certification info through the
 * repository. On success both views are filled from the reply; on error the server's message is
 * shown as a toast and the views keep their layout text.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.VerifyIdCardInfoBean;
import com.caltebex.sns.ui.BaseActivity;

import butterknife.ButterKnife;
import me.goldze.mvvmhabit.utils.ToastUtils;
import retrofit2.Call;

/**
 * 认证信息: the name and ID-card number the account was certified with.
 */
public class IdCardInfoActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind in onCreate, so they can be used only after that call.
     */
    TextView tvCardName;
    TextView tvCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_info);
        ButterKnife.bind(this);
        initTitle("认证信息");
        // The only argument is the current time in milliseconds, so each request sends a different
        // value.
        Call<ApiBean<VerifyIdCardInfoBean>> call = SnsRepository.getInstance().getUserService().verifyIdcardInfo(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<VerifyIdCardInfoBean>() {
            @Override
            public void onSuccess(VerifyIdCardInfoBean data) {
                tvCardName.setText(data.getRealName());
                tvCardNumber.setText(data.getIdCardNum());
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Closes the screen whichever view was clicked; the view argument is not read.
     */
    public void onViewClicked(View view) {
        finish();
    }
}
