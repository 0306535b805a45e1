package com.caltebex.sns.ui.social;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.StatisticsUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 社交关系页面
 */
public class SocialTabLayoutActivity extends BaseActivity {

    String socialType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_tab_layout);

        initTitle("社交关系");

        Intent intent = getIntent();
        if (intent != null) {
            socialType = intent.getStringExtra("SocialType");
        }
        if (TextUtils.isEmpty(socialType)) {
            ToastUtils.showLong("页面初始化失败，请重试");
            finish();
            return;
        }

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager2 = findViewById(R.id.viewpager);
        viewPager2.setUserInputEnabled(true);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return SocialFansItemFragment.newInstance();
                    case 1:
                        return SocialFollowerItemFragment.newInstance();
                    case 2:
                        return SocialVisitListItemFragment.newInstance();
                    case 3:
                        return SocialBlackListItemFragment.newInstance();
                }
                return null;
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("我喜欢的");
                    break;
                case 1:
                    tab.setText("喜欢我的");
                    tab.select();
                    break;
                case 2:
                    tab.setText("看过我的");
                    break;
                case 3:
                    tab.setText("黑名单");
                    break;
            }
        }).attach();

        switch (socialType) {
            case "fans":
                tabLayout.getTabAt(0).select();
                break;
            case "follower":
                tabLayout.getTabAt(1).select();
                break;
            case "visit":
                tabLayout.getTabAt(2).select();
                break;
            case "black":
                tabLayout.getTabAt(3).select();
                break;
        }
        addCLickEvent(tabLayout.getSelectedTabPosition());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                addCLickEvent(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void addCLickEvent(int position) {
        if (position == 0) {
            StatisticsUtils.tongjiClick(StatisticsUtils.EventKey.click_shejiao_i_like_tab);
        } else if (position == 1) {
            StatisticsUtils.tongjiClick(StatisticsUtils.EventKey.click_shejiao_like_me_tab);
        } else if (position == 2) {
            StatisticsUtils.tongjiClick(StatisticsUtils.EventKey.click_shejiao_see_me_tab);
        } else if (position == 3) {
            StatisticsUtils.tongjiClick(StatisticsUtils.EventKey.click_shejiao_black_list_tab);
        }
    }
}
