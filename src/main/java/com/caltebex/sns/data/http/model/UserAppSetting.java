/*
 * Six int switches, each with a getter and setter and no logic; nothing here ties them together,
 * so each is read and changed on its own.
 */
package com.caltebex.sns.data.http.model;

/**
 * Per-user app switches handed over at login.
 */
public class UserAppSetting {
    /**
     * All six are ints, not booleans, so values beyond on and off fit; a field never set reads 0,
     * which callers cannot tell apart from a real 0.
     */
    private int beautySetting;
    private int callVideoQuality;
    private int batChatStatus;
    private int userHasNear;
    /**
     * The accessor names repeat this field's spelling exactly, as getQbtStaus and setQbtStaus.
     */
    private int qbtStaus;
    private int familyStatus;

    public int getBeautySetting() {
        return beautySetting;
    }

    public void setBeautySetting(int beautySetting) {
        this.beautySetting = beautySetting;
    }

    public int getCallVideoQuality() {
        return callVideoQuality;
    }

    public void setCallVideoQuality(int callVideoQuality) {
        this.callVideoQuality = callVideoQuality;
    }

    public int getBatChatStatus() {
        return batChatStatus;
    }

    public void setBatChatStatus(int batChatStatus) {
        this.batChatStatus = batChatStatus;
    }

    public int getUserHasNear() {
        return userHasNear;
    }

    public void setUserHasNear(int userHasNear) {
        this.userHasNear = userHasNear;
    }

    public int getQbtStaus() {
        return qbtStaus;
    }

    public void setQbtStaus(int qbtStaus) {
        this.qbtStaus = qbtStaus;
    }

    public int getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(int familyStatus) {
        this.familyStatus = familyStatus;
    }
}
