package com.caltebex.sns.ui.GameActivity.tmqq;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.caltebex.sns.R;

/**
 * 抽奖弹窗: a dialog-styled screen for the lottery with a user ("toUid") at a grade ("grade").
 */
public class ActivityLotteryDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_lottery);
        TextView tvInfo = findViewById(R.id.tv_lottery_info);
        tvInfo.setText("抽奖 等级" + getIntent().getIntExtra("grade", 0));
        findViewById(R.id.tv_lottery_close).setOnClickListener(v -> finish());
    }
}
