/*
 * Connects each annotated SetWxNumberActivity field to its layout view by id, and routes clicks on
 * six of those views to the activity's onClick through debouncing listeners. unbind reverses all
 * of this: it clears the fields and removes the listeners, and a second call throws.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class SetWxNumberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SetWxNumberActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners without looking the
   * views up again.
   */
  private View view7f090953;

  private View view7f0902f8;

  private View view7f090268;

  private View view7f090a69;

  private View view7f090a52;

  private View view7f090973;

  /**
   * The window's decor view is used as the search root, so the activity's content view must
   * already be set before this constructor runs.
   */
  public SetWxNumberActivity_ViewBinding(SetWxNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetWxNumberActivity_ViewBinding(final SetWxNumberActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or if the view has a
    // different type. The message string names the field, and the method too where there is one.
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_attention_url, "field 'tvAttentionUrl' and method 'onClick'");
    target.tvAttentionUrl = Utils.castView(view, R.id.tv_attention_url, "field 'tvAttentionUrl'", TextView.class);
    view7f090953 = view;
    // The debouncing listener suppresses a second click that arrives right after the first one,
    // before passing the click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rvGift is only looked up; no click listener is attached to it.
    target.rvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'rvGift'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'ivAgree' and method 'onClick'");
    target.ivAgree = Utils.castView(view, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    view7f0902f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_agree, "field 'flAgree' and method 'onClick'");
    target.flAgree = Utils.castView(view, R.id.fl_agree, "field 'flAgree'", FrameLayout.class);
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pricy, "field 'tvPricy' and method 'onClick'");
    target.tvPricy = Utils.castView(view, R.id.tv_pricy, "field 'tvPricy'", TextView.class);
    view7f090a69 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_function, "field 'tvOpenFunction' and method 'onClick'");
    target.tvOpenFunction = Utils.castView(view, R.id.tv_open_function, "field 'tvOpenFunction'", TextView.class);
    view7f090a52 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_function, "field 'tvCloseFunction' and method 'onClick'");
    target.tvCloseFunction = Utils.castView(view, R.id.tv_close_function, "field 'tvCloseFunction'", TextView.class);
    view7f090973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetWxNumberActivity target = this.target;
    // A second unbind fails here rather than running into the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule = null;
    target.etContent = null;
    target.tvAttentionUrl = null;
    target.rvGift = null;
    target.ivAgree = null;
    target.flAgree = null;
    target.tvPricy = null;
    target.tvOpenFunction = null;
    target.tvCloseFunction = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // click handlers.
    view7f090953.setOnClickListener(null);
    view7f090953 = null;
    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f090a69.setOnClickListener(null);
    view7f090a69 = null;
    view7f090a52.setOnClickListener(null);
    view7f090a52 = null;
    view7f090973.setOnClickListener(null);
    view7f090973 = null;
  }
}
