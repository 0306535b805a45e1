package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.caltebex.sns.R;

/**
 * 幸运抽奖入口: a dialog-styled screen opened from a chat's lucky-draw box, for the signed-in user ("uid").
 */
public class TmqqDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_lottery);
        ((TextView) findViewById(R.id.tv_lottery_info)).setText("幸运抽奖");
        findViewById(R.id.tv_lottery_close).setOnClickListener(v -> finish());
    }
}
