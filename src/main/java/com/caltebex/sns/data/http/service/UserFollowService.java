package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：关注相关的服务</p>
 */
public interface UserFollowService {

    @FormUrlEncoded
    @POST("userFollow/follow")
    Call<ApiBean<Object>> follow(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("userFollow/unfollow")
    Call<ApiBean<Object>> unfollow(@Field("uid") int uid);
}
