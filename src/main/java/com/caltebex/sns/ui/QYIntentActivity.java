package com.caltebex.sns.ui;

import android.app.Activity;
import android.os.Bundle;

import com.caltebex.sns.ui.utils.OpenQYServiceUtils;

/**
 * 客服通知入口: a customer-service notification opens the service chat through this screen.
 */
public class QYIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenQYServiceUtils.getInstance().OpenQY("客服");
        finish();
    }
}
