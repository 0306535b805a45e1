/*
 * Declares the Retrofit endpoints for the user module: reading and editing the profile, income and
 * withdrawal records, visitors, identity checks, sign-in and tasks, reports, feedback, and
 * statistics or log uploads. Each method only builds a Retrofit Call that wraps the server's reply
 * in an ApiBean of the named model type. Nothing goes over the network until the caller executes
 * or enqueues that Call, and the base URL comes from the Retrofit instance that creates the
 * implementation. Every method is @FormUrlEncoded, and Retrofit rejects a form-encoded method that
 * has no @Field. That is why reads with no real input still send one long field, named "long", "t"
 * or "time". Paging is not uniform: some lists send a single "pageId", while others send both
 * "pageNum" and "pageSize".
 */
package com.caltebex.sns.data.http.service;

import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.IdCardBean;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.ReportTypeBean;
import com.caltebex.sns.data.http.model.RewardBean;
import com.caltebex.sns.data.http.model.ShopBean;
import com.caltebex.sns.data.http.model.ShouHuList;
import com.caltebex.sns.data.http.model.TaskBean;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.data.http.model.TitleRightBean;
import com.caltebex.sns.data.http.model.TodayStat;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserBankInfo;
import com.caltebex.sns.data.http.model.UserFriendly;
import com.caltebex.sns.data.http.model.UserIncome;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserInfoVisit;
import com.caltebex.sns.data.http.model.UserTakeMoney;
import com.caltebex.sns.data.http.model.VerifyIdCardInfoBean;
import com.caltebex.sns.data.http.model.VoiceSignatureBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 *<p>描述：用户模块接口</p>
 */
public interface UserService {

    // modifyUserInfo 的 type 取值
    String USER_MODIFY_TYPE_BIRTHDAY = "birthday";
    /**
     * Like every field declared in an interface, these constants are implicitly public, static and
     * final, so callers read them as UserService.USER_MODIFY_TYPE_*. Each one is passed as the
     * "type" argument of modifyUserInfo, which posts it next to the "value" field. For example,
     * modifyUserInfo(USER_MODIFY_TYPE_HEADER_IMG, v) sends type=header_img&value=v.
     */
    String USER_MODIFY_TYPE_HEADER_IMG = "header_img";
    /**
     * Using this constant in the same way, modifyUserInfo(USER_MODIFY_TYPE_NICKNAME, name) posts
     * type=nickname and puts the name in the "value" field. Any other string passed as type is
     * still sent unchanged, because the method takes a plain String.
     */
    String USER_MODIFY_TYPE_NICKNAME = "nickname";
    /**
     * Although "sex" is an int field in userInit, modifyUserInfo takes its value as a String. A
     * caller using this type must therefore convert the number to text before making the call.
     */
    String USER_MODIFY_TYPE_SEX = "sex";
    /**
     * This constant sends type=signature through the generic modifyUserInfo endpoint.
     * modifySignature is a separate method that posts a "sign" field to its own path,
     * user/modifySignature.
     */
    String USER_MODIFY_TYPE_SIGNATURE = "signature";

    /**
     * 用户个人信息
     *
     * @param longtime   非正常长印
     */
    @FormUrlEncoded
    @POST("user/myUserInfo")
    Call<ApiBean<MyUserInfo>> myUserInfo(@Field("long") long longtime);

    /**
     * 最简单的获取用户详情
     *
     * @param longtime   非正常长印
     */
    @FormUrlEncoded
    @POST("user/myUserInfoSimple")
    Call<ApiBean<UserInfo>> myUserInfoSimple(@Field("long") long longtime);

    /**
     * 与对方的亲密度
     * @param uid 对方用户ID
     */
    @FormUrlEncoded
    @POST("user/friendly")
    Call<ApiBean<UserFriendly>> friendly(@Field("uid") int uid);

    /**
     * 12、帐户积分流水明细
     * @param pageNum 第几页（0开始，1,2,3...）用于分页查询
     */
    @FormUrlEncoded
    @POST("user/userIncomeList")
    Call<ApiBean<Page<UserIncome>>> userIncomeList(@Field("pageId") int pageNum);

    /**
     * 13、提现申请
     * @param optMoney 提现金额
     */
    @FormUrlEncoded
    @POST("user/takeMoney")
    Call<ApiBean<Object>> takeMoney(@Field("optMoney") int optMoney, @Field("token") String token);

