package com.caltebex.sns.ui.Family;

import android.os.Bundle;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 我的家族: the family screen, opened from the Me tab when families are on.
 */
public class FamilyMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initTitle("我的家族");
    }
}
