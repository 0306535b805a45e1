/*
 * Binds GuardDetailActivity's list view and empty-state view from a root view, and clears them in
 * unbind, which may run only once.
 */
package com.caltebex.sns.ui.me.ShouHu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.View.RefreshRecyclerView;

public class GuardDetailActivity_ViewBinding implements Unbinder {
  private GuardDetailActivity target;

  public GuardDetailActivity_ViewBinding(GuardDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public GuardDetailActivity_ViewBinding(GuardDetailActivity target, View source) {
    this.target = target;

    target.rrvList = Utils.findRequiredViewAsType(source, R.id.rrv_list, "field 'rrvList'", RefreshRecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuardDetailActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rrvList = null;
    target.llEmpty = null;
  }
}
