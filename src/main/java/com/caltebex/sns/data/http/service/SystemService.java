package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.AppUpdateInfo;
import com.caltebex.sns.data.http.model.BannerBean;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.GiftGuideBean;
import com.caltebex.sns.data.http.model.SysOption;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：系统相关的服务</p>
 */
public interface SystemService {

    /**
     * 1、系统配置信息
     *
     * @param longTime   是
     */
    @FormUrlEncoded
    @POST("system/option")
    Call<ApiBean<SysOption>> option(@Field("t") long longTime);

    /**
     * 7、系统日志
     *
     * @param str   是
     */
    @FormUrlEncoded
    @POST("system/log")
    Call<ApiBean<Object>> log(@Field("str") String str);

    /**
     * 8、app错误日志
     *
     * @param uid       是
     * @param content   是
     */
    @FormUrlEncoded
    @POST("appLog/app_error_log")
    Call<ApiBean<Boolean>> app_error_log(@Field("uid") int uid, @Field("content") String content);

    /**
     * 版本升级检测
     */
    @FormUrlEncoded
    @POST("system/updateCheck")
    Call<ApiBean<AppUpdateInfo>> updateCheck(@Field("channel") String channelCode, @Field("versionCode") int versionCode);


    /**
     * 获取banner
     */
    @FormUrlEncoded
    @POST("system/getBannerList")
    Call<ApiBean<List<BannerBean>>> getBannerList(@Field("tag") String tag);


    /**
     * 8、礼物列表
     *
     * @param longtime        非正常长印
     */
    @FormUrlEncoded
    @POST("system/giftList")
    Call<ApiBean<List<Gift>>> giftList(@Field("long") long longtime);

    /**
     * 礼物引导
     *
     * @param longtime        非正常长印
     */
    @FormUrlEncoded
    @POST("system/giftGuide")
    Call<ApiBean<GiftGuideBean>> giftGuide(@Field("long") long longtime);
}
