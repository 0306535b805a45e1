/*
 * Retrofit interface for the user's settings: two reads, one report and one purchase, each a
 * form-encoded POST that returns a Call and does nothing until it is executed.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.OpenBeautyBean;
import com.caltebex.sns.data.http.model.VideoSettingBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：用户设置相关的服务</p>
 */
public interface UserSettingsService {

    @FormUrlEncoded
    @POST("userSettings/getMyVideoSetting")
    Call<ApiBean<VideoSettingBean>> getMyVideoSetting(@Field("t") long t);

    /**
     * Both values go as plain ints; the reply's payload is untyped.
     */
    @FormUrlEncoded
    @POST("userSettings/reportSettingCanDrawOverlays")
    Call<ApiBean<Object>> reportSettingCanDrawOverlays(@Field("sdkInt") int sdkInt, @Field("canDraw") int canDraw);

    @FormUrlEncoded
    @POST("userSettings/checkBeauty")
    Call<ApiBean<OpenBeautyBean>> checkBeauty(@Field("t") long t);

    /**
     * Sends only t; the request does not name what is bought.
     */
    @FormUrlEncoded
    @POST("userSettings/payBeautyOrder")
    Call<ApiBean<Boolean>> payBeautyOrder(@Field("t") long t);
}
