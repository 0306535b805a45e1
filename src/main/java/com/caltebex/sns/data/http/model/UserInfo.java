/*
 * Flat mutable record of one user's profile: ints, Strings for text and URLs, a UserPhoto list, an
 * untyped list and a nested ShowWxButtonBean under weixin. Every field has a plain getter and
 * setter that store or return the value as is, with no checks, copies or derived values.
 * UserInfoVisit extends this class, so a field added, renamed or removed here also changes what a
 * visitor record carries. Since the field names are the keys read from the server, renaming a
 * field changes the key it is filled from.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

/**
 * 用户信息: a user's profile as the server sends it (JSON keys are the field names).
 * verifyIdcard, verifyMobile and userCertify stay package-visible: MyUserInfo reads them.
 */
public class UserInfo {
    /**
     * id is an int while userId below is a String; the two are stored independently and nothing
     * here keeps them in step.
     */
    private int id;
    /**
     * sex and age are bare ints with no range check; a value never filled reads 0, which cannot be
     * told apart from a real 0.
     */
    private int sex;
    private int age;
    /**
     * The is-prefixed fields (isInit, isFollow, isBlack, isShowInvisible, isChatUp, isGuard) are
     * ints rather than booleans, so their getters are getIsX, not isX, and any value an int can
     * hold is accepted.
     */
    private int isInit;
    private int isFollow;
    /**
     * follower and following are two separate ints; setting one never changes the other.
     */
    private int follower;
    private int following;
    private int isBlack;
    private int invisible;
    private int isShowInvisible;
    private int isChatUp;
    private int onlineStatus;
    private int isGuard;
    private int friendly;
    /**
     * tuhaoLevel and meiliLevel are stored exactly as given; no code here bounds or compares them.
     */
    private int tuhaoLevel;
    private int meiliLevel;
    /**
     * Two separate int prices; the class records no currency or unit, so readers must agree with
     * the server on what the number means.
     */
    private int priceVideo;
    private int priceVoice;
    /**
     * These three have no private modifier, so any class in this package can read and write them
     * directly, bypassing the setters; the setters do nothing extra, so both paths give the same
     * result.
     */
    int verifyIdcard;
    int verifyMobile;
    int userCertify;
    /**
     * userId is a String, the same type the services' userId and targetId form fields take, so it
     * can be passed to them without conversion, unlike the int id.
     */
    private String userId;
    private String nickName;
    private String headImgUrl;
    private String city;
    private String prov;
    private String signature;
    /**
     * birthday is kept as text and age as a separate int; neither is computed from the other here,
     * so updating one leaves the other unchanged.
     */
    private String birthday;
    private String mobile;
    private String onlineDesc;
    private String guardMessage;
    private String industry;
    private String occupation;
    private String education;
    /**
     * income, height and weight are Strings, so any unit or formatting arrives as text and nothing
     * in this class parses a number out of them.
     */
    private String income;
    private String height;
    private String weight;
    /**
     * These four keep snake_case names because field names are the keys, and their accessors carry
     * the underscore too, as in getMarital_status.
     */
    private String marital_status;
    private String accept_live;
    private String accept_tryst;
    private String make_friends;
    /**
     * voiceMessageUrl and modifyVoiceMessageUrl are two independent strings; setting one does not
     * touch the other.
     */
    private String voiceMessageUrl;
    private String modifyVoiceMessageUrl;
    private String tagImgUrl;
    private String tuiJianId;
    /**
     * photoList holds UserPhoto entries and is null until set; getPhotoList hands out this same
     * list, so a caller that adds or removes photos changes this profile's list too.
     */
    private List<UserPhoto> photoList;
    /**
     * Elements are typed only as Object, so a reader must check each element's runtime type before
     * casting it.
     */
    private List<Object> userDynamics;
    /**
     * weixin nests a ShowWxButtonBean, so the button state travels inside the profile and is null
     * until set.
     */
    private ShowWxButtonBean weixin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getIsInit() {
        return isInit;
    }

