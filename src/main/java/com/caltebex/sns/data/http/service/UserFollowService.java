/*
 * Retrofit interface for following: two actions take a target uid, and two paged lists of UserInfo
 * take only a page number and send no user id.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：关注相关的服务</p>
 */
public interface UserFollowService {

    /**
     * Follows the user with this uid; the payload is declared as Object, so no model is read from
     * it.
     */
    @FormUrlEncoded
    @POST("userFollow/follow")
    Call<ApiBean<Object>> follow(@Field("uid") int uid);

    /**
     * Reverses follow for the same uid.
     */
    @FormUrlEncoded
    @POST("userFollow/unfollow")
    Call<ApiBean<Object>> unfollow(@Field("uid") int uid);

    /** 我喜欢的: the users the signed-in user follows. */
    @FormUrlEncoded
    @POST("userFollow/followList")
    Call<ApiBean<Page<UserInfo>>> followList(@Field("pageId") int page);

    /** 喜欢我的: the users who follow the signed-in user. */
    @FormUrlEncoded
    @POST("userFollow/fansList")
    Call<ApiBean<Page<UserInfo>>> fansList(@Field("pageId") int page);
}
