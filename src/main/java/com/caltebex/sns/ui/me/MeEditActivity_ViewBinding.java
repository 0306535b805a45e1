/*
 * Connects the fields of MeEditActivity to the views of its layout, and clears them again when the
 * screen no longer needs them. The constructor looks up every field by id, checks the view's type,
 * and assigns it directly to the activity's field, so those fields must not be private. The views
 * fall into three groups: text views showing profile values, plain red marker views, and clickable
 * row containers. unbind is the mirror of the constructor: it clears the stored target first and
 * then nulls every field it set.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.caltebex.sns.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Binds MeEditActivity's views. unbind() may be called only once.
 */
public class MeEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how unbind detects a second call.
   */
  private MeEditActivity target;

  /**
   * Starts the search at the window's decor view, so the activity's content view must be set
   * before this runs.
   */
  public MeEditActivity_ViewBinding(MeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup takes the id, a field description used only in the error text, and the expected
   * class; a missing view or a view of another type throws here instead of leaving the field null.
   */
  public MeEditActivity_ViewBinding(final MeEditActivity target, View source) {
    this.target = target;

    // The avatar is a rounded image view from QMUI, and its row is a ConstraintLayout; a layout
    // change to either type makes this check throw when the screen opens.
    target.ivEditAvatar = Utils.findRequiredViewAsType(source, R.id.iv_edit_avatar, "field 'ivEditAvatar'", QMUIRadiusImageView.class);
    target.rlEditUserAvatar = Utils.findRequiredViewAsType(source, R.id.rl_edit_user_avatar, "field 'rlEditUserAvatar'", ConstraintLayout.class);
    // From here the text views hold the profile values; the binding only sets the fields, and the
    // activity decides what they show.
    target.tvAvatarStatus = Utils.findRequiredViewAsType(source, R.id.tv_avatar_status, "field 'tvAvatarStatus'", TextView.class);
    target.tvNicknameStatus = Utils.findRequiredViewAsType(source, R.id.tv_nickname_status, "field 'tvNicknameStatus'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvMarriageStatus = Utils.findRequiredViewAsType(source, R.id.tv_marriage_status, "field 'tvMarriageStatus'", TextView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCohabitationStatus = Utils.findRequiredViewAsType(source, R.id.tv_cohabitation_status, "field 'tvCohabitationStatus'", TextView.class);
    target.tvDateStatus = Utils.findRequiredViewAsType(source, R.id.tv_date_status, "field 'tvDateStatus'", TextView.class);
    target.tvSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'tvSignStatus'", TextView.class);
    target.tvPurposeStatus = Utils.findRequiredViewAsType(source, R.id.tv_purpose_status, "field 'tvPurposeStatus'", TextView.class);
    // findViewById returns the first view it meets with this id, so if the layout repeats the id
    // only one of those views is reachable through this field.
    target.tvSettingItemLeftText = Utils.findRequiredViewAsType(source, R.id.tv_setting_item_left_text, "field 'tvSettingItemLeftText'", TextView.class);
    // The red markers are bound as plain View, so any view type in the layout is accepted for them
    // and only the id must match.
    target.vBirthdayRed = Utils.findRequiredViewAsType(source, R.id.v_birthday_red, "field 'vBirthdayRed'", View.class);
    target.vCityRed = Utils.findRequiredViewAsType(source, R.id.v_city_red, "field 'vCityRed'", View.class);
    target.vHeightRed = Utils.findRequiredViewAsType(source, R.id.v_height_red, "field 'vHeightRed'", View.class);
    target.vMarriageRed = Utils.findRequiredViewAsType(source, R.id.v_marriage_red, "field 'vMarriageRed'", View.class);
    target.vOccupationRed = Utils.findRequiredViewAsType(source, R.id.v_occupation_red, "field 'vOccupationRed'", View.class);
    target.vMoneyRed = Utils.findRequiredViewAsType(source, R.id.v_money_red, "field 'vMoneyRed'", View.class);
    target.vCohabitationRed = Utils.findRequiredViewAsType(source, R.id.v_cohabitation_red, "field 'vCohabitationRed'", View.class);
    target.vDateRed = Utils.findRequiredViewAsType(source, R.id.v_date_red, "field 'vDateRed'", View.class);
    target.vSignRed = Utils.findRequiredViewAsType(source, R.id.v_sign_red, "field 'vSignRed'", View.class);
    target.vPurposeRed = Utils.findRequiredViewAsType(source, R.id.v_purpose_red, "field 'vPurposeRed'", View.class);
    // The row containers must be LinearLayouts; changing one in the layout to another layout type
    // makes this check throw at startup.
    target.llModifyNickname = Utils.findRequiredViewAsType(source, R.id.ll_modify_nickname, "field 'llModifyNickname'", LinearLayout.class);
    target.llModifySex = Utils.findRequiredViewAsType(source, R.id.ll_modify_sex, "field 'llModifySex'", LinearLayout.class);
    target.llModifyPhoto = Utils.findRequiredViewAsType(source, R.id.ll_modify_photo, "field 'llModifyPhoto'", LinearLayout.class);
    target.llModifySign = Utils.findRequiredViewAsType(source, R.id.ll_modify_sign, "field 'llModifySign'", LinearLayout.class);
    target.llModifyBirthday = Utils.findRequiredViewAsType(source, R.id.ll_modify_birthday, "field 'llModifyBirthday'", LinearLayout.class);
    target.llModifyCity = Utils.findRequiredViewAsType(source, R.id.ll_modify_city, "field 'llModifyCity'", LinearLayout.class);
    target.llModifyHeight = Utils.findRequiredViewAsType(source, R.id.ll_modify_height, "field 'llModifyHeight'", LinearLayout.class);
    target.llModifyMarriage = Utils.findRequiredViewAsType(source, R.id.ll_modify_marriage, "field 'llModifyMarriage'", LinearLayout.class);
    target.llModifyOccupation = Utils.findRequiredViewAsType(source, R.id.ll_modify_occupation, "field 'llModifyOccupation'", LinearLayout.class);
    target.llModifyMoney = Utils.findRequiredViewAsType(source, R.id.ll_modify_money, "field 'llModifyMoney'", LinearLayout.class);
    target.llModifyCohabitation = Utils.findRequiredViewAsType(source, R.id.ll_modify_cohabitation, "field 'llModifyCohabitation'", LinearLayout.class);
    target.llModifyDate = Utils.findRequiredViewAsType(source, R.id.ll_modify_date, "field 'llModifyDate'", LinearLayout.class);
    target.llModifyPurpose = Utils.findRequiredViewAsType(source, R.id.ll_modify_purpose, "field 'llModifyPurpose'", LinearLayout.class);
    // The voice-signature row and its text are bound like the others; the activity attaches what
    // happens on a click.
    target.llGoVoiceSignature = Utils.findRequiredViewAsType(source, R.id.ll_go_voice_signature, "field 'llGoVoiceSignature'", LinearLayout.class);
    target.tvGoVoiceSignature = Utils.findRequiredViewAsType(source, R.id.tv_go_voice_signature, "field 'tvGoVoiceSignature'", TextView.class);
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    // The field keeps the id's spelling; the description string only appears in the error message,
    // so renaming the field needs that string changed too.
    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
  }

  /**
   * Releases every view reference the constructor set, so the activity holds no layout views
   * afterwards.
   */
  @Override
  public void unbind() {
    // The target is copied to a local first, so the check and the clearing below work on one
    // reference.
    MeEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind throws instead of silently running
    // again.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added to one list must be
    // added to the other.
    target.ivEditAvatar = null;
    target.rlEditUserAvatar = null;
    target.tvAvatarStatus = null;
    target.tvNicknameStatus = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvCity = null;
    target.tvHeight = null;
    target.tvMarriageStatus = null;
    target.tvOccupation = null;
    target.tvMoney = null;
    target.tvCohabitationStatus = null;
    target.tvDateStatus = null;
    target.tvSignStatus = null;
    target.tvPurposeStatus = null;
    target.tvSettingItemLeftText = null;
    // The marker views are released the same way as the text views above.
    target.vBirthdayRed = null;
    target.vCityRed = null;
    target.vHeightRed = null;
    target.vMarriageRed = null;
    target.vOccupationRed = null;
    target.vMoneyRed = null;
    target.vCohabitationRed = null;
    target.vDateRed = null;
    target.vSignRed = null;
    target.vPurposeRed = null;
    // The row containers are released last, matching the constructor's order.
    target.llModifyNickname = null;
    target.llModifySex = null;
    target.llModifyPhoto = null;
    target.llModifySign = null;
    target.llModifyBirthday = null;
    target.llModifyCity = null;
    target.llModifyHeight = null;
    target.llModifyMarriage = null;
    target.llModifyOccupation = null;
    target.llModifyMoney = null;
    target.llModifyCohabitation = null;
    target.llModifyDate = null;
    target.llModifyPurpose = null;
    target.llGoVoiceSignature = null;
    target.tvGoVoiceSignature = null;
    target.tvWx = null;
    target.iv_voice = null;
  }
}
