/*
 * Writes two views into WebViewActivity's fields when constructed and sets them back to null in
 * unbind; the target field doubles as the flag that the bindings are live.
 */
package com.caltebex.sns.ui.webview;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;

/**
 * Binds WebViewActivity's progress bar and the container its web view goes into. unbind() may be
 * called only once.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Without a given root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout without these views fails here.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mWebViewContainer'", QMUIWebViewContainer.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebViewContainer = null;
  }
}
