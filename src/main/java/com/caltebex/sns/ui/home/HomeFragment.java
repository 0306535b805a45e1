/*
 * Home tab that pages between the recommend list and, when hasNear is 1, the nearby list, with tab
 * titles to match. It is registered on EventBus while its view exists and shows each
 * AdvMainFlyingEvent in the flying banner on the main thread.
 */
package com.caltebex.sns.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.event.AdvMainFlyingEvent;
import com.caltebex.sns.ui.View.FlyScreenAdvertView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: the home tab: the recommend grid and, for users the server lets see it, the nearby grid;
 * gift broadcasts fly across the top.
 */
public class HomeFragment extends Fragment {
    /**
     * Whether the user may see the nearby list: -1 not known yet (reset at logout), 0 no, 1 yes.
     */
    public static int hasNear = -1;
    private FlyScreenAdvertView flyScreen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The repository is asked only while the value is unknown; later views reuse the cached
        // static value until it is set back to -1.
        if (hasNear == -1) {
            hasNear = SnsRepository.getInstance().getUserHasNear();
        }
        flyScreen = view.findViewById(R.id.fsv_fly_screen);
        ViewPager2 vpHome = view.findViewById(R.id.vp_home);
        vpHome.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? HomeUserListItemFragment.newInstance() : HomeUserNearbyListItemFragment.newInstance();
            }

            @Override
            public int getItemCount() {
                // Any value other than 1 (0 or -1) gives one page, so position 1 and the nearby
                // fragment are never created.
                return hasNear == 1 ? 2 : 1;
            }
        });
        new TabLayoutMediator(view.findViewById(R.id.tl_home), vpHome, (tab, position) -> tab.setText(position == 0 ? "推荐" : "附近")).attach();
        // Registration is tied to the view's lifetime: it is undone in onDestroyView, so a
        // recreated view registers again without a double registration.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlyingEvent(AdvMainFlyingEvent event) {
        // Events arrive only while the view exists, so flyScreen has been set by the time one
        // arrives.
        flyScreen.setVisibility(View.VISIBLE);
        flyScreen.setData(event);
        flyScreen.show();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
