/*
 * Two form POSTs: devRegisterV2 sends ten device-description strings and returns a DeviceBean, and
 * reportDevice sends a devId, manufacturer and pushId and returns a Boolean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.DeviceBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：设备相关的服务</p>
 */
public interface DeviceService {

    /**
     * Retrofit drops any of these fields whose value is null instead of sending it empty, so the
     * server sees it as absent.
     */
    @FormUrlEncoded
    @POST("device/devRegisterV2")
    Call<ApiBean<DeviceBean>> devRegisterV2(@Field("brand") String brand, @Field("model") String model, @Field("sysVersion") String sysVersion, @Field("language") String language, @Field("imei") String imei, @Field("imsi") String imsi, @Field("oaid") String oaid, @Field("mac") String mac, @Field("androidId") String androidId, @Field("unionDevId") String unionDevId);

    @FormUrlEncoded
    @POST("device/reportDevice")
    Call<ApiBean<Boolean>> reportDevice(@Field("devId") String devId, @Field("manufacturer") String manufacturer, @Field("pushId") String pushId);
}