    /**
     * 14、提现列表
     * @param pageNum 第几页（0开始，1,2,3...）用于分页查询
     */
    @FormUrlEncoded
    @POST("user/takeMoneyList")
    Call<ApiBean<Page<UserTakeMoney>>> takeMoneyList(@Field("pageId") int pageNum);

    /**
     * 周奖励列表
     */
    @FormUrlEncoded
    @POST("weekReward/myList")
    Call<ApiBean<Page<RewardBean>>> myList(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * 15、初始化更新用户信息 (新用户)
     */
    @FormUrlEncoded
    @POST("user/userInit")
    Call<ApiBean<UserInfo>> userInit(
            @Field("sex") int sex,
            @Field("nickName") String nickName,
            @Field("headImgUrl") String headImgUrl,
            @Field("birthday") String birthday,
            @Field("fromUid") int fromUid
            );

    /**
     * 17、首页检测是否上传照片
     * @param longTime
     */
    @FormUrlEncoded
    @POST("user/isUpload")
    Call<ApiBean<Boolean>> isUpload(@Field("long") long longTime);


    /**
     * 20、获取聊天的 未读访客总数
     * @param type 访客的时间 任意
     */
    @FormUrlEncoded
    @POST("user/unReadVisitCount")
    Call<ApiBean<Integer>> unReadVisitCount(@Field("t") long type);

    /**
     * 18、获取 访客信息
     * @param page 分页
     */
    @FormUrlEncoded
    @POST("user/visitList")
    Call<ApiBean<Page<UserInfoVisit>>> visitList(@Field("pageId") int page);


    /**
     * 26、修改头像
     */
    @FormUrlEncoded
    @POST("user/modifyHeaderImg")
    Call<ApiBean<Object>> modifyHeaderImg(@Field("headImageUrl") String headImgUrl);

    /**
     * 26、修改用户信息
     */
    @FormUrlEncoded
    @POST("user/modifyUserInfo")
    Call<ApiBean<Object>> modifyUserInfo(@Field("type")String type, @Field("value")String value);

    /**
     * 26、修改昵称
     */
    @FormUrlEncoded
    @POST("user/modifyNickName")
    Call<ApiBean<Object>> modifyNickName(@Field("nickName") String nickName);

    /**
     * 26、修改生日
     */
    @FormUrlEncoded
    @POST("user/modifyBirthday")
    Call<ApiBean<Object>> modifyBirthday(@Field("birthday")String birthday);

    /**
     * 26、修改身高
     */
    @FormUrlEncoded
    @POST("user/modifyHeight")
    Call<ApiBean<Object>> modifyHeight(@Field("height")String height);

    /**
     * 26、修改学历
     */
    @FormUrlEncoded
    @POST("user/modifyEducation")
    Call<ApiBean<Object>> modifyEducation(@Field("education") String education);

    /**
     * 26、修改月收入
     */
    @FormUrlEncoded
    @POST("user/modifyIncome")
    Call<ApiBean<Object>> modifyIncome(@Field("income") String income);

    /**
     * 26、修改婚姻
     */
    @FormUrlEncoded
    @POST("user/modifyMaritalStatus")
    Call<ApiBean<Object>> modifyMaritalStatus(@Field("maritalStatus") String maritalStatus);

    /**
     * 26、修改交友方向
     */
    @FormUrlEncoded
    @POST("user/modifyMakeFriends")
    Call<ApiBean<Object>> modifyMakeFriends(@Field("makeFriends") String makeFriends);

    /**
     * 26、交友宣言
     */
    @FormUrlEncoded
    @POST("user/modifySignature")
    Call<ApiBean<Object>> modifySignature(@Field("sign") String sign);

    /**
     * 修改微信号
     */
    @FormUrlEncoded
    @POST("user/modifyWxCode")
    Call<ApiBean<Boolean>> modifyWxCode(@Field("wxCode") String wxCode);

    /**
     * 6 、 给首页顶部按钮打点
     * @param param 打点参数
     */
    @FormUrlEncoded
    @POST("user/log")
    Call<ApiBean<Object>> log(@Field("log") String param);

    /**
     * 21 、 魅力专属链接地址获取
     */
    @FormUrlEncoded
    @POST("user/openShop")
    Call<ApiBean<ShopBean>> openShop(@Field("long") long longtime);

    /**
     * 3、 判断当前用户是否开通魅力专属服务
     */
    @FormUrlEncoded
    @POST("user/isSight")
    Call<ApiBean<Boolean>> isSight(@Field("long") long longtime);

    /**
     * 30、检查是否完成实名认证
     */
    @FormUrlEncoded
    @POST("user/checkrealName")
    Call<ApiBean<Boolean>> checkrealName(@Field("long") long longtime);

    /**
     * 4、发送短信验证码
     * @param mobile   手机号码
     */
    @FormUrlEncoded
    @POST("user/sendSms")
    Call<ApiBean<Boolean>> sendSms(@Field("mobile") String mobile);

    /**
     * 5、校验短信验证码
     * @param mobile   手机号码
     * @param code     短信验证码
     */
    @FormUrlEncoded
    @POST("user/checkCode")
    Call<ApiBean<Boolean>> checkCode(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * 6、信息统计
     */
    @FormUrlEncoded
    @POST("user/placeholder")
    Call<ApiBean<String>> placeholder(@Field("toUserId") String userId);

    /**
     * 7、清除taken
     * @param longtime  非正常长印
     */
    @FormUrlEncoded
    @POST("user/cleanTempToken")
    Call<ApiBean<String>> cleanTempToken(@Field("long") long longtime);

    /**
     * 8、获取Wx是否需要验证
     * @param longtime  非正常长印
     */
    @FormUrlEncoded
    @POST("user/getTempToken")
    Call<ApiBean<String>> getTempToken(@Field("long") long longtime);

    /**
     * 9、用户在线1分钟轮询
     */
    @FormUrlEncoded
    @POST("userOnline/report")
    Call<ApiBean<Boolean>> report(@Field("statDay") String statDay, @Field("duration") int duration, @Field("total") int total);

    /**
     * 10、获取银行信息
     * @param longtime  非正常长印
     */
    @FormUrlEncoded
    @POST("user/getBankInfo")
    Call<ApiBean<UserBankInfo>> getBankInfo(@Field("long") long longtime);

    /**
     * 11、修改银行卡信息
     */
    @FormUrlEncoded
    @POST("user/updateBankInfo")
    Call<ApiBean<Object>> updateBankInfo(
            @Field("bankRealName") String bankRealName,
            @Field("bankAccount") String bankAccount,
            @Field("bankName") String bankName);

    /**
     * 12、修改支付宝信息
     */
    @FormUrlEncoded
    @POST("user/updateAliPayAccount")
    Call<ApiBean<Object>> updateAliPayAccount(
            @Field("alipayAccount") String alipayAccount
    );


    //修改语音信息

    /**
     * 1、修改语音信息
     */
    @FormUrlEncoded
    @POST("user/modifyVoiceMessage")
    Call<ApiBean<Object>> modifyVoiceMessage(@Field("voiceUrl") String voiceUrl);



    /**
     * 1、修改声音签名信息
     */
    @FormUrlEncoded
    @POST("user/modifyVoiceMessageUrl")
    Call<ApiBean<Object>> modifyVoiceMessageUrl(@Field("voiceMessageUrl") String voiceMessageUrl);


    /**
     * 1、修改请求音视频选项
     */
    @FormUrlEncoded
    @POST("user/modifyVoiceStatus")
    Call<ApiBean<Object>> modifyVoiceStatus(@Field("isVoice") int isVoice);

    /**
     * Mirrors modifyVoiceStatus, but posts the int as the "isVideo" form field to
     * user/modifyVideoStatus. Retrofit form-encodes the int as its decimal text, so passing 1
     * sends isVideo=1.
     */
    @FormUrlEncoded
    @POST("user/modifyVideoStatus")
    Call<ApiBean<Object>> modifyVideoStatus(@Field("isVideo") int isVideo);


    /**
     * 1、修改询问价格
     */
    @FormUrlEncoded
    @POST("user/modifyPriceMesg")
    Call<ApiBean<Object>> modifyPriceMesg( @Field("price") int price);

    /**
     * 2、修改视频价格
     */
    @FormUrlEncoded
    @POST("user/modifyPriceVideo")
    Call<ApiBean<Object>> modifyPriceVideo( @Field("price") int price);

    /**
     * 3、修改语音价格
     */
    @FormUrlEncoded
    @POST("user/modifyPriceVoice")
    Call<ApiBean<Object>> modifyPriceVoice( @Field("price") int price);


    /**
     * 1、修改我是直播的
     */
    @FormUrlEncoded
    @POST("user/modifyAcceptLive")
    Call<ApiBean<Object>> modifyAcceptLive(@Field("acceptLive") String value);

    /**
     * 2、修改我是拍厌的
     */
    @FormUrlEncoded
    @POST("user/modifyAcceptTryst")
    Call<ApiBean<Object>> modifyAcceptTryst(@Field("acceptTryst") String value);

    /**
     * 3、修改我的地区
     */
    @FormUrlEncoded
    @POST("user/modifyArea")
    Call<ApiBean<Integer>> modifyArea(@Field("prov") String prov, @Field("city") String city);

    /**
     * 4、修改我的体重
     */
    @FormUrlEncoded
    @POST("user/modifyWeight")
    Call<ApiBean<Object>> modifyWeight(@Field("weight") String weight);

    /**
     * 5、修改 我的行业、我的职业
     */
    @FormUrlEncoded
    @POST("user/modifyDirection")
    Call<ApiBean<Integer>> modifyDirection(@Field("industry") String industry,@Field("occupation") String occupation);

    /**
     * 37、我的Heart接口调用
     * @param longtime 非正常长印
     */
    @FormUrlEncoded
    @POST("user_list/headerButton")
    Call<ApiBean<TitleRightBean>> headerButton(@Field("long")long longtime);

    /**
     * 38、上报实名认证信息
     * @param name 真实姓名
     * @param card 证件号
     * @param positiveUrl 正面照URL
     *  @param negativeUrl 反面照URL
     */
    @FormUrlEncoded
    @POST("userAuthInfo/reportInfo")
    Call<ApiBean<Boolean>> reportInfo(
            @Field("name")String name,
            @Field("card")String card,
            @Field("positiveUrl")String positiveUrl,
            @Field("negativeUrl")String negativeUrl);
    /**
     * 39、专门为我的地区服务的地区经纬度上传
     * @param longitude 经度
     * @param latitude 纬度
     */
    @FormUrlEncoded
    @POST("user_area/reportUserArea")
    Call<ApiBean<Object>> reportUserArea(
            @Field("longitude")double longitude,
            @Field("latitude")double latitude);

    /**
     * 39、登录 发送短信
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("login/sendSms")
    Call<ApiBean<Boolean>> LoginSendSms(
            @Field("mobile")String mobile);
    //语音签名






    /**
     * 40、获取语音-文字对应的列表
     * @param longtime 非正常长印
     */
    @FormUrlEncoded
    @POST("userVoice/getTextList")
    Call<ApiBean<VoiceSignatureBean>> getTextList(@Field("long") long longtime);

    //新的认证  ---------------------------------------------------------------------------*
    /**
     * 1、验证信息
     */
    @FormUrlEncoded
    @POST("user/verifyIdcard")
    Call<ApiBean<UserInfo>> verifyIdcard(
            @Field("realName") String realName,
            @Field("idCardNum") String idCardNum,
            @Field("token") String token);

    /**
     * 2、 认证信息-旧
     * @param positiveUrl 正面照URL
     * @param negativeUrl 反面照URL
     */
    @FormUrlEncoded
    @POST("user/verifyIdcard2")
    Call<ApiBean<IdCardBean>> verifyIdcard2(
            @Field("positiveUrl")String positiveUrl,
            @Field("negativeUrl")String negativeUrl);

    /**
     * 3、认证信息
     * @param positiveUrl 正面照URL
     * @param negativeUrl 反面照URL
     */
    @FormUrlEncoded
    @POST("user/verifyIdcard3")
    Call<ApiBean<Boolean>> verifyIdcard3(
            @Field("positiveUrl")String positiveUrl,
            @Field("negativeUrl")String negativeUrl);

    /**
     * 获取认证信息
     * @param longtime 非正常长印
     */
    @FormUrlEncoded
    @POST("user/verifyIdcardInfo")
    Call<ApiBean<VerifyIdCardInfoBean>> verifyIdcardInfo(@Field("long")long longtime);

    //送心 *******************************************************************---------------
    // 我赠送多少颗心
    //---------------------
    /**
     * 3、我赠送的心数
     */
    @FormUrlEncoded
    @POST("paihan/giveAmount")
    Call<ApiBean<Integer>> getGiveAmount(@Field("toUid")int toUid);

    /**
     * 4、送心列表
     */
    @FormUrlEncoded
    @POST("paihan/shouhu_list")
    Call<ApiBean<List<ShouHuList>>> getShouHuList(@Field("uid")int uid);

    // 任务 ------------------------------------------------------------------------------
    /**
     * 3、 获取任务列表
     *
     */
    @FormUrlEncoded
    @POST("userTask/getTaskList")
    Call<ApiBean<TaskBean>> getTaskList(@Field("long") long longtime);

    /**
     * 1、app_log
     */
    @FormUrlEncoded
    @POST("user/app_log")
    Call<ApiBean<Object>> app_log(
            @Field("logUrl") String logUrl);

    /**
     * 2、cilickLog
     */
    @FormUrlEncoded
    @POST("user/clickLog")
    Call<ApiBean<Object>> clickLog(
            @Field("action") String action,
            @Field("param") String param);

    /**
     * 1、 签到列表
     *
     */
    @FormUrlEncoded
    @POST("user_sign_in/signInList")
    Call<ApiBean<List<TaskMsg>>> signInList(@Field("long") long longtime);

    /**
     * 2、签到
     *
     */
    @FormUrlEncoded
    @POST("user_sign_in/triggerSignIn")
    Call<ApiBean<TaskMsg>> triggerSignIn(@Field("long") long longtime);

    /**
     * 3、获取当前用户是否已经签到
     *
     */
    @FormUrlEncoded
    @POST("user_sign_in/isTodaySignIn")
    Call<ApiBean<TaskMsg>> isTodaySignIn(@Field("long") long longtime);

    /**
     * 用户举报类型
     *
     */
    @FormUrlEncoded
    @POST("accusation/typeList")
    Call<ApiBean<List<ReportTypeBean>>> typeList(@Field("long") long longtime);

    /**
     * 举报用户 (callId 0 when not from a call)
     */
    @FormUrlEncoded
    @POST("accusation/add")
    Call<ApiBean<Boolean>> accusation(@Field("userId") String userId, @Field("typeId") int typeId, @Field("content") String content, @Field("type") int type, @Field("callId") int callId);

    /**
     * 向后台返回 用户的基本信息  统计终端设备信息
     *
     */
    @FormUrlEncoded
    @POST("user/main")
    Call<ApiBean<Boolean>> main(@Field("time")long longTime,@Field("wp")String wp, @Field("geTuiClientId")String geTuiClientId);

    /**
     * 统计视频语音通话 的接通和未接通
     *
     */
    @FormUrlEncoded
    @POST("user/setCallStatus")
    Call<ApiBean<Object>> setCallStatus(@Field("isVoice") int isVoice,@Field("isVideo")int isVideo);


    /**
     * 统计今日 收入
     */
    @FormUrlEncoded
    @POST("user/statToday")
    Call<ApiBean<TodayStat>> statToday(@Field("long") long longtime);




    /**
     * 反馈提交
     *
     */
    @FormUrlEncoded
    @POST("feedback/save")
    Call<ApiBean<Boolean>> save(@Field("content") String content);



    /**
     * 用户举报提交
     *
     */
    @FormUrlEncoded
    @POST("accusation/addNew")
    Call<ApiBean<Boolean>> addNew(@Field("uid") int uid,
                                  @Field("typeId") String typeIdList,
                                  @Field("type") int type,
                                  @Field("callId") int callId,
                                  @Field("desc") String desc);



    /**
     * 截屏量进行 传输
     *
     */
    @FormUrlEncoded
    @POST("user/screenshot")
    Call<ApiBean<Object>> screenshot(@Field("imgUrl") String imgUrl);


    /**
     * 是否显示任务按钮
     *
     */
    @FormUrlEncoded
    @POST("userTask/showButton")
    Call<ApiBean<Boolean>> showButton(@Field("long") long longTime);

    /**
     * 获取消息盒子未回复和偷窥未读数量
     *
     */
    @FormUrlEncoded
    @POST("userFriendly/getNoReplyMsgNum")
    Call<ApiBean<Integer>> getNoReplyMsgNum(@Field("long") long longTime);

    /**
     * 获取用户流水信息
     *
     */
    @FormUrlEncoded
    @POST("user/balance")
    Call<ApiBean<UserBalance>> balance(@Field("long") long longTime);

}
