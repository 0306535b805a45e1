/*
 * Carries the result of one call attempt: an error code and message, a free-time count, a price, a
 * media type, a tip and many descriptive fields about a target user, each behind a plain getter
 * and setter. Fields are package-private, so classes in the same package may read or write them
 * without the accessors. Field declarations are scattered among the methods, which Java allows.
 * Nothing in the class interprets the values, compares errCode with the shared error codes or
 * validates input.
 */
package com.caltebex.sns.data.http.model;

public class CallInfo {
    /**
     * Starts at 0, a value none of the four shared error codes uses, so an object whose code is
     * never set matches none of them.
     */
    int errCode = 0;
    String errMessage;
    int freeTime;

    /**
     * These codes are static and not final, so one copy is shared across the whole process.
     * Assigning one, directly or via setErrCodeNoUser or setErrCodeNoBalance, changes what every
     * caller sees, including any code that compares an instance's errCode against it.
     */
    public static int ERR_CODE_NO_USER = 9999;
    public static int ERR_CODE_LOCK = 9901;
    public static int ERR_CODE_NO_BALANCE = 1000;
    public static int ERR_CODE_LOCK_LONG = 9910;

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public String getTargetWork() {
        return targetWork;
    }

    public void setTargetWork(String targetWork) {
        this.targetWork = targetWork;
    }

    /**
     * Static, so it reads the shared value, which may differ from 9999 if setErrCodeNoUser ran
     * earlier.
     */
    public static int getErrCodeNoUser() {
        return ERR_CODE_NO_USER;
    }

    /**
     * Reassigns the class-wide code, not anything on an instance; ERR_CODE_LOCK and
     * ERR_CODE_LOCK_LONG have no such setter and can change only by direct assignment.
     */
    public static void setErrCodeNoUser(int errCodeNoUser) {
        ERR_CODE_NO_USER = errCodeNoUser;
    }

    public static int getErrCodeNoBalance() {
        return ERR_CODE_NO_BALANCE;
    }

    public static void setErrCodeNoBalance(int errCodeNoBalance) {
        ERR_CODE_NO_BALANCE = errCodeNoBalance;
    }

    /**
     * Declared here, after its accessors, but still an ordinary instance field read by
     * getTargetWork and written by setTargetWork.
     */
    String targetWork;
    public String getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(String targetHeight) {
        this.targetHeight = targetHeight;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getTargetIncome() {
        return targetIncome;
    }

    public void setTargetIncome(String targetIncome) {
        this.targetIncome = targetIncome;
    }

    public String getTargetEducation() {
        return targetEducation;
    }

    public void setTargetEducation(String targetEducation) {
        this.targetEducation = targetEducation;
    }

    public String getTargetMaritalStatus() {
        return targetMaritalStatus;
    }

    public void setTargetMaritalStatus(String targetMaritalStatus) {
        this.targetMaritalStatus = targetMaritalStatus;
    }

    public String getTargetMakeFriends() {
        return targetMakeFriends;
    }

    public void setTargetMakeFriends(String targetMakeFriends) {
        this.targetMakeFriends = targetMakeFriends;
    }

    public String getTargetAcceptLive() {
        return targetAcceptLive;
    }

    public void setTargetAcceptLive(String targetAcceptLive) {
        this.targetAcceptLive = targetAcceptLive;
    }

    public String getTargetAcceptTryst() {
        return targetAcceptTryst;
    }

    public void setTargetAcceptTryst(String targetAcceptTryst) {
        this.targetAcceptTryst = targetAcceptTryst;
    }

    String targetHeight;
    String targetWeight;
    String targetIncome;
    String targetEducation;
    String targetMaritalStatus;
    String targetMakeFriends;
    String targetAcceptLive;
    String targetAcceptTryst;

    public int getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(int targetUid) {
        this.targetUid = targetUid;
    }

    /**
     * An int id, unlike targetUserId below, which is a String; the two are stored separately and
     * nothing keeps them in step.
     */
    int targetUid;


    public String getTargetUserId() {
        return targetUserId;
    }

    public String getTargetHeadImgUrl() {
        return targetHeadImgUrl;
    }

    public void setTargetHeadImgUrl(String targetHeadImgUrl) {
        this.targetHeadImgUrl = targetHeadImgUrl;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getBackgroundVideoUrl() {
        return backgroundVideoUrl;
    }

    public void setBackgroundVideoUrl(String backgroundVideoUrl) {
        this.backgroundVideoUrl = backgroundVideoUrl;
    }

    String backgroundImgUrl;
    String backgroundVideoUrl;

    public int getTargetSex() {
        return targetSex;
    }

    public void setTargetSex(int targetSex) {
        this.targetSex = targetSex;
    }

    int targetSex;

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    String targetUserId;

    public String getTargetNickName() {
        return targetNickName;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    String targetNickName;

    String targetHeadImgUrl;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    int price;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * A plain int with no named values in this class; it reads 0 until set.
     */
    int mediaType;



    /// 提示信息
    String  tip;
    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    String city;
    String prov;

    public int getUnUseCount() {
        return unUseCount;
    }

    public void setUnUseCount(int unUseCount) {
        this.unUseCount = unUseCount;
    }

    /**
     * Kept as an int and never checked, so a negative count passes through unchanged.
     */
    int unUseCount;



}
