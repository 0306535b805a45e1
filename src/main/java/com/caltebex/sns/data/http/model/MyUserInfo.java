/*
 * Extends UserInfo with extra account fields, such as a real name, an ID card number, several
 * modify-prefixed fields and a new-version switch, each with a plain getter and setter. It also
 * overrides three verification accessors, which read and write the fields verifyIdcard,
 * verifyMobile and userCertify inherited from UserInfo directly. The class is Serializable, and
 * all of its own fields are String, boolean or int, which Java can serialize.
 */
package com.caltebex.sns.data.http.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and that value
 * changes when members are added or removed.
 */
public class MyUserInfo extends UserInfo implements Serializable {
    String realName;
    String idCardNum;
    String modifyNickName;
    String modifyHeadImg;
    String visitCount; // 访客记录
    String wxCode;// 微信号码
    String modifyWxCode;// 修改微信号码
    String modifySignature;// 修改签名
    /**
     * A primitive boolean, so it reads false until set and can never be null.
     */
    boolean openNewVersion;
    int isWrite;

    /**
     * Returns the inherited field directly rather than delegating to super, so any logic in the
     * UserInfo version does not run for this class.
     */
    @Override
    public int getVerifyIdcard() {
        return verifyIdcard;
    }

    @Override
    public void setVerifyIdcard(int verifyIdcard) {
        this.verifyIdcard = verifyIdcard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }


    public String getModifyNickName() {
        return modifyNickName;
    }

    public void setModifyNickName(String modifyNickName) {
        this.modifyNickName = modifyNickName;
    }

    public String getModifyHeadImg() {
        return modifyHeadImg;
    }

    public void setModifyHeadImg(String modifyHeadImg) {
        this.modifyHeadImg = modifyHeadImg;
    }


    public String getModifySignature() {
        return modifySignature;
    }

    public void setModifySignature(String modifySignature) {
        this.modifySignature = modifySignature;
    }

    @Override
    public int getVerifyMobile() {
        return verifyMobile;
    }

    @Override
    public void setVerifyMobile(int verifyMobile) {
        this.verifyMobile = verifyMobile;
    }

    @Override
    public int getUserCertify() {
        return userCertify;
    }

    @Override
    public void setUserCertify(int userCertify) {
        this.userCertify = userCertify;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getModifyWxCode() {
        return modifyWxCode;
    }

    public int getIsWrite() {
        return isWrite;
    }

    public void setIsWrite(int isWrite) {
        this.isWrite = isWrite;
    }

    public void setModifyWxCode(String modifyWxCode) {
        this.modifyWxCode = modifyWxCode;
    }

    public boolean isOpenNewVersion() {
        return openNewVersion;
    }

    public void setOpenNewVersion(boolean openNewVersion) {
        this.openNewVersion = openNewVersion;
    }
}
