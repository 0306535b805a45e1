package com.caltebex.sns.ui.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.WxPayInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.me.FeedBackActivity;
import com.caltebex.sns.ui.me.MeAccountSecurityActivity;
import com.caltebex.sns.ui.me.MeEditActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.caltebex.sns.utils.WXPayUtils;
import com.caltebex.sns.utils.alipay.Pay;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.widget.webview.QMUIBridgeWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewBridgeHandler;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewContainer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * web页面
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Extra keys: the page address, the initial title, and a flag saying the address is
     * URL-encoded.
     */
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_NEED_DECODE = "EXTRA_NEED_DECODE";
    private final String TAG = "WebViewActivity";
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Created in code by initWebView rather than bound by ButterKnife, and added to
     * mWebViewContainer there.
     */
    QDWebView mWebView;
    @BindView(R.id.webview_container)
    QMUIWebViewContainer mWebViewContainer;

    private String mUrl;
    private String mTitle;
    private boolean mIsPageFinished = false;
    private boolean mNeedDecodeUrl = false;
    private String bindData;
    private String channelCode;


    private ProgressHandler mProgressHandler;
    /**
     * Message codes for ProgressHandler: PROGRESS_PROCESS animates toward arg1 over arg2
     * milliseconds, PROGRESS_GONE hides and resets the bar.
     */
    private static final int PROGRESS_GONE = 1;
    private static final int PROGRESS_PROCESS = 0;

    /**
     * Built in onCreate on the main thread, so it runs on the main looper and may touch
     * mProgressBar; mDstProgressIndex is the current target that the chrome client compares new
     * progress against.
     */
    private class ProgressHandler extends Handler {
        private int mDstProgressIndex;
        private int mDuration;
        private ObjectAnimator mAnimator;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_PROCESS:
                    //重新开始就先把结束标志位改掉
                    mIsPageFinished = false;
                    mDstProgressIndex = msg.arg1;
                    mDuration = msg.arg2;
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Cancels the running animation so two animators never drive the same progress
                    // property at once.
                    if (mAnimator != null && mAnimator.isRunning()) {
                        mAnimator.cancel();
                    }
                    // Animates from the bar's current progress to the new target, e.g. 30 to 70 in
                    // 100 ms.
                    mAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", mDstProgressIndex);
                    mAnimator.setDuration(mDuration);
                    mAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only a finished run at exactly 100 schedules hiding, 500 ms later; a
                            // run ending at 30 leaves the bar visible.
                            if (mProgressBar.getProgress() == 100) {
                                sendEmptyMessageDelayed(PROGRESS_GONE, 500);
                            }
                        }
                    });
                    mAnimator.start();

                    break;
                case PROGRESS_GONE:
                    // Resetting the target to 0 lets the next load start over: onProgressChanged
                    // accepts any value above it, and onPageStarted only starts the 30% step while
                    // it is 0.
                    mDstProgressIndex = 0;
                    mDuration = 0;

                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);

                    if (mAnimator != null && mAnimator.isRunning()) {
                        mAnimator.cancel();
                    }
                    // Replaces the animator with an unstarted zero-length one without listeners,
                    // so a late end callback from the old one no longer applies.
                    mAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", 0);
                    mAnimator.setDuration(0);
                    mAnimator.removeAllListeners();
                    mIsPageFinished = true;
                    break;
            }
        }
    }

    private void sendProgressMessage(int action, int index, int duration) {
        Message msg = new Message();
        msg.what = action;
        msg.arg1 = index;
        msg.arg2 = duration;
        mProgressHandler.sendMessage(msg);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no page to show, so the screen closes after a toast.
        if (bundle != null) {
            String url = bundle.getString(EXTRA_URL);
            mTitle = bundle.getString(EXTRA_TITLE);
            mNeedDecodeUrl = bundle.getBoolean(EXTRA_NEED_DECODE, false);

            // A null or empty URL skips handleUrl and leaves mUrl unset.
            if (url != null && url.length() > 0){
                handleUrl(url);
            }
            // Must exist before initWebView, since the chrome client reads
            // mProgressHandler.mDstProgressIndex on the first progress event.
            mProgressHandler = new ProgressHandler();

            // 初始化标题
            initTitle(mTitle);
            initWebView();
        } else {
            ToastUtils.showShort("参数错误");
            finish();
        }
    }

    private void handleUrl(String url) {
        // 处理编码过的 URL
        if (mNeedDecodeUrl) {
            try {
                url = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            mUrl = url;
        } else {
            mUrl = url;
        }
    }

    protected void initWebView() {
        // mWebView has to be assigned before getWebViewClient, whose bridge handler is constructed
        // with it.
        mWebView = new QDWebView(this);
        // Both clients are set before loadUrl so callbacks from the first load reach them.
        mWebView.setWebChromeClient(getWebChromeClient());
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.loadUrl(mUrl);

        mWebViewContainer.addWebView(mWebView, false);
    }

    private void updateTitle(String title) {
        // Empty or null titles are ignored, so the current title stays in place.
        if (!TextUtils.isEmpty(title)) {
            // 初始化标题
            initTitle(title);
        }
    }

    protected WebChromeClient getWebChromeClient() {
        return new ExplorerWebViewChromeClient(this);
    }

    public static class ExplorerWebViewChromeClient extends WebChromeClient {
        private WebViewActivity activity;

        public ExplorerWebViewChromeClient(WebViewActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only values above the current target are forwarded: with the target at 30, a report
            // of 20 is dropped and 70 animates over 100 ms, so the bar never moves backward.
            if (newProgress > activity.mProgressHandler.mDstProgressIndex) {
                activity.sendProgressMessage(PROGRESS_PROCESS, newProgress, 100);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Reads the title back from the view instead of using the callback argument.
            activity.updateTitle(view.getTitle());
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Reports the custom view as hidden at once, so full-screen requests from the page are
            // declined.
            callback.onCustomViewHidden();
        }

        @Override
        public void onHideCustomView() {
        }
    }

    protected QMUIWebViewClient getWebViewClient() {
        QMUIWebViewBridgeHandler handler = new QMUIWebViewBridgeHandler(mWebView) {
            @Override
            protected List<String> getSupportedCmdList() {
                // Commands the QMUI bridge accepts from the page.
                return Arrays.asList("tempToken", "open_url", "wx_pay", "ali_pay");
            }

            @Override
            protected void handleMessage(String message, MessageFinishCallback callback) {
                // The JSON built synchronously below is what the page receives for this message.
                callback.finish(handleMessage(message));
            }

            // The response carries code 0 with "SUCCESS", or code 100 with a reason; wx_pay,
            // ali_pay and a JSONException from a missing cmd, id or url all return an empty
            // object.
            protected JSONObject handleMessage(String str) {
                JSONObject response = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String cmd = jsonObject.getString("cmd");
                    int id = jsonObject.getInt("id");
                    // 提取微信支付参数
                    String wxPayParam = null;
                    // Both payment parameters are optional; a missing key leaves the value null.
                    // The Alipay key is spelled "AliPayParam" with capitals.
                    try {
                        wxPayParam = jsonObject.getString("wxPayParam");
                    } catch (Exception e) {
                    }
                    String aliPayParam = null;
                    try {
                        aliPayParam = jsonObject.getString("AliPayParam");
                    } catch (Exception e) {
                    }
                    // 临时token只给打开时的页面所在的域名
                    if ("tempToken".equals(cmd) && TextUtils.equals(Uri.parse(mUrl).getHost(), Uri.parse(mWebView.getUrl()).getHost())) {
                        // Success is reported at once; the token itself arrives later through the
                        // JavaScript callback built in onSuccess.
                        response.put("code", 0);
                        response.put("message", "SUCCESS");

                        // The current time in milliseconds is sent with the token request.
                        Call call = SnsRepository.getInstance().getUserService().getTempToken(System.currentTimeMillis());
                        SnsRepository.getInstance().execute(call, new HttpCallBack<String>() {

                            @Override
                            public void onSuccess(String data) {
                                // Calls the page's global callback with command, message id and
                                // token, e.g. callback('tempToken',3,'abc').
                                String js = "callback('" + cmd + "'," + id + ",'" + data + "')";
                                ValueCallback<String> callback = new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        KLog.i(LogTag.COMMON, value);
                                    }
                                };

                                evaluateBridgeScript(js, callback);
                            }

                            @Override
                            public void onError(int code, String message) {
                                // A failed token request is only logged; the page gets no
                                // callback.
                                KLog.i(LogTag.COMMON, code + "," + message);
                            }
                        });

                    } else if ("open_url".equals(cmd)) {
                        String url = jsonObject.getString("url");
                        if (StringUtils.isEmpty(url)) {
                            response.put("code", 100);
                            response.put("message", "url为空");
                            return response;
                        }
                        // The address opens in another app that handles ACTION_VIEW with the
                        // BROWSABLE category, not inside this web view.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);


                        response.put("code", 0);
                        response.put("message", "SUCCESS");
                    } else if ("wx_pay".equals(cmd)) {
                        //微信支付
                        KLog.i(TAG, "微信参数：" + wxPayParam);
                        // Payment starts with no bridge reply; the outcome is shown only as
                        // toasts.
                        WXPay(wxPayParam);
                    } else if ("ali_pay".equals(cmd)) {
                        //支付宝支付
                        KLog.i(TAG, "支付宝参数：" + aliPayParam);
                        AliPay(aliPayParam);
                    } else {
                        response.put("code", 100);
                        response.put("message", "未知指令");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return response;
            }
        };

        return new QMUIBridgeWebViewClient(false, false, handler) {

            //url跳转的逻辑
            @Override
            public boolean onShouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("xinpan://")) {
                    //针对xinpan://做处理
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    if ("recharge".equals(host)) {
                        //充值界面
                        Intent intent = new Intent();
                        intent.setClass(WebViewActivity.this, RechargeNewActivity.class);
                        startActivity(intent);

                    } else if ("suggestion".equals(host)) {
                        Intent intent = new Intent();
                        intent.setClass(WebViewActivity.this, FeedBackActivity.class);
                        startActivity(intent);
                    } else if ("invite".equals(host)) {
                        //邀请链接不做跳转
                    } else if ("authpic".equals(host)) {
                        //账号安全页面
                        Intent intent = new Intent();
                        intent.setClass(WebViewActivity.this, MeAccountSecurityActivity.class);
                        startActivity(intent);
                    } else if ("useredit".equals(host)) {
                        //个人信息页面
                        Intent intent = new Intent();
                        intent.setClass(WebViewActivity.this, MeEditActivity.class);
                        startActivity(intent);
                    } else if ("kefu".equals(host)) {
                        OpenQYServiceUtils.getInstance().OpenQY("WebView页面");
                    } else {
                        // Any other xinpan host only shows a toast containing that host.
                        ToastUtils.showShort("你想干嘛？" + host);
                    }
                    return true;
                } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                    // Web and file addresses load in this same web view instead of the default
                    // navigation.
                    webView.loadUrl(url);
                    KLog.i(LogTag.COMMON, "url=" + url);
                    return true;
                }
                // Any other scheme, such as tel:, is consumed and ignored.
                return true;
            }

        };
    }

    protected class ExplorerWebViewClient extends QMUIWebViewClient {

        public ExplorerWebViewClient(boolean hasBridge) {
            // The second constructor argument is always true for this client.
            super(hasBridge, true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only addresses starting with "http" (which includes https) are loaded; anything else
            // is dropped.
            if (!url.startsWith("http")) {
                return true;
            }
            view.loadUrl(url);
            KLog.i(LogTag.COMMON, "url=" + url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The page title is used only when no title came in the extras.
            if (QMUILangHelper.isNullOrEmpty(mTitle)) {
                updateTitle(view.getTitle());
            }
            // While no target is set, the bar starts with a 30% step over 500 ms, before real
            // progress reports arrive.
            if (mProgressHandler.mDstProgressIndex == 0) {
                sendProgressMessage(PROGRESS_PROCESS, 30, 500);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides and resets the bar at once, without waiting for the animation to reach 100.
            sendProgressMessage(PROGRESS_GONE, 100, 0);
            if (QMUILangHelper.isNullOrEmpty(mTitle)) {
                updateTitle(view.getTitle());
            }
        }
    }

    /**
     * 支付宝支付
     *
     * @param payInfo
     */
    private void AliPay(String payInfo) {
        // Alipay runs only if some app resolves the alipays: URI; otherwise the loading indicator
        // is dismissed and a toast says the app is not installed.
        if (isAliPayInstalled(this)) {
            Pay.getIntance(this).toAliPay(payInfo, new Pay.AliPayListener() {
                @Override
                public void onPaySuccess() {
                    ToastUtils.showLong("支付成功");
                }

                @Override
                public void onPayError(int error_code, String msg) {
                    // Failures are logged with the code, and the SDK's message is shown to the
                    // user.
                    KLog.i(TAG, "支付宝支付异常：" + msg + ":" + error_code);
                    ToastUtils.showLong(msg);
                }

                @Override
                public void onPayCancel() {
                    ToastUtils.showLong("取消支付");
                }
            });
        } else {
            dismissLoading();
            ToastUtils.showLong("暂未安装支付宝");
        }
    }

    //未签名的微信支付
    private void WXPay(String wxPayParam) {
        // 判断设备中是否安装了微信
        if (isWeixinAvilible(WebViewActivity.this)) {
            //发起支付请求
            WxPayInfo wxPayInfo = new Gson().fromJson(wxPayParam, WxPayInfo.class);
            WXPayUtils wxPayUtils = new WXPayUtils.WXPayBuilder()
                    .setAppId(wxPayInfo.getAppid())
                    .setPartnerId(wxPayInfo.getPartnerid())
                    .setPrepayId(wxPayInfo.getPrepayid())
                    .setNonceStr(wxPayInfo.getNoncestr())
                    .setTimeStamp(wxPayInfo.getTimestamp() + "")
                    .setSign(wxPayInfo.getSign())
                    .build();
            wxPayUtils.toWXPayNotSign(WebViewActivity.this);  //微信支付
        } else {
            dismissLoading();
            ToastUtils.showLong("暂未安装微信");
        }
    }

    /*检测本机是否安装微信APP*/
    public static boolean isWeixinAvilible(Context context) {
        final String appId = "YOUR_WX_APP_ID";
        // 通过微信APP_ID实例化IWXAPI
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId, true);
        // 判断是否安装微信客户端
        return msgApi.isWXAppInstalled();
    }

    /*检测本机是否安装支付宝APP*/
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity handles the alipays URI, and
        // that null is the "not installed" signal.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
