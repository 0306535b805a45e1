package com.caltebex.sns.ui.webview;

import android.content.Context;
import android.webkit.WebSettings;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;

/**
 * The app's web view: JavaScript, DOM storage and wide pages on.
 */
public class QDWebView extends QMUIWebView {

    public QDWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
