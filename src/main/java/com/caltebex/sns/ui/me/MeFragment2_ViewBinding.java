/*
 * Binds the views of MeFragment2's layout to the fragment's fields, routes their clicks to the
 * fragment's handler methods, and undoes that binding on request. The constructor looks up each id
 * under the given source view and casts it to the field's type before storing it on the target.
 * For clickable ids it also keeps the view in a private field and attaches a debouncing click
 * listener that calls a fragment method. unbind relies on those saved views to detach every
 * listener and nulls the fragment's fields, so it must come after construction and may run only
 * once. Several ids share onViewClicked, which receives the clicked view so the fragment can tell
 * them apart.
 */
package com.caltebex.sns.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaychan.viewlib.NumberRunningTextView;
import com.caltebex.sns.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Holds the fragment and each clickable view between construction and unbind; the view fields
 * exist only so unbind can remove their listeners.
 */
public class MeFragment2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings have already been
     * released.
     */
    private MeFragment2 target;

    /**
     * Each of these view fields is assigned once in the constructor and reset to null in unbind
     * after its listener is removed.
     */
    private View view827;
    private View view1164;
    private View view1160;
    private View view1157;
    private View view870;
    private View view859;
    private View view851;
    private View view871;
    private View view853;
    private View view868;
    private View view1181;
    private View view1177;
    private View view854;
    private View view872;
    private View view1190;
    private View view1189;
    private View view1194;

    /**
     * source is the root view to search. Each lookup throws if the id is absent or the view is not
     * of the expected type, so a layout missing any of these ids fails here rather than on first
     * use.
     */
    public MeFragment2_ViewBinding(final MeFragment2 target, View source) {
        this.target = target;

        // One local is reused for every clickable lookup, so each view must be saved to its own
        // field before the next lookup overwrites it.
        View view;
        // The description names both the field and the method; it only surfaces in the exception
        // message when the id is missing or the cast fails.
        view = Utils.findRequiredView(source, R.id.tv_user_recharge, "field 'tvUserRecharge' and method 'jumpRechargeActivity'");
        target.tvUserRecharge = Utils.castView(view, R.id.tv_user_recharge, "field 'tvUserRecharge'", TextView.class);
        view827 = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself after a
        // handled click, so a quick double tap calls jumpRechargeActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpRechargeActivity();
            }
        });
        // The fans count view calls jumpFollowerList, while the attention count below calls
        // jumpFansList; the label views bound near the end repeat these same pairings.
        view = Utils.findRequiredView(source, R.id.tv_mine_fans_count, "field 'mineFansCount' and method 'jumpFollowerList'");
        target.mineFansCount = Utils.castView(view, R.id.tv_mine_fans_count, "field 'mineFansCount'", TextView.class);
        view1164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpFollowerList();
            }
        });
        // The visit count view and the friend count label further down both lead to jumpVisitList.
        view = Utils.findRequiredView(source, R.id.tv_mine_visit_count, "field 'mineVisitCount' and method 'jumpVisitList'");
        target.mineVisitCount = Utils.castView(view, R.id.tv_mine_visit_count, "field 'mineVisitCount'", TextView.class);
        view1160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpVisitList();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_attention_count, "field 'mineAttentionCount' and method 'jumpFansList'");
        target.mineAttentionCount = Utils.castView(view, R.id.tv_mine_attention_count, "field 'mineAttentionCount'", TextView.class);
        view1157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpFansList();
            }
        });
        // Display-only views get a typed field but no listener and no saved view, so unbind only
        // nulls their fields.
        target.tvUserDiamond = Utils.findRequiredViewAsType(source, R.id.tv_user_diamond, "field 'tvUserDiamond'", TextView.class);
        target.nrtvUserDiamond = Utils.findRequiredViewAsType(source, R.id.nrtv_user_diamond, "field 'nrtvUserDiamond'", NumberRunningTextView.class);
        // Bound as a TextView, so the layout element with this id must be a TextView or a
        // subclass, or the cast throws during construction.
        target.ivMeAvatarStatue = Utils.findRequiredViewAsType(source, R.id.iv_me_avatar_statue, "field 'ivMeAvatarStatue'", TextView.class);
        target.ivMeAvatarItem = Utils.findRequiredViewAsType(source, R.id.iv_me_avatar_item, "field 'ivMeAvatarItem'", ImageView.class);
        target.tvUserDiamondGreen = Utils.findRequiredViewAsType(source, R.id.tv_user_diamond_green, "field 'tvUserDiamondGreen'", TextView.class);
        target.ivUserDiamondGreen = Utils.findRequiredViewAsType(source, R.id.iv_user_diamond_green, "field 'ivUserDiamondGreen'", ImageView.class);
        target.tvUserDiamondGreenTip = Utils.findRequiredViewAsType(source, R.id.tv_user_diamond_green_tip, "field 'tvUserDiamondGreenTip'", TextView.class);
        target.llDiamondGreen = Utils.findRequiredViewAsType(source, R.id.ll_diamond_green, "field 'llDiamondGreen'", LinearLayout.class);
        target.rl_recharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
        target.ivUserSex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex, "field 'ivUserSex'", ImageView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age, "field 'tvUserAge'", TextView.class);
        target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
        target.tvPersonalizedSignature = Utils.findRequiredViewAsType(source, R.id.tv_personalized_signature, "field 'tvPersonalizedSignature'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QMUIRadiusImageView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        // Clickable rows from here on either call a handler of their own or share onViewClicked
        // with other rows.
        view = Utils.findRequiredView(source, R.id.ll_task_center, "field 'llTaskCenter' and method 'TaskCenter'");
        target.llTaskCenter = Utils.castView(view, R.id.ll_task_center, "field 'llTaskCenter'", LinearLayout.class);
        view870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.TaskCenter();
            }
        });
        // onViewClicked receives the clicked view p0, so the fragment can branch on its id. For
        // example, a tap on ll_income arrives as that LinearLayout, not as this row.
        view = Utils.findRequiredView(source, R.id.ll_invite_friends, "field 'llInviteFriends' and method 'onViewClicked'");
        target.llInviteFriends = Utils.castView(view, R.id.ll_invite_friends, "field 'llInviteFriends'", LinearLayout.class);
        view859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_my_shouhu_list, "field 'clMyShouhuList' and method 'onViewClicked'");
        target.clMyShouhuList = Utils.castView(view, R.id.cl_my_shouhu_list, "field 'clMyShouhuList'", ConstraintLayout.class);
        view851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row calls BindingBobile with no argument, so only this view is wired to that
        // handler.
        view = Utils.findRequiredView(source, R.id.cl_intent_binding_mobile, "field 'clIntentBindingMobile' and method 'BindingBobile'");
        target.clIntentBindingMobile = Utils.castView(view, R.id.cl_intent_binding_mobile, "field 'clIntentBindingMobile'", ConstraintLayout.class);
        view871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.BindingBobile();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_income, "field 'llIncome' and method 'onViewClicked'");
        target.llIncome = Utils.castView(view, R.id.ll_income, "field 'llIncome'", LinearLayout.class);
        view853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_beauty_setting, "field 'llBeautySetting' and method 'onViewClicked'");
        target.llBeautySetting = Utils.castView(view, R.id.ll_beauty_setting, "field 'llBeautySetting'", LinearLayout.class);
        view868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_record, "field 'll_my_record' and method 'onViewClicked'");
        target.ll_my_record = Utils.castView(view, R.id.ll_my_record, "field 'll_my_record'", LinearLayout.class);
        view1181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_say_hello, "field 'll_say_hello' and method 'onViewClicked'");
        target.ll_say_hello = Utils.castView(view, R.id.ll_say_hello, "field 'll_say_hello'", LinearLayout.class);
        view1177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvLevel is display only, placed between clickable rows; the order of lookups here has no
        // effect on behaviour.
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cl_contact_service, "field 'clContactService' and method 'ContactService'");
        target.clContactService = Utils.castView(view, R.id.cl_contact_service, "field 'clContactService'", ConstraintLayout.class);
        view854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ContactService();
            }
        });
        target.tvContactServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_contact_service_count, "field 'tvContactServiceCount'", TextView.class);
        target.tvStoreDesc = Utils.findRequiredViewAsType(source, R.id.tv_store_desc, "field 'tvStoreDesc'", TextView.class);
        // onClick here takes no argument, unlike onViewClicked, so it cannot see which view fired
        // it; only this one view calls it.
        view = Utils.findRequiredView(source, R.id.cl_contact_store, "field 'clContactStore' and method 'onClick'");
        target.clContactStore = Utils.castView(view, R.id.cl_contact_store, "field 'clContactStore'", ConstraintLayout.class);
        view872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvContactStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_contact_store_title, "field 'tvContactStoreTitle'", TextView.class);
        // Label views carry only a method, so no target field is set. Each repeats the handler of
        // the count beside it, so a tap on either the number or its label opens the same list.
        view = Utils.findRequiredView(source, R.id.tv_mine_attention_count_label, "method 'jumpFansList'");
        view1159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpFansList();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_fans_count_label, "method 'jumpFollowerList'");
        view1162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpFollowerList();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_friend_count_label, "method 'jumpVisitList'");
        view1166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpVisitList();
            }
        });
        // The edit button has no target field; only its view is kept, for listener removal in
        // unbind.
        view = Utils.findRequiredView(source, R.id.rl_mine_edit_btn, "method 'jumpActivityMeEdit'");
        view1190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpActivityMeEdit();
            }
        });
        // This row and the certification row below join the shared onViewClicked, making nine
        // views in all that reach it, the settings row included.
        view = Utils.findRequiredView(source, R.id.ll_my_dynamic, "method 'onViewClicked'");
        view1189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_certification, "method 'onViewClicked'");
        view1194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last binding uses a named listener class instead of an anonymous one. It still
        // forwards the view to onViewClicked, so behaviour matches the rows above.
        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
        view1192 = view;
        // This listener receives this binding as well as the fragment, so it keeps both reachable
        // until unbind removes it.
        view.setOnClickListener(new OnViewClickedListener(this, target));
    }

    /**
     * These fields are declared after the constructor but still assigned inside it, since Java
     * field order does not limit use within methods.
     */
    private View view1159;
    private View view1162;
    private View view1166;
    private View view1192;

    /**
     * After this runs, the fragment's bound fields are null and no saved view holds a listener
     * that refers to the fragment.
     */
    @Override
    public void unbind() {
        MeFragment2 target = this.target;
        // A second call finds target already null and throws before touching the views, whose
        // saved fields would also be null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so that any later call is rejected by the check above.
        this.target = null;

        // Only the fields the constructor set are nulled; the label, edit, dynamic, certification
        // and settings views had no target field.
        target.tvUserRecharge = null;
        target.mineFansCount = null;
        target.mineVisitCount = null;
        target.mineAttentionCount = null;
        target.tvUserDiamond = null;
        target.nrtvUserDiamond = null;
        target.ivMeAvatarStatue = null;
        target.ivMeAvatarItem = null;
        target.tvUserDiamondGreen = null;
        target.ivUserDiamondGreen = null;
        target.tvUserDiamondGreenTip = null;
        target.llDiamondGreen = null;
        target.rl_recharge = null;
        target.ivUserSex = null;
        target.tvUserAge = null;
        target.tvUserNickname = null;
        target.tvPersonalizedSignature = null;
        target.ivAvatar = null;
        target.tvUserId = null;
        target.llTaskCenter = null;
        target.llInviteFriends = null;
        target.clMyShouhuList = null;
        target.clIntentBindingMobile = null;
        target.llIncome = null;
        target.llBeautySetting = null;
        target.ll_my_record = null;
        target.ll_say_hello = null;
        target.tvLevel = null;
        target.clContactService = null;
        target.tvContactServiceCount = null;
        target.tvStoreDesc = null;
        target.clContactStore = null;
        target.tvContactStoreTitle = null;

        // Removing each listener drops its reference to the fragment, so views that outlive the
        // binding do not keep the fragment reachable.
        view827.setOnClickListener(null);
        view827 = null;
        view1164.setOnClickListener(null);
        view1164 = null;
        view1160.setOnClickListener(null);
        view1160 = null;
        view1157.setOnClickListener(null);
        view1157 = null;
        view870.setOnClickListener(null);
        view870 = null;
        view859.setOnClickListener(null);
        view859 = null;
        view851.setOnClickListener(null);
        view851 = null;
        view871.setOnClickListener(null);
        view871 = null;
        view853.setOnClickListener(null);
        view853 = null;
        view868.setOnClickListener(null);
        view868 = null;
        view1181.setOnClickListener(null);
        view1181 = null;
        view1177.setOnClickListener(null);
        view1177 = null;
        view854.setOnClickListener(null);
        view854 = null;
        view872.setOnClickListener(null);
        view872 = null;
        view1159.setOnClickListener(null);
        view1159 = null;
        view1162.setOnClickListener(null);
        view1162 = null;
        view1166.setOnClickListener(null);
        view1166 = null;
        view1190.setOnClickListener(null);
        view1190 = null;
        view1189.setOnClickListener(null);
        view1189 = null;
        view1194.setOnClickListener(null);
        view1194 = null;
        // The settings row's listener is an OnViewClickedListener holding both this binding and
        // the fragment, so clearing it releases both.
        view1192.setOnClickListener(null);
        view1192 = null;
    }
}
