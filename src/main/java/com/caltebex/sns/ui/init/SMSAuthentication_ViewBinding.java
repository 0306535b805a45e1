/*
 * Connects the views of an SMSAuthentication screen to its fields, sends taps on two of them to
 * its onViewClicked handler, and undoes all of this on request. The constructor looks up each view
 * under a root view, casts it to the field's type and stores it on the target. The code label and
 * the enter button also get click listeners, and this binding keeps its own reference to each of
 * them. unbind works once: it nulls the target's fields, then removes and drops both listeners.
 */
package com.caltebex.sns.ui.init;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class SMSAuthentication_ViewBinding implements Unbinder {
  private SMSAuthentication target;

  private View view7f090974;

  private View view7f0900cf;

  /**
   * Looks up views under the window's decor view, so the activity's content must already be set; a
   * missing required view makes the lookup throw.
   */
  public SMSAuthentication_ViewBinding(SMSAuthentication target) {
    this(target, target.getWindow().getDecorView());
  }

  public SMSAuthentication_ViewBinding(SMSAuthentication target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    // Kept here so unbind can remove the listener after the target reference is cleared.
    view7f090974 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. The handler gets the clicked view, so one method can serve both views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_enter, "field 'btEnter' and method 'onViewClicked'");
    target.btEnter = Utils.castView(view, R.id.bt_enter, "field 'btEnter'", Button.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SMSAuthentication target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind fail at the check above instead of running
    // again.
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.btEnter = null;

    view7f090974.setOnClickListener(null);
    view7f090974 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
  }
}
