/*
 * Looks up MainActivity's two unread-count TextViews in a source view and assigns them to its
 * fields. The one-argument constructor uses the window's decor view, and unbind sets those fields
 * to null and drops the target.
 */
package com.caltebex.sns.ui;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.caltebex.sns.R;

/**
 * Binds MainActivity's views. unbind() may be called only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the view is missing or has
    // another type.
    target.tvMessageUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_message_unread_num, "field 'tvMessageUnreadNum'", TextView.class);
    target.tvMeUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_me_unread_num, "field 'tvMeUnreadNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessageUnreadNum = null;
    target.tvMeUnreadNum = null;
  }
}
