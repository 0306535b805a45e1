/*
 * Lets the user type feedback and send it. onCreate finds the text field and wires the commit
 * button to submit. submit trims the text, refuses an empty one with a toast, and otherwise posts
 * it through the user service. Success closes the screen; failure keeps it open with the server's
 * message, so the same text can be sent again.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.ToastUtils;
import retrofit2.Call;

/**
 * 意见反馈: sends the user's feedback text.
 */
public class FeedBackActivity extends BaseActivity {
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initTitle("意见反馈");
        etContent = findViewById(R.id.et_feedback);
        findViewById(R.id.bt_feedback_commit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming first means text made only of spaces counts as empty, e.g. "   " is refused.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        // The Boolean in the reply is not read; any success closes the screen.
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserService().save(content);
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                ToastUtils.showShort("提交成功");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
