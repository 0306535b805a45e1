/*
 * Binds the views of a LoginActivityNew screen to its fields and sends taps on seven views to its
 * single onClick handler. The constructor works down the layout in a fixed order. It looks up each
 * view by id under a root view and casts it to the field's type. Views that take taps also get a
 * debouncing listener and are stored in this binding's own fields. unbind must be called at most
 * once: it nulls every bound target field and then removes each stored listener.
 */
package com.caltebex.sns.ui.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.widget.AspectRatioView;
import com.caltebex.sns.ui.widget.NoControlsPlayer;

@SuppressWarnings("all")
public class LoginActivityNew_ViewBinding implements Unbinder {
  private LoginActivityNew target;

  private View view7f090510;

  private View view7f09004d;

  private View view7f090940;

  private View view7f090843;

  private View view7f090138;

  private View view7f090268;

  private View view7f09051a;

  /**
   * Uses the window's decor view as the lookup root, so the content view must be set before this
   * constructor runs.
   */
  public LoginActivityNew_ViewBinding(LoginActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its view is absent or has another type. Fields assigned before a failing
   * lookup stay set on the target.
   */
  public LoginActivityNew_ViewBinding(final LoginActivityNew target, View source) {
    this.target = target;

    View view;
    // Cast to TextView, so the view with this id in the layout must be a TextView or one of its
    // subclasses.
    target.oneLoginLl = Utils.findRequiredViewAsType(source, R.id.one_login_ll, "field 'oneLoginLl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_verify_code_login, "field 'llVerifyCodeLogin' and method 'onClick'");
    target.llVerifyCodeLogin = Utils.castView(view, R.id.ll_verify_code_login, "field 'llVerifyCodeLogin'", LinearLayout.class);
    // A click view is kept here so unbind can remove its listener without going through the
    // target.
    view7f090510 = view;
    // Every listener calls the same onClick with the clicked view, so that method tells the seven
    // views apart by the view it is given. Debouncing drops a tap that arrives while an earlier
    // one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login, "field 'account_login' and method 'onClick'");
    target.account_login = Utils.castView(view, R.id.account_login, "field 'account_login'", TextView.class);
    view7f09004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_divider, "field 'tv_account_divider' and method 'onClick'");
    target.tv_account_divider = Utils.castView(view, R.id.tv_account_divider, "field 'tv_account_divider'", TextView.class);
    view7f090940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_login, "field 'smsLogin' and method 'onClick'");
    target.smsLogin = Utils.castView(view, R.id.sms_login, "field 'smsLogin'", TextView.class);
    view7f090843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views are only looked up and cast. They get no listener, so unbind only nulls their
    // fields.
    target.cbCheckProtocol = Utils.findRequiredViewAsType(source, R.id.cbCheckProtocol, "field 'cbCheckProtocol'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    target.ivWxLogin = Utils.findRequiredViewAsType(source, R.id.iv_wx_login, "field 'ivWxLogin'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    // player and arvVideo use the app's own widget classes, so the layout must declare these exact
    // types for the cast to succeed.
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", NoControlsPlayer.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivCover2 = Utils.findRequiredViewAsType(source, R.id.iv_cover2, "field 'ivCover2'", ImageView.class);
    target.tvRecommendPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_people_num, "field 'tvRecommendPeopleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_agree, "field 'cb_agree' and method 'onClick'");
    // cb_agree is cast to ImageView, and flAgree below to FrameLayout. Taps on either reach
    // onClick like the other clickable views.
    target.cb_agree = Utils.castView(view, R.id.cb_agree, "field 'cb_agree'", ImageView.class);
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.arvVideo = Utils.findRequiredViewAsType(source, R.id.arv_video, "field 'arvVideo'", AspectRatioView.class);
    view = Utils.findRequiredView(source, R.id.fl_agree, "field 'flAgree' and method 'onClick'");
    target.flAgree = Utils.castView(view, R.id.fl_agree, "field 'flAgree'", FrameLayout.class);
    view7f090268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view is only given a listener and is stored in no target field. Only this binding holds
    // it, so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_wx_login, "method 'onClick'");
    view7f09051a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivityNew target = this.target;
    // A second unbind call throws here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Eighteen target fields are nulled, one for each field the constructor assigned.
    target.oneLoginLl = null;
    target.llVerifyCodeLogin = null;
    target.account_login = null;
    target.tv_account_divider = null;
    target.smsLogin = null;
    target.cbCheckProtocol = null;
    target.tvProtocol = null;
    target.tvPolicy = null;
    target.ivWxLogin = null;
    target.tvMobile = null;
    target.player = null;
    target.ivCover = null;
    target.ivCover2 = null;
    target.tvRecommendPeopleNum = null;
    target.cb_agree = null;
    target.ivIcon = null;
    target.arvVideo = null;
    target.flAgree = null;

    // Seven listeners are removed, one for each stored click view, and each reference is dropped
    // after its listener is removed.
    view7f090510.setOnClickListener(null);
    view7f090510 = null;
    view7f09004d.setOnClickListener(null);
    view7f09004d = null;
    view7f090940.setOnClickListener(null);
    view7f090940 = null;
    view7f090843.setOnClickListener(null);
    view7f090843 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f09051a.setOnClickListener(null);
    view7f09051a = null;
  }
}
