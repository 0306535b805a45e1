package com.caltebex.sns.ui.me;

import android.os.Bundle;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 我的收益: the user's income, opened from the Me tab.
 */
public class MeEarnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initTitle("我的收益");
    }
}
