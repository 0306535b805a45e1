package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：黑名单相关的服务</p>
 */
public interface UserBlackService {

    @FormUrlEncoded
    @POST("userBlack/black")
    Call<ApiBean<Object>> black(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("userBlack/unblack")
    Call<ApiBean<Object>> unblack(@Field("uid") int uid);
}
