/*
 * Edits the signature: the field starts with the "meSignature" extra, and the save button trims
 * the text, refuses an empty one, and sends it through the user service. On success the new text
 * goes back to the caller as the "signatureText" result with RESULT_OK, and the screen closes. The
 * toast tells the user that the change takes effect only after review.
 */
package com.caltebex.sns.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.ui.BaseActivity;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 个性签名: edits the signature ("meSignature") and hands the new one back.
 */
public class MeSignatureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_signature);
        initTitle("个性签名");
        EditText etSignature = findViewById(R.id.et_signature);
        etSignature.setText(getIntent().getStringExtra("meSignature"));
        findViewById(R.id.bt_signature_save).setOnClickListener(v -> {
            String sign = etSignature.getText().toString().trim();
            if (TextUtils.isEmpty(sign)) {
                ToastUtils.showShort("请输入个性签名");
                return;
            }
            SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().modifySignature(sign), (HttpSuccessCallBack<Object>) o -> {
                ToastUtils.showShort("修改成功，审核通过后生效");
                // The caller receives the trimmed text that was sent, not anything from the reply,
                // whose body is ignored.
                setResult(RESULT_OK, new Intent().putExtra("signatureText", sign));
                finish();
            });
        });
    }
}
