/*
 * Form POSTs for signing in and out: the four login methods differ only in their leading fields
 * and each returns a LoginToken, while logout, logout_unauthorized and randomNickName send only t.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.LoginToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：登录相关的服务</p>
 */
public interface LoginService {

    @FormUrlEncoded
    @POST("login/logout")
    Call<ApiBean<Object>> logout(@Field("t") long t);

    @FormUrlEncoded
    @POST("login/logout_unauthorized")
    Call<ApiBean<Object>> logout_unauthorized(@Field("t") long t);

    @FormUrlEncoded
    @POST("login/randomNickName")
    Call<ApiBean<String>> randomNickName(@Field("t") long t);

    /**
     * The ten trailing fields, channel through appStore, are the same in all four login methods,
     * so a change to one shared field has to be made in each of them.
     */
    @FormUrlEncoded
    @POST("login/verifySms")
    Call<ApiBean<LoginToken>> verifySms(@Field("mobile") String mobile, @Field("code") String code, @Field("channel") String channel, @Field("bindData") String bindData, @Field("imei") String imei, @Field("imsi") String imsi, @Field("oaid") String oaid, @Field("mac") String mac, @Field("androidId") String androidId, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("appStore") String appStore);

    @FormUrlEncoded
    @POST("login/loginYDOneKeyPass")
    Call<ApiBean<LoginToken>> loginYDOneKeyPass(@Field("token") String token, @Field("accessCode") String accessCode, @Field("channel") String channel, @Field("bindData") String bindData, @Field("imei") String imei, @Field("imsi") String imsi, @Field("oaid") String oaid, @Field("mac") String mac, @Field("androidId") String androidId, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("appStore") String appStore);

    @FormUrlEncoded
    @POST("login/loginWeChat")
    Call<ApiBean<LoginToken>> loginWeChat(@Field("code") String code, @Field("channel") String channel, @Field("bindData") String bindData, @Field("imei") String imei, @Field("imsi") String imsi, @Field("oaid") String oaid, @Field("mac") String mac, @Field("androidId") String androidId, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("appStore") String appStore);

    /**
     * longitude and latitude are Strings, so the caller decides their text format; passing null
     * for either leaves that field out of the form.
     */
    @FormUrlEncoded
    @POST("login/loginAccount")
    Call<ApiBean<LoginToken>> loginAccount(@Field("account") String account, @Field("password") String password, @Field("channel") String channel, @Field("bindData") String bindData, @Field("imei") String imei, @Field("imsi") String imsi, @Field("oaid") String oaid, @Field("mac") String mac, @Field("androidId") String androidId, @Field("longitude") String longitude, @Field("latitude") String latitude, @Field("appStore") String appStore);
}
