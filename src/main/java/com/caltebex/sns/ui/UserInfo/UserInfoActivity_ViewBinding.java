/*
 * Wires UserInfoActivity to its layout. The constructor finds each view by id, casts it to its
 * field's type and stores it on the activity. For six views it also keeps its own reference and
 * sets a debouncing click listener that calls a method on the activity. unbind() reverses all of
 * this, nulling every field on the activity and removing those six listeners. It runs once, after
 * which the binding no longer holds the activity.
 */
package com.caltebex.sns.ui.UserInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.Flow.FlowLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds UserInfoActivity's views and routes its clicks. unbind() may be called only once.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind(); a null here is how a second unbind() is detected.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind() can remove the listener set on this view; the same holds for the five
   * view fields below.
   */
  private View viewTvMoreDynamic;

  private View viewLlgift;

  private View viewLlvoice;

  private View viewLlvideo;

  private View viewLltalk;

  private View viewTvfollow;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups fail.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Every lookup is "required", so a layout missing any
   * of these ids makes the constructor throw, and the string argument names the field and method
   * in that error.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the activity's field, saved for
    // unbind(), then given its listener.
    View view;
    target.userInfoTopBar = Utils.findRequiredViewAsType(source, R.id.user_info_top_bar, "field 'userInfoTopBar'", QMUITopBarLayout.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    // Found as a plain View first because the same instance is both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_more_dynamic, "field 'tv_more_dynamic' and method 'openDynamicsList'");
    target.tv_more_dynamic = Utils.castView(view, R.id.tv_more_dynamic, "field 'tv_more_dynamic'", TextView.class);
    viewTvMoreDynamic = view;
    // A DebouncingOnClickListener ignores clicks that arrive while an earlier click through such a
    // listener is still being handled, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDynamicsList();
      }
    });
    // Same find, cast, keep and listen steps as above; the talk, gift, voice, video and follow
    // views repeat them with their own target methods.
    view = Utils.findRequiredView(source, R.id.llTalk, "field 'llTalk' and method 'openRongCallKitIm'");
    target.llTalk = Utils.castView(view, R.id.llTalk, "field 'llTalk'", LinearLayout.class);
    viewLltalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRongCallKitIm();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGift, "field 'llGift' and method 'openShowGiftDialog'");
    target.llGift = Utils.castView(view, R.id.llGift, "field 'llGift'", LinearLayout.class);
    viewLlgift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShowGiftDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.llVoice, "field 'llVoice' and method 'openRongCallKitAudio'");
    target.llVoice = Utils.castView(view, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    viewLlvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRongCallKitAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.llVideo, "field 'llVideo' and method 'openRongCallKitVideo'");
    target.llVideo = Utils.castView(view, R.id.llVideo, "field 'llVideo'", LinearLayout.class);
    viewLlvideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRongCallKitVideo();
      }
    });
    // Apart from tvFollow, views from here on are only stored on the activity; they get no
    // listener, so the binding keeps no reference of its own.
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    // The last clickable view; its listener calls requestFollow on the activity.
    view = Utils.findRequiredView(source, R.id.tvFollow, "field 'tvFollow' and method 'requestFollow'");
    target.tvFollow = Utils.castView(view, R.id.tvFollow, "field 'tvFollow'", TextView.class);
    viewTvfollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestFollow();
      }
    });
    target.tvTalk = Utils.findRequiredViewAsType(source, R.id.tvTalk, "field 'tvTalk'", TextView.class);
    target.tvLastLogin = Utils.findRequiredViewAsType(source, R.id.tvLastLogin, "field 'tvLastLogin'", TextView.class);
    target.ivPlaySign = Utils.findRequiredViewAsType(source, R.id.iv_play_sign, "field 'ivPlaySign'", ImageView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tvVoice, "field 'tvVoice'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tvVideo, "field 'tvVideo'", TextView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", TextView.class);
    target.tvFollowerTip = Utils.findRequiredViewAsType(source, R.id.tvFollowerTip, "field 'tvFollowerTip'", TextView.class);
    target.tvSignatureTip = Utils.findRequiredViewAsType(source, R.id.tvSignatureTip, "field 'tvSignatureTip'", TextView.class);
    // FlowLayout is the app's own class; the lookup fails if the view with this id has another
    // type.
    target.flLabel = Utils.findRequiredViewAsType(source, R.id.fl_Label, "field 'flLabel'", FlowLayout.class);
    // Typed as a plain View, so any widget with this id satisfies it.
    target.vStatus = Utils.findRequiredViewAsType(source, R.id.vStatus, "field 'vStatus'", View.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tvUid, "field 'tvUid'", TextView.class);
    target.ivRealNameAuth = Utils.findRequiredViewAsType(source, R.id.iv_real_name_auth, "field 'ivRealNameAuth'", ImageView.class);
    target.ivRealPersonAuth = Utils.findRequiredViewAsType(source, R.id.iv_real_person_auth, "field 'ivRealPersonAuth'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvFollower = Utils.findRequiredViewAsType(source, R.id.tvFollower, "field 'tvFollower'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tvGift, "field 'tvGift'", TextView.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.callLayout, "field 'callLayout'", LinearLayout.class);
    target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.llStatus, "field 'llStatus'", LinearLayout.class);
    target.tvVoicePrice = Utils.findRequiredViewAsType(source, R.id.tvVoicePrice, "field 'tvVoicePrice'", TextView.class);
    target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tvVideoPrice, "field 'tvVideoPrice'", TextView.class);
    target.tvConnectRate = Utils.findRequiredViewAsType(source, R.id.tvConnectRate, "field 'tvConnectRate'", TextView.class);
    target.ll_toast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'll_toast'", LinearLayout.class);
    target.tv_toast_content = Utils.findRequiredViewAsType(source, R.id.tv_toast_content, "field 'tv_toast_content'", TextView.class);
    target.iv_toast_icon_left = Utils.findRequiredViewAsType(source, R.id.iv_toast_icon_left, "field 'iv_toast_icon_left'", ImageView.class);
    target.iv_toast_icon_right = Utils.findRequiredViewAsType(source, R.id.iv_toast_icon_right, "field 'iv_toast_icon_right'", ImageView.class);
    target.rv_dynamic_list = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_list, "field 'rv_dynamic_list'", RecyclerView.class);
    target.llExactWx = Utils.findRequiredViewAsType(source, R.id.ll_exact_wx, "field 'llExactWx'", LinearLayout.class);
    target.tvWxButtonName = Utils.findRequiredViewAsType(source, R.id.tv_wx_button_name, "field 'tvWxButtonName'", TextView.class);
    target.ivGuardHead = Utils.findRequiredViewAsType(source, R.id.iv_guard_head, "field 'ivGuardHead'", ImageView.class);
    target.ivGuardIcon = Utils.findRequiredViewAsType(source, R.id.iv_guard_icon, "field 'ivGuardIcon'", ImageView.class);
    target.tvGuardStatus = Utils.findRequiredViewAsType(source, R.id.tv_guard_status, "field 'tvGuardStatus'", TextView.class);
    target.llFollower = Utils.findRequiredViewAsType(source, R.id.ll_follower, "field 'llFollower'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    UserInfoActivity target = this.target;
    // A second call finds null and throws, so the listener views below, already nulled by the
    // first call, are never touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity; activity code that reads these fields after
    // unbinding gets null.
    target.userInfoTopBar = null;
    target.tv_nickname = null;
    target.tv_more_dynamic = null;
    target.llTalk = null;
    target.llGift = null;
    target.llVoice = null;
    target.llVideo = null;
    target.llInfo = null;
    target.rlContainer = null;
    target.tvFollow = null;
    target.tvTalk = null;
    target.tvLastLogin = null;
    target.ivPlaySign = null;
    target.tvVoice = null;
    target.tvVideo = null;
    target.tvInfoTitle = null;
    target.tvFollowerTip = null;
    target.tvSignatureTip = null;
    target.flLabel = null;
    target.vStatus = null;
    target.tvUid = null;
    target.ivRealNameAuth = null;
    target.ivRealPersonAuth = null;
    target.tvNick = null;
    target.tvFollower = null;
    target.tvSignature = null;
    target.tvGift = null;
    target.callLayout = null;
    target.bannerGuideContent = null;
    target.tvStatus = null;
    target.llStatus = null;
    target.tvVoicePrice = null;
    target.tvVideoPrice = null;
    target.tvConnectRate = null;
    target.ll_toast = null;
    target.tv_toast_content = null;
    target.iv_toast_icon_left = null;
    target.iv_toast_icon_right = null;
    target.rv_dynamic_list = null;
    target.llExactWx = null;
    target.tvWxButtonName = null;
    target.ivGuardHead = null;
    target.ivGuardIcon = null;
    target.tvGuardStatus = null;
    target.llFollower = null;
    // Removes each listener as well as the reference, because every listener captures the activity
    // and would otherwise keep it reachable and able to be called after unbind.
    viewTvMoreDynamic.setOnClickListener(null);
    viewTvMoreDynamic = null;
    viewLlgift.setOnClickListener(null);
    viewLlgift = null;
    viewLlvoice.setOnClickListener(null);
    viewLlvoice = null;
    viewLlvideo.setOnClickListener(null);
    viewLlvideo = null;
    viewLltalk.setOnClickListener(null);
    viewLltalk = null;
    viewTvfollow.setOnClickListener(null);
    viewTvfollow = null;
  }
}
