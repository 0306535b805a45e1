/*
 * Retrofit form-POST endpoints under autoHello/: one that sends only t and two that report a
 * result for a userId, each answered with an ApiBean holding a Boolean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：自动打招呼相关的服务</p>
 */
public interface AutoHelloService {

    @FormUrlEncoded
    @POST("autoHello/canUse")
    Call<ApiBean<Boolean>> canUse(@Field("t") long t);

    @FormUrlEncoded
    @POST("autoHello/reportSuccess")
    Call<ApiBean<Boolean>> reportSuccess(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("autoHello/reportFail")
    Call<ApiBean<Boolean>> reportFail(@Field("userId") String userId);
}
