/*
 * Retrofit interface for the block list: each method posts one form-encoded field and returns a
 * Call, so nothing reaches the server until the caller executes or enqueues it.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：黑名单相关的服务</p>
 */
public interface UserBlackService {

    /**
     * Blocks the user with this uid; the payload is declared as Object, so no model is read from
     * it.
     */
    @FormUrlEncoded
    @POST("userBlack/black")
    Call<ApiBean<Object>> black(@Field("uid") int uid);

    /**
     * Undoes black for the same uid.
     */
    @FormUrlEncoded
    @POST("userBlack/unblack")
    Call<ApiBean<Object>> unblack(@Field("uid") int uid);

    /** 黑名单: the users the signed-in user blocked. */
    @FormUrlEncoded
    @POST("userBlack/blackList")
    Call<ApiBean<Page<UserInfo>>> blackList(@Field("pageId") int page);
}
