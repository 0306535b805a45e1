/*
 * Fills the shared social list with the blocked users: list(page) hands SocialItemFragment the
 * black-list service's blackList call for that page, and the base class does the loading, paging
 * and rows.
 */
package com.caltebex.sns.ui.social;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;

/**
 * 黑名单: the users the signed-in user blocked.
 */
public class SocialBlackListItemFragment extends SocialItemFragment {

    public static SocialBlackListItemFragment newInstance() {
        return new SocialBlackListItemFragment();
    }

    @Override
    protected Call<? extends ApiBean<? extends Page<? extends UserInfo>>> list(int page) {
        return SnsRepository.getInstance().getUserBlackService().blackList(page);
    }
}
