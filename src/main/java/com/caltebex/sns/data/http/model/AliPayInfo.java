/*
 * Holds the two values of a face-verification order as the backend returns them, with plain
 * getters and setters.
 */
package com.caltebex.sns.data.http.model;

/**
 * Alipay face-verification order.
 */
public class AliPayInfo {
    private String certifyId;
    private String certifyUrl;

    public String getCertifyId() {
        return certifyId;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public String getCertifyUrl() {
        return certifyUrl;
    }

    public void setCertifyUrl(String certifyUrl) {
        this.certifyUrl = certifyUrl;
    }
}
