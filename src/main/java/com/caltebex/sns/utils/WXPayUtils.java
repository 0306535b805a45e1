/*
 * Passes a server-signed WeChat order to the WeChat SDK: callers set the order fields on
 * WXPayBuilder, call build, then toWXPayNotSign, which copies the fields into a PayReq and sends
 * it.
 */
package com.caltebex.sns.utils;

import android.content.Context;

import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: hands an order the server has already signed to WeChat.
 */
public class WXPayUtils {
    /**
     * The builder's fields are read only when the payment is sent, so later changes to the builder
     * would be seen.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * Starts WeChat's payment of this order; the sign comes from the server ("NotSign": nothing is signed here).
     */
    public void toWXPayNotSign(Context context) {
        IWXAPI api = Constants.wx_api;
        // Uses the app-wide API object when it is set; otherwise one is created and registered for
        // this call alone and is not kept.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, SnsApplication.WX_APP_ID, true);
            api.registerApp(SnsApplication.WX_APP_ID);
        }
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        // The fixed package value that WeChat's app payment expects.
        req.packageValue = "Sign=WXPay";
        req.sign = builder.sign;
        // The payment result is not returned by this call.
        api.sendReq(req);
    }

    /**
     * Collects the order fields, each setter returning the builder for chaining; a field left
     * unset stays null in the request.
     */
    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
