/*
 * Binds CompletionActivity's views by id into its fields and routes clicks to it. rl_man and
 * rl_woman go to onClick(View), and tv_jump goes to the no-argument onClick(), each through a
 * debouncing listener. unbind reverses all of this.
 */
package com.caltebex.sns.ui.init;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltebex.sns.R;

public class CompletionActivity_ViewBinding implements Unbinder {
    private CompletionActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View view7f0907ca;
    private View view7f0907d7;
    private View view7f0909f6;

    public CompletionActivity_ViewBinding(CompletionActivity target) {
        // Uses the window's decor view as the root that ids are looked up in.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws when an id is missing from the layout, so the layout must contain
     * every id named here.
     */
    public CompletionActivity_ViewBinding(final CompletionActivity target, View source) {
        this.target = target;

        View view;
        target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
        target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_man, "field 'rlMan' and method 'onClick'");
        target.rlMan = Utils.castView(view, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
        view7f0907ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
        target.ivWoman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_woman, "field 'rlWoman' and method 'onClick'");
        target.rlWoman = Utils.castView(view, R.id.rl_woman, "field 'rlWoman'", RelativeLayout.class);
        view7f0907d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvHeaderSuggest = Utils.findRequiredViewAsType(source, R.id.tv_header_suggest, "field 'tvHeaderSuggest'", TextView.class);
        // tv_jump gets no field; only its click handler is attached.
        view = Utils.findRequiredView(source, R.id.tv_jump, "method 'onClick'");
        view7f0909f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CompletionActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMan = null;
        target.ivMan = null;
        target.rlMan = null;
        target.tvWoman = null;
        target.ivWoman = null;
        target.rlWoman = null;
        target.tvHeaderSuggest = null;

        view7f0907ca.setOnClickListener(null);
        view7f0907ca = null;
        view7f0907d7.setOnClickListener(null);
        view7f0907d7 = null;
        view7f0909f6.setOnClickListener(null);
        view7f0909f6 = null;
    }
}
