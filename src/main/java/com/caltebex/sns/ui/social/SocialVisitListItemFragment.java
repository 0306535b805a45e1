/*
 * Fills the shared social list with the users who visited the profile: list(page) returns the user
 * service's visitList call for the page, and SocialItemFragment loads, pages and draws the rows.
 */
package com.caltebex.sns.ui.social;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;

/**
 * 看过我的: the users who looked at the signed-in user's profile.
 */
public class SocialVisitListItemFragment extends SocialItemFragment {

    public static SocialVisitListItemFragment newInstance() {
        return new SocialVisitListItemFragment();
    }

    @Override
    protected Call<? extends ApiBean<? extends Page<? extends UserInfo>>> list(int page) {
        return SnsRepository.getInstance().getUserService().visitList(page);
    }
}
