/*
 * One form POST, showButton, that sends only t and returns a Boolean wrapped in ApiBean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：抽奖相关的服务</p>
 */
public interface LuckyDrawService {

    @FormUrlEncoded
    @POST("luckyDraw/showButton")
    Call<ApiBean<Boolean>> showButton(@Field("t") long t);
}
