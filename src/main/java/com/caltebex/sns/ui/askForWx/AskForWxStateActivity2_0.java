/*
 * Keeps the parent's whole order screen and changes only the order lookup and the confirm request,
 * pointing both at the 2.0 WeChat-id service with the orderId that the parent's onCreate reads.
 */
package com.caltebex.sns.ui.askForWx;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.WxOrderInfoNewBean;

import retrofit2.Call;

/**
 * 索要微信状态(2.0): the same order screen, on the 2.0 WeChat-id service.
 */
public class AskForWxStateActivity2_0 extends AskForWxStateActivity {

    @Override
    protected Call<ApiBean<WxOrderInfoNewBean>> orderCall() {
        return SnsRepository.getInstance().getWeiXin2_0Service().queryOrderInfoById2(orderId);
    }

    @Override
    protected Call<ApiBean<Boolean>> confirmCall() {
        return SnsRepository.getInstance().getWeiXin2_0Service().confirm(orderId);
    }
}
