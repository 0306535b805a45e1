package com.caltebex.sns.ui.me.task;

import android.os.Bundle;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 任务中心: the task centre, opened from the Me tab.
 */
public class TaskCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initTitle("任务中心");
    }
}
