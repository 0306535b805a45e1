/*
 * Wires IdCardInfoActivity's views. The constructor looks up two text views and two clickable
 * views, and sends both clicks to onViewClicked with the clicked view, so one handler serves both.
 * unbind undoes all of this and may run only once.
 */
package com.caltebex.sns.ui.me.Authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class IdCardInfoActivity_ViewBinding implements Unbinder {
  private IdCardInfoActivity target;

  /**
   * Kept only so unbind can detach its click listener; the next field serves the same purpose for
   * the second clickable view.
   */
  private View view7f090649;

  private View view7f0909c2;

  public IdCardInfoActivity_ViewBinding(IdCardInfoActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IdCardInfoActivity_ViewBinding(IdCardInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qmuirb_commit, "method 'onViewClicked'");
    view7f090649 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so
    // onViewClicked does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getback, "method 'onViewClicked'");
    view7f0909c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IdCardInfoActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardName = null;
    target.tvCardNumber = null;

    view7f090649.setOnClickListener(null);
    view7f090649 = null;
    view7f0909c2.setOnClickListener(null);
    view7f0909c2 = null;
  }
}
