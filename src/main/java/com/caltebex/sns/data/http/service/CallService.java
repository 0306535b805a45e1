/*
 * Retrofit form POSTs for calls: two Info methods fetch a CallInfo for a targetId and mediaType,
 * five report methods send events keyed by callId, and game_dice sends a session, room and target.
 * Each returns a Call that sends nothing until executed or enqueued; a Call runs only once, so a
 * retry needs clone().
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.CallInfo;
import com.caltebex.sns.data.http.model.GameDiceBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：通话相关的服务</p>
 */
public interface CallService {

    @FormUrlEncoded
    @POST("call/callInInfo")
    Call<ApiBean<CallInfo>> callInInfo(@Field("targetId") String targetId, @Field("mediaType") int mediaType);

    @FormUrlEncoded
    @POST("call/callOutInfo")
    Call<ApiBean<CallInfo>> callOutInfo(@Field("targetId") String targetId, @Field("mediaType") int mediaType);

    /**
     * callIn and callOut return ApiBean<Object>, so their payload is untyped and readers cannot
     * rely on its shape.
     */
    @FormUrlEncoded
    @POST("call/callIn")
    Call<ApiBean<Object>> callIn(@Field("callId") String callId, @Field("targetId") String targetId, @Field("mediaType") int mediaType);

    @FormUrlEncoded
    @POST("call/callOut")
    Call<ApiBean<Object>> callOut(@Field("callId") String callId, @Field("targetId") String targetId, @Field("mediaType") int mediaType);

    @FormUrlEncoded
    @POST("call/callConnected")
    Call<ApiBean<Object>> callConnected(@Field("callId") String callId, @Field("sessionId") String sessionId, @Field("targetId") String targetId, @Field("mediaType") int mediaType);

    /**
     * reason is a primitive int; Retrofit sends it as decimal text, and unlike a null String field
     * it can never be left out of the form.
     */
    @FormUrlEncoded
    @POST("call/callDisconnected")
    Call<ApiBean<Object>> callDisconnected(@Field("callId") String callId, @Field("sessionId") String sessionId, @Field("reason") int reason);

    @FormUrlEncoded
    @POST("call/callHandUp")
    Call<ApiBean<Object>> callHandUp(@Field("callId") String callId);

    @FormUrlEncoded
    @POST("call/game_dice")
    Call<ApiBean<GameDiceBean>> game_dice(@Field("sessionId") String sessionId, @Field("roomId") String roomId, @Field("targetId") String targetId);
}
