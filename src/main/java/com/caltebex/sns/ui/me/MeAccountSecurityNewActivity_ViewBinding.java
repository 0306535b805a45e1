/*
 * Binds the four status text views of MeAccountSecurityNewActivity, using the same ids as the
 * older security screen, and clears them on unbind. The constructors differ only in where the
 * search starts: the window's decor view or a given view. A missing view, or one of another type,
 * throws at lookup instead of leaving a field null. The target reference is cleared before the
 * fields, so unbind works once.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.caltebex.sns.R;

/**
 * Binds MeAccountSecurityNewActivity's views. unbind() may be called only once.
 */
public class MeAccountSecurityNewActivity_ViewBinding implements Unbinder {
  private MeAccountSecurityNewActivity target;

  /**
   * The content view must already be set, since lookup starts at the decor view.
   */
  public MeAccountSecurityNewActivity_ViewBinding(MeAccountSecurityNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeAccountSecurityNewActivity_ViewBinding(final MeAccountSecurityNewActivity target, View source) {
    this.target = target;

    target.tvPhoneBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_phone_binding_status, "field 'tvPhoneBindingStatus'", TextView.class);
    target.tvCardBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_binding_status, "field 'tvCardBindingStatus'", TextView.class);
    target.tvFaceBindingStatus = Utils.findRequiredViewAsType(source, R.id.tv_face_binding_status, "field 'tvFaceBindingStatus'", TextView.class);
    target.tvCardSpplementStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_spplement_status, "field 'tvCardSpplementStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    MeAccountSecurityNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above.
    this.target = null;

    target.tvPhoneBindingStatus = null;
    target.tvCardBindingStatus = null;
    target.tvFaceBindingStatus = null;
    target.tvCardSpplementStatus = null;
  }
}
