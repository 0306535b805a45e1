package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.AskForWXResultBean;
import com.caltebex.sns.data.http.model.AskForWxRecordBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.ShowButtonBean;
import com.caltebex.sns.data.http.model.WXGifBean;
import com.caltebex.sns.data.http.model.WxOrderInfoNewBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <p>描述：微信号2.0</p>
 */
public interface WeiXin2_0Service {
    /**
     * 审核调用
     *
     * @param giftId 付款类型、0标识无礼物，>0表示礼物ID
     * @param toUid 被要对方用户Id
     */
    @FormUrlEncoded
    @POST("weChat/buyWeiXinCode")
    Call<ApiBean<AskForWXResultBean>> buyWeiXinCode(@Field("giftId") int giftId, @Field("toUid") int toUid);

    /**
     * 确认调用
     *
     * @param orderId 付款ID
     */
    @FormUrlEncoded
    @POST("weChat/confirm")
    Call<ApiBean<Boolean>> confirm(@Field("orderId") int orderId);

    /**
     * 7、获取订单支付信息
     * @param orderId 付款订单ID
     */
    @FormUrlEncoded
    @POST("weChat/queryOrderInfoById2")
    Call<ApiBean<WxOrderInfoNewBean>> queryOrderInfoById2(@Field("orderId") int orderId);

    /**
     * 2.4.3.4、关闭 微信号
     * @param wxCode wxCode
     */
    @FormUrlEncoded
    @POST("weChat/closeWxCode")
    Call<ApiBean<Boolean>> closeWxCode(@Field("wxCode") String wxCode);

    /**
     * 2.4.3.4、设置/修改wxCode
     * @param giftId 微信礼物ID
     * @param wxCode wxCode
     */
    @FormUrlEncoded
    @POST("weChat/modifyWxCode")
    Call<ApiBean<Boolean>> modifyWxCode(@Field("giftId") int giftId, @Field("wxCode") String wxCode);

    /**
     * 可否发申请
     * @param toUid 对方用户ID
     */
    @FormUrlEncoded
    @POST("weChat/canAskForCode")
    Call<ApiBean<AskForWXResultBean>> canAskForCode(@Field("toUid") int toUid);

    /**
     * 申请微信记录
     */
    @FormUrlEncoded
    @POST("weChat/askForList")
    Call<ApiBean<Page<AskForWxRecordBean>>> askForList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 申请我的
     */
    @FormUrlEncoded
    @POST("weChat/askToList")
    Call<ApiBean<Page<AskForWxRecordBean>>> askToList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 微信礼物列表
     */
    @FormUrlEncoded
    @POST("weiXin/getGiftList")
    Call<ApiBean<List<WXGifBean>>> getGiftList(@Field("long") long longtime);


    /**
     * 微信社交送礼区别按钮
     */
    @FormUrlEncoded
    @POST("weChat/showButton")
    Call<ApiBean<ShowButtonBean>> showButton(@Field("toUid") int toUid);
}
