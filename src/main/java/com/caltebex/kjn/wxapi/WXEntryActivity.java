package com.caltebex.kjn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltebex.sns.app.Constants;
import com.caltebex.sns.event.WeChatLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调: WeChat opens this screen with its answer to a login request; an accepted login hands its
 * code to the login screen through WeChatLoginEvent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Asks WeChat to let the user log in with the app.
     */
    public static void loginWeixin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "sns_login";
        Constants.wx_api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (Constants.wx_api == null || !Constants.wx_api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WeChatLoginEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
