/*
 * Screen with two tabs, each a paged guard list. It builds the tab titles and fragments, links
 * them to the pager and drag layout, and selects the starting tab from the user's sex value.
 */
package com.caltebex.sns.ui.me.ShouHu;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.MyTabLayout;
import com.caltebex.sns.ui.View.ViewPagerDragLayout;

import java.util.ArrayList;
import java.util.List;

public class MyShouHuListActivity extends BaseActivity {
    @BindView(R.id.mtl_title)
    MyTabLayout mtlTitle;
    @BindView(R.id.vp_viewpager)
    ViewPager2 vpViewpager;
    @BindView(R.id.vpdl_view_page)
    ViewPagerDragLayout vpdlViewPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_hu_list);
        ButterKnife.bind(this);
        isNotTitle(true);

        // Runs after ButterKnife.bind because it uses the bound tab layout, pager and drag layout.
        intiTablayout();
        getList();
    }

    private void intiTablayout() {
        List<String> titles = new ArrayList<>();
        titles.add("我守护的");
        titles.add("守护我的");
        mtlTitle.setTabTitle(titles);

        // Fragments are added in the same order as the titles, so index 0 is MyGuardFragment and
        // index 1 is GuardMeFragment.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyGuardFragment());
        fragments.add(new GuardMeFragment());
        mtlTitle.setViewPage2(this, vpViewpager, fragments);
        vpdlViewPage.setViewPager(vpViewpager);

        // A value of 1 selects tab 0; any other value, including 0 or 2, selects tab 1.
        if (SnsRepository.getInstance().getUserSex() == 1)
            mtlTitle.selectItem(0);
        else
            mtlTitle.selectItem(1);
    }

    public void onGetBack(View v) {
        finish();
    }

    private void getList() {
    }
}
