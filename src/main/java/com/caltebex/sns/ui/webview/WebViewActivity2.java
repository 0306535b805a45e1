/*
 * Opens the URL from WebViewActivity's EXTRA_URL in an AgentWeb view placed in the page's
 * container, with the title from EXTRA_TITLE or empty, and exposes an AndroidInterface to the
 * page's JavaScript as "android". Back steps through the web history before leaving the screen,
 * and the web view is destroyed with the activity.
 */
package com.caltebex.sns.ui.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.just.agentweb.AgentWeb;

/**
 * 网页(open_url2): a web page that may call into the app through the "android" object (AndroidInterface).
 */
public class WebViewActivity2 extends BaseActivity {
    private AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        String title = getIntent().getStringExtra(WebViewActivity.EXTRA_TITLE);
        initTitle(TextUtils.isEmpty(title) ? "" : title);
        FrameLayout container = findViewById(R.id.fl_web_container);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(WebViewActivity.EXTRA_URL));
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(agentWeb, this));
    }

    @Override
    public void onBackPressed() {
        // back() returns true when it went back in the page history; only when there is nowhere to
        // go does the activity close.
        if (!agentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own onDestroy runs.
        agentWeb.destroy();
        super.onDestroy();
    }
}
