package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.BuyShouHuProductBean;
import com.caltebex.sns.data.http.model.GuardDetailBean;
import com.caltebex.sns.data.http.model.GuardListBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.ShouHuProductBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * <p>描述：护花喔~</p>
 */
public interface GuardService {

    /**
     * 24、可否发送护花卡片分享
     */
    @FormUrlEncoded
    @POST("guard/canSendShare")
    Call<ApiBean<Boolean>> canSendShare(@Field("toUid") int toUid);

    /**
     * 25、护花认定详情
     */
    @FormUrlEncoded
    @POST("guard/guardDetail")
    Call<ApiBean<Page<GuardDetailBean>>> guardDetail(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 26、护花列表-我护花的
     */
    @FormUrlEncoded
    @POST("guard/fromGuardList")
    Call<ApiBean<Page<GuardListBean>>> fromGuardList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 27、护花列表-护花我的
     */
    @FormUrlEncoded
    @POST("guard/toGuardList")
    Call<ApiBean<Page<GuardListBean>>> toGuardList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 28、购买【护花】道具
     */
    @FormUrlEncoded
    @POST("guard/buyGuard")
    Call<ApiBean<BuyShouHuProductBean>> buyGuard(@Field("toUid") int toUid, @Field("productId") int productId);

    /**
     * 【护花】道具列表
     */
    @FormUrlEncoded
    @POST("guard/productList")
    Call<ApiBean<List<ShouHuProductBean>>> productList(@Field("longtime") long longtime);

}
