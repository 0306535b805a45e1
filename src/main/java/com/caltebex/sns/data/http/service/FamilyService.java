package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.FamilySquareBean;
import com.caltebex.sns.data.http.model.MyFamilyInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：家族相关的服务</p>
 */
public interface FamilyService {

    /**
     * Two form POSTs, myFamilyInfo and squareInfo, each sending only t; a form-encoded Retrofit
     * method needs at least one field, and t is the one that meets that rule here.
     */
    @FormUrlEncoded
    @POST("family/myFamilyInfo")
    Call<ApiBean<MyFamilyInfoBean>> myFamilyInfo(@Field("t") long t);

    @FormUrlEncoded
    @POST("family/squareInfo")
    Call<ApiBean<FamilySquareBean>> squareInfo(@Field("t") long t);
}
