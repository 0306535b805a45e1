package com.caltebex.sns.data.http.model;

/**
 * 认证信息: the name and (masked) ID-card number the account was certified with.
 */
public class VerifyIdCardInfoBean {
    private String realName;
    private String idCardNum;

    public String getRealName() {
        return realName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }
}
