package com.caltebex.sns.ui;

import android.os.Bundle;

import com.caltebex.sns.R;

/**
 * 人脸识别: asked of a woman once a day before her first video call (extra userId, the callee).
 */
public class BaseFaceDetectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_detection);
        initTitle("人脸识别");
    }
}
