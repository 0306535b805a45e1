package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ProductBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 充值商品
 */
public interface ProductService {

    /** What can be bought with money: diamonds. */
    @FormUrlEncoded
    @POST("product/productList")
    Call<ApiBean<List<ProductBean>>> productList(@Field("long") long longtime);
}
