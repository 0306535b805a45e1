/*
 * Retrofit interface for user lookups and recommendation lists, each a form-encoded POST returning
 * a Call around ApiBean. The four V3 lists share one shape: a time and a page go in, and a Page of
 * UserInfo comes out. SnsAutoHelloService calls userListV3 with the current time in seconds.
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ChatUpText;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserInfoSimple;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：用户列表相关的服务</p>
 */
public interface UserListService {

    /**
     * Takes the user id as a String field named userId, unlike the int uid used by other calls
     * here.
     */
    @FormUrlEncoded
    @POST("user_list/userDetailSimpleByUserId")
    Call<ApiBean<UserInfoSimple>> userDetailSimpleByUserId(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("user_list/zuboDetail")
    Call<ApiBean<UserInfo>> zuboDetail(@Field("userId") String userId);

    /**
     * Sends uid and flag as given; nothing here limits the values of flag.
     */
    @FormUrlEncoded
    @POST("user_list/userInvisible")
    Call<ApiBean<Boolean>> userInvisible(@Field("uid") int uid, @Field("flag") int flag);

    @FormUrlEncoded
    @POST("user_list/chatUpTextList")
    Call<ApiBean<List<ChatUpText>>> chatUpTextList(@Field("t") long t);

    @FormUrlEncoded
    @POST("user_list/click")
    Call<ApiBean<Boolean>> click(@Field("scene") String scene, @Field("uid") int uid, @Field("tuiJianId") String tuiJianId);

    /**
     * time is an int, so seconds fit but milliseconds, above 2,147,483,647, would overflow the
     * cast.
     */
    @FormUrlEncoded
    @POST("user_list/userListV3")
    Call<ApiBean<Page<UserInfo>>> userListV3(@Field("time") int time, @Field("page") int page);

    @FormUrlEncoded
    @POST("user_list/zhuboListV3")
    Call<ApiBean<Page<UserInfo>>> zhuboListV3(@Field("time") int time, @Field("page") int page);

    @FormUrlEncoded
    @POST("user_list/nearBoyV3")
    Call<ApiBean<Page<UserInfo>>> nearBoyV3(@Field("time") int time, @Field("page") int page);

    @FormUrlEncoded
    @POST("user_list/nearGirlV3")
    Call<ApiBean<Page<UserInfo>>> nearGirlV3(@Field("time") int time, @Field("page") int page);
}
