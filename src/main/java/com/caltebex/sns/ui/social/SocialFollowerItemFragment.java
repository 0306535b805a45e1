/*
 * Fills the shared social list from the follow service's fansList call: list(page) returns that
 * call for the requested page, and SocialItemFragment does the loading, paging and rows.
 */
package com.caltebex.sns.ui.social;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;

/**
 * 喜欢我的: the users who follow the signed-in user.
 */
public class SocialFollowerItemFragment extends SocialItemFragment {

    public static SocialFollowerItemFragment newInstance() {
        return new SocialFollowerItemFragment();
    }

    @Override
    protected Call<? extends ApiBean<? extends Page<? extends UserInfo>>> list(int page) {
        return SnsRepository.getInstance().getUserFollowService().fansList(page);
    }
}
