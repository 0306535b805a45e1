/*
 * Form POSTs under pay/: alipay_init sends a bizCode and returnUrl, alipay_notify sends a
 * certifyId, and alipay2 and wxpay3 take the same productId, channelCode and bindData but differ
 * in what comes back.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.AliPayInfo;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.WxPayInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：支付和认证相关的服务</p>
 */
public interface PayService {

    @FormUrlEncoded
    @POST("pay/alipay_init")
    Call<ApiBean<AliPayInfo>> alipay_init(@Field("bizCode") String bizCode, @Field("returnUrl") String returnUrl);

    @FormUrlEncoded
    @POST("pay/alipay_notify")
    Call<ApiBean<Boolean>> alipay_notify(@Field("certifyId") String certifyId);

    @FormUrlEncoded
    @POST("pay/alipay2")
    Call<ApiBean<String>> alipay2(@Field("productId") int productId, @Field("channelCode") String channelCode, @Field("bindData") String bindData);

    /**
     * wxpay3 returns a structured WxPayInfo, whereas alipay2 returns its result as one String.
     */
    @FormUrlEncoded
    @POST("pay/wxpay3")
    Call<ApiBean<WxPayInfo>> wxpay3(@Field("productId") int productId, @Field("channelCode") String channelCode, @Field("bindData") String bindData);
}
