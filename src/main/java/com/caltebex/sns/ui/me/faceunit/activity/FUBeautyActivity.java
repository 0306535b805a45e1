package com.caltebex.sns.ui.me.faceunit.activity;

import android.os.Bundle;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 美颜设置: the beauty settings of video calls (the beauty filter draws on camera video, which no device gives here).
 */
public class FUBeautyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initTitle("美颜设置");
    }
}
