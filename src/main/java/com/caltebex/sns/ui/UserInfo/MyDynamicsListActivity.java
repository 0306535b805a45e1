package com.caltebex.sns.ui.UserInfo;

import android.os.Bundle;

/**
 * 我的动态: the signed-in user's own dynamics (extras uid, headImgUrl, NickName).
 */
public class MyDynamicsListActivity extends DynamicsListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("我的动态");
    }
}
