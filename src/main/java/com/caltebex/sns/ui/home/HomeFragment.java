package com.caltebex.sns.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;

/**
 * 首页: the home tab.
 */
public class HomeFragment extends Fragment {
    /**
     * Whether the user may see the nearby list: -1 not known yet (reset at logout), 0 no, 1 yes.
     */
    public static int hasNear = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
