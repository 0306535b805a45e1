package com.caltebex.sns.ui.im;

import android.os.Bundle;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 通话结算: shown after a call ("even": its CallCommentEvent); closes with its button.
 */
public class CallSettlementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_settlement);
        initTitle("通话结束");
        findViewById(R.id.tv_settlement_close).setOnClickListener(v -> finish());
    }
}