    public void setIsInit(int isInit) {
        this.isInit = isInit;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getFollower() {
        return follower;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public int getFollowing() {
        return following;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getInvisible() {
        return invisible;
    }

    public void setInvisible(int invisible) {
        this.invisible = invisible;
    }

    public int getIsShowInvisible() {
        return isShowInvisible;
    }

    public void setIsShowInvisible(int isShowInvisible) {
        this.isShowInvisible = isShowInvisible;
    }

    public int getIsChatUp() {
        return isChatUp;
    }

    public void setIsChatUp(int isChatUp) {
        this.isChatUp = isChatUp;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public int getIsGuard() {
        return isGuard;
    }

    public void setIsGuard(int isGuard) {
        this.isGuard = isGuard;
    }

    public int getFriendly() {
        return friendly;
    }

    public void setFriendly(int friendly) {
        this.friendly = friendly;
    }

    public int getTuhaoLevel() {
        return tuhaoLevel;
    }

    public void setTuhaoLevel(int tuhaoLevel) {
        this.tuhaoLevel = tuhaoLevel;
    }

    public int getMeiliLevel() {
        return meiliLevel;
    }

    public void setMeiliLevel(int meiliLevel) {
        this.meiliLevel = meiliLevel;
    }

    public int getPriceVideo() {
        return priceVideo;
    }

    public void setPriceVideo(int priceVideo) {
        this.priceVideo = priceVideo;
    }

    public int getPriceVoice() {
        return priceVoice;
    }

    public void setPriceVoice(int priceVoice) {
        this.priceVoice = priceVoice;
    }

    public int getVerifyIdcard() {
        return verifyIdcard;
    }

    public void setVerifyIdcard(int verifyIdcard) {
        this.verifyIdcard = verifyIdcard;
    }

    public int getVerifyMobile() {
        return verifyMobile;
    }

    public void setVerifyMobile(int verifyMobile) {
        this.verifyMobile = verifyMobile;
    }

    public int getUserCertify() {
        return userCertify;
    }

    public void setUserCertify(int userCertify) {
        this.userCertify = userCertify;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOnlineDesc() {
        return onlineDesc;
    }

    public void setOnlineDesc(String onlineDesc) {
        this.onlineDesc = onlineDesc;
    }

    public String getGuardMessage() {
        return guardMessage;
    }

    public void setGuardMessage(String guardMessage) {
        this.guardMessage = guardMessage;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getAccept_live() {
        return accept_live;
    }

    public void setAccept_live(String accept_live) {
        this.accept_live = accept_live;
    }

    public String getAccept_tryst() {
        return accept_tryst;
    }

    public void setAccept_tryst(String accept_tryst) {
        this.accept_tryst = accept_tryst;
    }

    public String getMake_friends() {
        return make_friends;
    }

    public void setMake_friends(String make_friends) {
        this.make_friends = make_friends;
    }

    public String getVoiceMessageUrl() {
        return voiceMessageUrl;
    }

    public void setVoiceMessageUrl(String voiceMessageUrl) {
        this.voiceMessageUrl = voiceMessageUrl;
    }

    public String getModifyVoiceMessageUrl() {
        return modifyVoiceMessageUrl;
    }

    public void setModifyVoiceMessageUrl(String modifyVoiceMessageUrl) {
        this.modifyVoiceMessageUrl = modifyVoiceMessageUrl;
    }

    public String getTagImgUrl() {
        return tagImgUrl;
    }

    public void setTagImgUrl(String tagImgUrl) {
        this.tagImgUrl = tagImgUrl;
    }

    public String getTuiJianId() {
        return tuiJianId;
    }

    public void setTuiJianId(String tuiJianId) {
        this.tuiJianId = tuiJianId;
    }

    public List<UserPhoto> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<UserPhoto> photoList) {
        this.photoList = photoList;
    }

    public List<Object> getUserDynamics() {
        return userDynamics;
    }

    public void setUserDynamics(List<Object> userDynamics) {
        this.userDynamics = userDynamics;
    }

    public ShowWxButtonBean getWeixin() {
        return weixin;
    }

    public void setWeixin(ShowWxButtonBean weixin) {
        this.weixin = weixin;
    }
}
