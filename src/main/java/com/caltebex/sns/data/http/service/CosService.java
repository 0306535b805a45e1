/*
 * One form POST, getCredential, that sends a type and an ext string and returns a CosCredential
 * inside ApiBean; a null type or ext is left out of the form.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.CosCredential;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：文件上传相关的服务</p>
 */
public interface CosService {

    @FormUrlEncoded
    @POST("cos/getCredential")
    Call<ApiBean<CosCredential>> getCredential(@Field("type") String type, @Field("ext") String ext);
}
