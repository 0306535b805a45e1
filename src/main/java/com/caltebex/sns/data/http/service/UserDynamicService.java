package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 动态
 */
public interface UserDynamicService {

    /** A user's dynamics, newest first, each as the server sends it (content, imgUrl). */
    @FormUrlEncoded
    @POST("user_dynamic/dynamicList")
    Call<ApiBean<List<Object>>> dynamicList(@Field("uid") int uid);
}
