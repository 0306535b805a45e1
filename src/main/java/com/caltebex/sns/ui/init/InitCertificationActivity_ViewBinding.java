/*
 * Looks up each view by id under a root view, assigns it to the activity's fields and fails if an
 * id is missing or has the wrong type; bt_go_main also gets a click listener that calls
 * onViewClicked. unbind undoes this by clearing the fields and the listener, and it may run only
 * once.
 */
package com.caltebex.sns.ui.init;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class InitCertificationActivity_ViewBinding implements Unbinder {
  private InitCertificationActivity target;

  private View btGoMainView;

  public InitCertificationActivity_ViewBinding(InitCertificationActivity target) {
    // Uses the window's decor view as root, so this constructor only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public InitCertificationActivity_ViewBinding(final InitCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_go_main, "field 'btGoMain' and method 'onViewClicked'");
    target.btGoMain = Utils.castView(view, R.id.bt_go_main, "field 'btGoMain'", Button.class);
    btGoMainView = view;
    // The debouncing listener ignores further clicks until a re-enable runnable posted to the main
    // thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPhoneBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_phone_binding_status, "field 'tvPhoneBindingStatus'", TextView.class);
    target.llPhoneBinding = Utils.findRequiredViewAsType(source, R.id.ll_phone_binding, "field 'llPhoneBinding'", LinearLayout.class);
    target.tvCardBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_binding_status, "field 'tvCardBindingStatus'", TextView.class);
    target.llCardBinding = Utils.findRequiredViewAsType(source, R.id.ll_card_binding, "field 'llCardBinding'", LinearLayout.class);
    target.tvFaceBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_face_binding_status, "field 'tvFaceBindingStatus'", TextView.class);
    target.llFaceBinding = Utils.findRequiredViewAsType(source, R.id.ll_face_binding, "field 'llFaceBinding'", LinearLayout.class);
    // These three are bound as plain View because the activity only changes their visibility.
    target.vPhoneBindingRed = Utils.findRequiredView(source, R.id.v_phone_binding_red, "field 'vPhoneBindingRed'");
    target.vCardBindingRed = Utils.findRequiredView(source, R.id.v_card_binding_red, "field 'vCardBindingRed'");
    target.vFaceBindingRed = Utils.findRequiredView(source, R.id.v_face_binding_red, "field 'vFaceBindingRed'");
  }

  @Override
  public void unbind() {
    InitCertificationActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btGoMain = null;
    target.tvPhoneBindingStatus = null;
    target.llPhoneBinding = null;
    target.tvCardBindingStatus = null;
    target.llCardBinding = null;
    target.tvFaceBindingStatus = null;
    target.llFaceBinding = null;
    target.vPhoneBindingRed = null;
    target.vCardBindingRed = null;
    target.vFaceBindingRed = null;

    // The listener is removed through the stored view, since target.btGoMain has already been set
    // to null.
    btGoMainView.setOnClickListener(null);
    btGoMainView = null;
  }
}
