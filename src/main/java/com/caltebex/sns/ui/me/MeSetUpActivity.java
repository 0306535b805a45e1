/*
 * Shows the text passed in the "charges" extra, which appears empty when the extra is missing, and
 * wires the log-out row to the repository's logout; what follows the logout is left to the
 * repository.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 设置: the settings, with the user's call prices (extra "charges") and the log-out.
 */
public class MeSetUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_set_up);
        initTitle("设置");
        ((TextView) findViewById(R.id.tv_plain)).setText(getIntent().getStringExtra("charges"));
        findViewById(R.id.tv_logout).setOnClickListener(v -> SnsRepository.getInstance().logout());
    }
}
