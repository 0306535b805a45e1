/*
 * Holds the state of a chat with one target user: many int flags, counters and text fields, each
 * paired with a plain getter and setter. The int fields read 0 and the String fields read null
 * until set. No method combines, checks or derives any of them, so any meaning of a flag value
 * lives in the code that reads it. Every field except noChatTip is package-private, so classes in
 * the same package may also read or write them without the accessors.
 */
package com.caltebex.sns.data.http.model;

public class ChatInfo {
    public int getTargetIsPayUser() {
        return targetIsPayUser;
    }

    public void setTargetIsPayUser(int targetIsPayUser) {
        this.targetIsPayUser = targetIsPayUser;
    }

    /**
     * Held as an int rather than a boolean, like the other flags here, so the setter stores any
     * value it receives; nothing restricts it to 0 and 1.
     */
    int targetIsPayUser;

    public int getIsLockLong() {
        return isLockLong;
    }

    public void setIsLockLong(int isLockLong) {
        this.isLockLong = isLockLong;
    }

    /**
     * Stored apart from isLock; the two flags are independent fields, and setting one never
     * changes the other.
     */
    int isLockLong;

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    String targetAddress;

    /**
     * Its accessors, getIsGuard and setIsGuard, sit at the end of the class.
     */
    int isGuard;

    public int getTargetOnlineStatus() {
        return targetOnlineStatus;
    }

    public void setTargetOnlineStatus(int targetOnlineStatus) {
        this.targetOnlineStatus = targetOnlineStatus;
    }

    int targetOnlineStatus;
    /**
     * A free text field with no link to noChatTip or chatTopTip; each is set and read on its own.
     */
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    int isLock;
    /**
     * Stored as a plain int; no accessor checks it against a range.
     */
    int targetAge;

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    String targetSignature;
    int targetUserCertify;
    int targetVerifyMobile;
    int targetVerifyIdcard;
    int targetIsVip;
    int targetSex;
    int targetUid;
    String targetNickName;
    int isBlack;
    int showChatTopTip;
    /**
     * The tip text, its flag showChatTopTip and chatTopTipUrl are three separate fields; nothing
     * here requires the text or url to be set when the flag is nonzero.
     */
    String chatTopTip;
    String chatTopTipUrl;
    /**
     * canChat and onlyVoice are independent ints; no accessor enforces any combination of them.
     */
    int canChat;
    int onlyVoice;
    String targetHeadImgUrl;
    int showNameCard;
    int showExtend;
    /**
     * The only private field here, so unlike the others it can be reached only through
     * getNoChatTip and setNoChatTip.
     */
    private String noChatTip;
    /**
     * invisible and isShowInvisible are separate flags; setting one leaves the other as it was.
     */
    int invisible;
    int isShowInvisible;
    String targetCity;
    int goVideo;
    /**
     * An int with no range check; the setter stores any value, including negatives.
     */
    int friendly;

    public int getTargetAge() {
        return targetAge;
    }

    public void setTargetAge(int targetAge) {
        this.targetAge = targetAge;
    }

    public String getTargetSignature() {
        return targetSignature;
    }

    public void setTargetSignature(String targetSignature) {
        this.targetSignature = targetSignature;
    }

    public int getTargetUserCertify() {
        return targetUserCertify;
    }

    public void setTargetUserCertify(int targetUserCertify) {
        this.targetUserCertify = targetUserCertify;
    }

    public int getTargetVerifyMobile() {
        return targetVerifyMobile;
    }

    public void setTargetVerifyMobile(int targetVerifyMobile) {
        this.targetVerifyMobile = targetVerifyMobile;
    }

    public int getTargetVerifyIdcard() {
        return targetVerifyIdcard;
    }

    public void setTargetVerifyIdcard(int targetVerifyIdcard) {
        this.targetVerifyIdcard = targetVerifyIdcard;
    }

    public int getTargetIsVip() {
        return targetIsVip;
    }

    public void setTargetIsVip(int targetIsVip) {
        this.targetIsVip = targetIsVip;
    }

    public int getTargetSex() {
        return targetSex;
    }

    public void setTargetSex(int targetSex) {
        this.targetSex = targetSex;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(int targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getShowChatTopTip() {
        return showChatTopTip;
    }

    public void setShowChatTopTip(int showChatTopTip) {
        this.showChatTopTip = showChatTopTip;
    }

    public String getChatTopTip() {
        return chatTopTip;
    }

    public void setChatTopTip(String chatTopTip) {
        this.chatTopTip = chatTopTip;
    }

    public String getChatTopTipUrl() {
        return chatTopTipUrl;
    }

    public void setChatTopTipUrl(String chatTopTipUrl) {
        this.chatTopTipUrl = chatTopTipUrl;
    }

    public int getCanChat() {
        return canChat;
    }

    public void setCanChat(int canChat) {
        this.canChat = canChat;
    }

    public int getOnlyVoice() {
        return onlyVoice;
    }

    public void setOnlyVoice(int onlyVoice) {
        this.onlyVoice = onlyVoice;
    }

    public String getTargetHeadImgUrl() {
        return targetHeadImgUrl;
    }

    public void setTargetHeadImgUrl(String targetHeadImgUrl) {
        this.targetHeadImgUrl = targetHeadImgUrl;
    }

    public int getShowNameCard() {
        return showNameCard;
    }

    public void setShowNameCard(int showNameCard) {
        this.showNameCard = showNameCard;
    }

    public int getShowExtend() {
        return showExtend;
    }

    public void setShowExtend(int showExtend) {
        this.showExtend = showExtend;
    }

    public String getNoChatTip() {
        return noChatTip;
    }

    public void setNoChatTip(String noChatTip) {
        this.noChatTip = noChatTip;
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

    public String getTargetCity() {
        return targetCity;
    }

    public void setTargetCity(String targetCity) {
        this.targetCity = targetCity;
    }

    public int getGoVideo() {
        return goVideo;
    }

    public void setGoVideo(int goVideo) {
        this.goVideo = goVideo;
    }

    public int getFriendly() {
        return friendly;
    }

    public void setFriendly(int friendly) {
        this.friendly = friendly;
    }

    public int getIsGuard() {
        return isGuard;
    }

    public void setIsGuard(int isGuard) {
        this.isGuard = isGuard;
    }
}
