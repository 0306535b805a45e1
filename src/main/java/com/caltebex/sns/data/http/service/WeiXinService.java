package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.AskForWXResultBean;
import com.caltebex.sns.data.http.model.WxOrderInfoNewBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：要微信号(1.x)相关的服务</p>
 */
public interface WeiXinService {

    @FormUrlEncoded
    @POST("weiXin/canAskForCode")
    Call<ApiBean<AskForWXResultBean>> canAskForCode(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("weiXin/queryOrderInfoById")
    Call<ApiBean<WxOrderInfoNewBean>> queryOrderInfoById(@Field("orderId") int orderId);

    @FormUrlEncoded
    @POST("weiXin/confirm")
    Call<ApiBean<Boolean>> confirm(@Field("orderId") int orderId);

    /** 1.x: buys the asking for a user's WeChat id with one of the gifts; the order is in the answer. */
    @FormUrlEncoded
    @POST("weiXin/askForCode")
    Call<ApiBean<AskForWXResultBean>> askForCode(@Field("giftId") int giftId, @Field("toUid") int toUid);
}
