/*
 * Three form POSTs under im/: chat and conversationInfo fetch data for a target or a user, and
 * giveGift sends a targetId with an int giftId and returns a GifBean.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ChatInfo;
import com.caltebex.sns.data.http.model.ConversationInfo;
import com.caltebex.sns.data.http.model.GifBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：聊天相关的服务</p>
 */
public interface IMService {

    /**
     * conversationType is a String, so its allowed values are set by the server, not by an enum
     * here.
     */
    @FormUrlEncoded
    @POST("im/chat")
    Call<ApiBean<ChatInfo>> chat(@Field("targetId") String targetId, @Field("conversationType") String conversationType);

    @FormUrlEncoded
    @POST("im/conversationInfo")
    Call<ApiBean<ConversationInfo>> conversationInfo(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("im/giveGift")
    Call<ApiBean<GifBean>> giveGift(@Field("targetId") String targetId, @Field("giftId") int giftId);
}
