/*
 * Feeds a ViewPager from a fixed list of fragments: each page is the fragment at that index, and
 * the page count is the list's size. behavior is passed through to FragmentPagerAdapter, which
 * uses it to choose the lifecycle state of pages that are off screen.
 */
package com.caltebex.sns.ui.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a ViewPager, one fragment each.
 */
public class ViewPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList;

    public ViewPageAdapter(FragmentManager manager, int behavior, List<Fragment> fragmentList) {
        super(manager, behavior);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
