/*
 * Fills the shared social list from the follow service's followList call: list(page) returns that
 * call for the requested page, and SocialItemFragment does the loading, paging and rows.
 */
package com.caltebex.sns.ui.social;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;

/**
 * 我喜欢的: the users the signed-in user follows.
 */
public class SocialFansItemFragment extends SocialItemFragment {

    public static SocialFansItemFragment newInstance() {
        return new SocialFansItemFragment();
    }

    @Override
    protected Call<? extends ApiBean<? extends Page<? extends UserInfo>>> list(int page) {
        return SnsRepository.getInstance().getUserFollowService().followList(page);
    }
}
