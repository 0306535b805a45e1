/*
 * Binds MyShouHuListActivity's tab layout, pager and drag layout from a root view, and clears them
 * in unbind. Each lookup is required, so a missing view fails the bind.
 */
package com.caltebex.sns.ui.me.ShouHu;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.View.MyTabLayout;
import com.caltebex.sns.ui.View.ViewPagerDragLayout;

public class MyShouHuListActivity_ViewBinding implements Unbinder {
  private MyShouHuListActivity target;

  public MyShouHuListActivity_ViewBinding(MyShouHuListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyShouHuListActivity_ViewBinding(MyShouHuListActivity target, View source) {
    this.target = target;

    target.mtlTitle = Utils.findRequiredViewAsType(source, R.id.mtl_title, "field 'mtlTitle'", MyTabLayout.class);
    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager2.class);
    target.vpdlViewPage = Utils.findRequiredViewAsType(source, R.id.vpdl_view_page, "field 'vpdlViewPage'", ViewPagerDragLayout.class);
  }

  @Override
  public void unbind() {
    MyShouHuListActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtlTitle = null;
    target.vpViewpager = null;
    target.vpdlViewPage = null;
  }
}
