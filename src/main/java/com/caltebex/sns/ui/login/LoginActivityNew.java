/*
 * Runs the login screen, which offers one-key carrier login, WeChat, SMS code and account login,
 * each gated on an agreement tick. onCreate reads stored flags, creates the QuickLogin client and
 * prefetches the phone number once READ_PHONE_STATE is granted; on API 24 and later it also starts
 * a looping background video. Taps go from onClick to getLoginState, which either shows the
 * agreement dialog or hands off to goToLogin to start the chosen flow. One-key and WeChat logins
 * send device identifiers, channel data and the latest coordinates to the server. The coordinates
 * come from a location listener registered in onStart and removed in onPause; on success these
 * logins open the completion or main screen and finish.
 */
package com.caltebex.sns.ui.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bytedance.applog.tracker.Tracker;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.caltebex.kjn.wxapi.WXEntryActivity;
import com.caltebex.sns.BuildConfig;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.service.LoginService;
import com.caltebex.sns.event.LogoutMessageEvent;
import com.caltebex.sns.event.QuitActivityEvent;
import com.caltebex.sns.event.WeChatLoginEvent;
import com.caltebex.sns.service.LocationService;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.MobileInfoUtil;
import com.caltebex.sns.ui.utils.PageOpenUtil;
import com.caltebex.sns.ui.utils.StatisticsUtils;
import com.caltebex.sns.ui.widget.AspectRatioView;
import com.caltebex.sns.ui.widget.NoControlsPlayer;
import com.caltebex.sns.utils.DialogUtil;
import com.caltebex.sns.utils.MyStringUtils;
import com.caltebex.sns.utils.QuickLoginUiConfig;
import com.danikula.videocache.HttpProxyCacheServer;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.PermissionUtil;
import io.rong.sight.player.EasyVideoCallback;
import io.rong.sight.player.EasyVideoPlayer;

import java.util.Random;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

//登录页面，申请权限
public class LoginActivityNew extends BaseActivity {
    public static final String TAG = "SNS---" + LoginActivityNew.class.getSimpleName();
    @BindView(R.id.ll_verify_code_login)
    LinearLayout llVerifyCodeLogin;
    @BindView(R.id.sms_login)
    TextView smsLogin;
    @BindView(R.id.iv_wx_login)
    ImageView ivWxLogin;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.one_login_ll)
    TextView oneLoginLl;
    @BindView(R.id.tv_recommend_people_num)
    TextView tvRecommendPeopleNum;
    /**
     * Shown only when onCreate finds BuildConfig.IS_LOGIN_PW, the stored start-login flag or a
     * stored show-account value of exactly 1; goToLogin handles a tap on it and on
     * tv_account_divider alike.
     */
    @BindView(R.id.account_login)
    TextView account_login;
    @BindView(R.id.tv_account_divider)
    TextView tv_account_divider;
    private static volatile LoginActivityNew INSTANCE = null;

    @BindView(R.id.cbCheckProtocol)
    TextView cbCheckProtocol;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;

    @BindView(R.id.tvPolicy)
    TextView tvPolicy;

    @BindView(R.id.arv_video)
    AspectRatioView arvVideo;

    @BindView(R.id.player)
    NoControlsPlayer player;

    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @BindView(R.id.iv_cover2)
    ImageView ivCover2;

    /**
     * Its selected state is the agreement tick that getLoginState reads before any login; tapping
     * it or fl_agree only flips that state, while the stored agreement is written only from the
     * agreement dialog path.
     */
    @BindView(R.id.cb_agree)
    ImageView cb_agree;

    @BindView(R.id.fl_agree)
    FrameLayout flAgree;

    /**
     * Compared with 1 in onCreate; any other value leaves account login hidden unless one of the
     * other two conditions holds.
     */
    private int showAccountLogin;

    private LocationService locationService;

    private boolean startLogin;

    /**
     * Loaded from SnsRepository in onCreate, set true when the agreement dialog is accepted and
     * set back to false when READ_PHONE_STATE is refused.
     */
    private Boolean isProtocolAgree = false;

    private QuickLogin quickLogin;
    public String cid;
    /**
     * Both start empty and are overwritten by each usable location fix, so a login sent before the
     * first fix carries empty strings.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * Time in milliseconds of the last accepted wxLogin call, used for its 1000 ms guard.
     */
    long lastClickTime = 0;

    /**
     * Reset to empty in onCreate and forwarded unchanged to the SMS screen and to both login
     * requests.
     */
    private String appStore = "";

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    public static LoginActivityNew getInstance() {
        if (INSTANCE == null) {
            synchronized (SnsRepository.class) {
                if (INSTANCE == null) INSTANCE = new LoginActivityNew();
            }
        }
        return INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        isNotTitle(true);
        // These three stored values decide the initial tick and whether account login is visible.
        isProtocolAgree = SnsRepository.getInstance().getProtocolAgree();
        startLogin = SnsRepository.getInstance().getStartLogin();
        showAccountLogin = SnsRepository.getInstance().getShowAccountLogin();
        KLog.i(TAG, "是否显示账号密码：" + startLogin);
        if (BuildConfig.IS_LOGIN_PW || startLogin || showAccountLogin == 1) {
            account_login.setVisibility(View.VISIBLE);
            tv_account_divider.setVisibility(View.VISIBLE);
        }
        appStore = "";
        // The server option sets the default tick: tickAgree 0 clears it and any other value sets
        // it. A stored agreement then forces the tick on regardless.
        if (SnsApplication.sysOption != null) {
            if (SnsApplication.sysOption.tickAgree == 0) {
                cb_agree.setSelected(false);
            } else {
                cb_agree.setSelected(true);
            }
        }
        if (isProtocolAgree) {
            cb_agree.setSelected(true);
        }
        //推荐人数
        int random = new Random().nextInt(1775) + 1081; //[1081,2855]
        // first is the length of the prefix up to and including the \r, so the span starts at the
        // number. For random 2000, last = 6 + 4 = 10, and characters 6 to 9 get the colour and
        // size.
        int first = 6;
        int last = first + String.valueOf(random).length();
        SpannableStringBuilder stringBuilder = MyStringUtils.formatText("已为您推荐\r" + random + "\r位异性\n登录后可见", first, last, getResources().getColor(R.color.color_FF547A), 24, 1);
        tvRecommendPeopleNum.setText(stringBuilder);

        // initSDK must run first because initYDOneLogin and onePass use the quickLogin it creates.
        // With true, a refused permission only shows a toast and a successful prefetch does not
        // start a login.
        initSDK();
        initYDOneLogin(true);
        privacyAgreement();
        serviceAgreement();

        // Any chat session is logged out whenever this screen is created.
        RongIM.getInstance().logout();
        // Below API 24, runnable is never posted, so this code does not hide the covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initPlayer();
        }
    }

    private void initPlayer() {
        // Routing the URL through the proxy lets the video cache serve repeat plays; with no
        // server option or an empty URL, the empty string is parsed.
        HttpProxyCacheServer proxy = SnsApplication.getProxy(this);
        String videoUrl = "";
        if (SnsApplication.sysOption != null) {
            if (!TextUtils.isEmpty(SnsApplication.sysOption.videoCover)) {
                GlideUtils.loadDefault(this, SnsApplication.sysOption.videoCover, ivCover);
            }
            if (!TextUtils.isEmpty(SnsApplication.sysOption.videoUrl)) {
                videoUrl = proxy.getProxyUrl(SnsApplication.sysOption.videoUrl);
            }
        }
        Uri uri = Uri.parse(videoUrl);
        player.setHideControlsOnPlay(true);
        player.hideControls();
        player.setCallback(new EasyVideoCallback() {
            @Override
            public void onStarted(EasyVideoPlayer player) {

            }

            @Override
            public void onPaused(EasyVideoPlayer player) {

            }

            @Override
            public void onPreparing(EasyVideoPlayer player) {

            }

            @Override
            public void onPrepared(EasyVideoPlayer player) {
                // Hides both covers 800 ms after the video is ready, so the covers stay over the
                // player until then.
                handler.postDelayed(runnable, 800);
            }

            @Override
            public void onBuffering(int percent) {

            }

            @Override
            public void onError(EasyVideoPlayer player, Exception e) {

            }

            @Override
            public void onCompletion(EasyVideoPlayer player) {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onSightListRequest() {

            }
        });
        player.setFromSightListImageInVisible();
        player.setSource(uri);
        // Looping keeps the video running while the screen is shown; the player is released in
        // onDestroy.
        player.setLoop(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location starts on each onStart and stops in onPause, so coordinates refresh whenever
        // the screen returns to the foreground.
        initLocation();
    }

    private void initLocation() {
        //获取locationservice实例
        locationService = SnsApplication.locationService;
        //注册监听
        if (locationService != null) {
            // Options are reset to the service defaults before the listener is registered and the
            // service is started.
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
            locationService.registerListener(mListener);
            locationService.start();
        }
    }

    /**
     * Sole writer of latitude and longitude, which openSmsLogin, loginCheck and loginWeChat read
     * at the moment they run.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix with locType TypeServerError or a null location is ignored, so the earlier, or
            // initially empty, coordinates are kept and later sent with the login request.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                //纬度
                latitude = String.valueOf(location.getLatitude());
                //经度
                longitude = String.valueOf(location.getLongitude());
                String coorType = location.getCoorType();
                KLog.i(TAG, "经度：" + longitude + ",纬度:" + latitude + ",定位类型：" + coorType);
            }
        }
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Builds one log line from the location type and diagnostic type; a pair not matched
            // below logs only the prefix.
            StringBuffer sb = new StringBuffer(256);
            sb.append("诊断结果: ");
            if (locType == 161) {
                if (diagnosticType == 1) {
                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == 67) {
                if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == 62) {
                if (diagnosticType == 4) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    sb.append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                    sb.append("\n" + diagnosticMessage);
                }
            }
            KLog.i(TAG, "错误：" + sb.toString());
        }
    };

    @Override
    protected void onDestroy() {
        // Removing both pending runnables stops a delayed cover hide or button re-enable from
        // touching views after destruction.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnable2);
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    private void initSDK() {
        // Creates the one-key login client and applies the custom authorization screen from
        // QuickLoginUiConfig.
        quickLogin = QuickLogin.getInstance(getApplicationContext(), "YOUR_QUICKLOGIN_BUSINESS_ID");

        //自定义授权界面
        quickLogin.setUnifyUiConfig(QuickLoginUiConfig.getUiConfig(this));
        // Turns on debug mode in the carrier authentication helper.
        AuthnHelper.setDebugMode(true);
    }

    /**
     * Runs delayed UI work: runnable after the video is prepared and runnable2 from onPause.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            ivCover.setVisibility(View.GONE);
            ivCover2.setVisibility(View.GONE);
        }
    };

    /**
     * Re-enables the one-key button 5000 ms after onPause if the button was still disabled then.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            btnEnable();
        }
    };

    /**
     * Restores the label and enabled look of the one-key button; btnDisabled is its counterpart
     * and leaves the label to the caller.
     */
    private void btnEnable() {
        oneLoginLl.setText("本机号码一键登录");
        llVerifyCodeLogin.setEnabled(true);
        llVerifyCodeLogin.setBackgroundResource(R.drawable.shape_one_key_login);
    }

    private void btnDisabled() {
        llVerifyCodeLogin.setEnabled(false);
        llVerifyCodeLogin.setBackgroundResource(R.drawable.shape_one_key_login_disable);
    }

    /** 用户协议 */
    private void serviceAgreement() {
        TextView tv = findViewById(R.id.tvProtocol);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Without the server option there is no URL, so the tap does nothing.
                if (SnsApplication.sysOption == null) {
                    return;
                }
                PageOpenUtil.open(SnsApplication.sysOption.getFuwuUrl(), "用户服务协议");
            }
        });
    }

    /** 隐私协议 */
    private void privacyAgreement() {
        TextView tv = findViewById(R.id.tvPolicy);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (SnsApplication.sysOption == null) {
                    return;
                }
                PageOpenUtil.open(SnsApplication.sysOption.getYinsiUrl(), "用户隐私协议");
            }
        });
    }


    /**
     * 验证码登录
     */
    private void openSmsLogin() {
        // Coordinates and appStore go as extras and are empty if no fix has arrived yet.
        Intent intent = new Intent(LoginActivityNew.this, LoginSmsActivity.class);
        intent.putExtra("longitude",longitude);
        intent.putExtra("latitude",latitude);
        intent.putExtra("appStore",appStore);
        startActivity(intent);
    }

    /**
     * 一键登录
     */
    private void onePass() {
        // The button stays disabled during the carrier call. Error and cancel re-enable it, while
        // success hands over to loginCheck, whose success finishes this screen.
        oneLoginLl.setText("登陆中...");
        btnDisabled();
        ivWxLogin.setEnabled(false);
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String ydToken, String accessCode) {
                KLog.i(TAG, "onePassYDToken：" + ydToken + "accessCode：" + accessCode);
                // Closes the authorization screen before the token is sent to the server.
                quickLogin.quitActivity();
                loginCheck(ydToken, accessCode);
            }

            @Override
            public void onGetTokenError(String ydToken, String msg) {
                KLog.i(TAG, "获取运营商授权码失败:" + msg);
                ToastUtils.showShort("获取运营商授权码失败:" + msg);
                btnEnable();
            }

            @Override
            public void onCancelGetToken() {
                super.onCancelGetToken();
                btnEnable();
                dismissLoading();
            }
        });
    }

    /**
     * isInit is true only from onCreate: a refusal then shows a toast and a successful prefetch
     * just readies the button. false comes from a login tap, so a refusal opens the settings
     * dialog and a successful prefetch goes straight into onePass through goToLogin.
     */
    private void initYDOneLogin(boolean isInit) {
        new RxPermissions(this).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    oneLoginLl.setText("初始化一键登录中...");
                    btnDisabled();
                    // The prefetch fills tvMobile and decides whether one-key login is offered;
                    // the button stays disabled until a callback answers.
                    quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
                        @Override
                        public void onGetMobileNumberSuccess(String ydToken, String mobileNumber) {
                            KLog.i(TAG, "预取号成功：" + ydToken + "手机号：" + mobileNumber);
                            if (TextUtils.isEmpty(mobileNumber)) {
                                tvMobile.setVisibility(View.GONE);
                            } else {
                                tvMobile.setVisibility(View.VISIBLE);
                                tvMobile.setText(mobileNumber);
                            }
                            oneLoginLl.setText("本机号码一键登录");
                            btnEnable();
                            llVerifyCodeLogin.setEnabled(true);
                            if (!isInit) {
                                // Looks the view up by id so that goToLogin takes the one-key
                                // case, which calls onePass.
                                goToLogin(findViewById(R.id.ll_verify_code_login));
                            }
                        }

                        @Override
                        public void onGetMobileNumberError(String ydToken, String msg) {
                            KLog.i(TAG, "预取号失败：" + ydToken + "日志：" + msg);
                            ToastUtils.showLong("一键登录不可用，" + msg);
                            tvMobile.setVisibility(View.GONE);
                            // On failure the button stays disabled until another path, such as
                            // runnable2, calls btnEnable.
                            oneLoginLl.setText("一键登录暂不用");
                            btnDisabled();
                            llVerifyCodeLogin.setEnabled(false);
                        }
                    });
                    KLog.i(LogTag.COMMON, "网络权限 已打开");
                } else {
                    //拒绝
                    if (isInit) {
                        ToastUtils.showShort("使用一键登录需同意获取设备信息权限");
                    } else {
                        showSetDialog();
                    }
                    // On refusal the agreement flag is cleared, but the button is enabled again so
                    // a later tap asks for the permission again.
                    tvMobile.setVisibility(View.GONE);
                    isProtocolAgree = false;
                    btnEnable();
                    dismissLoading();
                }
            }
        });
    }

    /**
     * 微信登陆
     */
    public void wxLogin(View view) {
        // A call less than 1000 ms after the last accepted one returns at once. For example, a
        // call at 5000 ms after one at 4500 ms gives a difference of 500 and is dropped.
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastClickTime;
        if (diffTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        SnsRepository.getInstance().logout3();
        // The WeChat API object is created and registered once, then kept in Constants.wx_api for
        // later calls.
        IWXAPI api = Constants.wx_api;
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, SnsApplication.WX_APP_ID, true);
            api.registerApp(SnsApplication.WX_APP_ID);  //注册应用id
            Constants.wx_api = api;
        }
        //判断是否安装微信客户端
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong("请先安装微信");
            return;
        }
        KLog.i(TAG, "微信APPID" + SnsApplication.WX_APP_ID);
        StatisticsUtils.tongji(StatisticsUtils.EventId.login_type, StatisticsUtils.EventKey.loginType, StatisticsUtils.EventValue.wxLogin);
        // onWeChatLogin is the path shown here by which a WeChat code reaches loginWeChat.
        WXEntryActivity.loginWeixin();
        KLog.i(TAG, "靠近你");
        KLog.i(LogTag.COMMON, "发送 登录请求 WxLogin");
    }

    /**
     * 一键登录
     *
     * @param token      运营商获取到的授权码
     * @param accessCode 接入码
     */
    private void loginCheck(String token, String accessCode) {

        // Device identifiers and attribution data are sent together with the carrier token,
        // accessCode and the latest coordinates.
        LoginService loginService = SnsRepository.getInstance().getLoginService();
        String imei = MobileInfoUtil.getIMEI(this);
        String imsi = MobileInfoUtil.getIMSI(this);
        String oaid = MobileInfoUtil.getOAID(this);
        String mac = MobileInfoUtil.getMac(this);
        String androidID = MobileInfoUtil.getAndroidID(this);

        String installChannelCode = Constants.installChannelCode;
        String installBindData = Constants.installBindData;
        KLog.i(TAG, "imei" + imei + "，imsi" + imsi + "，oaid" + oaid + "，mac" + mac + "，androidID" + androidID);
        KLog.i(TAG, "openInstall:installChannelCode:" + installChannelCode);
        KLog.i(TAG, "openInstall:installBindData:" + installBindData);
        KLog.i(TAG, "openInstall:wakeUpChannelCode:" + Constants.wakeUpChannelCode);
        KLog.i(TAG, "openInstall:wakeUpBindData:" + Constants.wakeUpBindData);
        // Wake-up attribution overrides install attribution field by field, and only the channel
        // falls back to the R.string.channel resource. For example, install "a" with wake-up "b"
        // sends "b", and both empty sends the resource value.
        if (!TextUtils.isEmpty(Constants.wakeUpChannelCode)) {
            installChannelCode = Constants.wakeUpChannelCode;
        }
        if (!TextUtils.isEmpty(Constants.wakeUpBindData)) {
            installBindData = Constants.wakeUpBindData;
        }
        if (TextUtils.isEmpty(installChannelCode)) {
            installChannelCode = getString(R.string.channel);
        }
        KLog.i(TAG, "上传经度：" + longitude + "，上传纬度" + latitude);
        KLog.i(TAG, "渠道号：" + installChannelCode);

        Call call = loginService.loginYDOneKeyPass(token, accessCode,
                installChannelCode, installBindData, imei, imsi, oaid, mac, androidID, longitude, latitude, appStore);
        // This activity is passed to execute along with the call; loginWeChat uses the overload
        // without it.
        SnsRepository.getInstance().execute(call, LoginActivityNew.this, new HttpCallBack<LoginToken>() {
            @Override
            public void onSuccess(LoginToken data) {
                StatisticsUtils.tongji(StatisticsUtils.EventId.login_type, StatisticsUtils.EventKey.loginType, StatisticsUtils.EventValue.oneBtnLogin);
                SnsRepository.getInstance().loginSuccess(data, getApplication());
                // getIsInit 0 sends the user to CompletionActivity, and any other value opens
                // MainActivity; finish then removes the login screen from the back stack.
                if (data.getUserInfo().getIsInit() == 0) {
                    //首次登录 去完善资料
                    Intent intent = new Intent(getApplicationContext(), CompletionActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivityNew.this.getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onError(int errCode, String message) {
                KLog.i(TAG, "errCode：" + errCode + "message：" + message);
                ToastUtils.showShort(message);
                // Posted on the Rong IM library's EventBus, not the greenrobot one this class
                // subscribes with.
                io.rong.eventbus.EventBus.getDefault().post(new LogoutMessageEvent());
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without reaching the superclass, so the Activity's default
        // back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread and forwards the WeChat authorization code to loginWeChat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatLogin(WeChatLoginEvent messageEvent) {
        //1.得到微信返回的信息
        String code = messageEvent.getCode();
        KLog.i(TAG, "微信code:" + code);
        loginWeChat(code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitActivity(QuitActivityEvent messageEvent) {
        // Closes the one-key authorization screen whenever a QuitActivityEvent is posted.
        quickLogin.quitActivity();
    }

    /**
     * 微信授权码登陆
     */
    private void loginWeChat(String wxAccessToken) {
        String imei = MobileInfoUtil.getIMEI(this);
        String imsi = MobileInfoUtil.getIMSI(this);
        String oaid = MobileInfoUtil.getOAID(this);
        String mac = MobileInfoUtil.getMac(this);
        String androidID = MobileInfoUtil.getAndroidID(this);
        LoginService loginService = SnsRepository.getInstance().getLoginService();
        // Uses the same channel resolution as loginCheck: wake-up values win when non-empty, and
        // the channel falls back to the resource string.
        String installChannelCode = Constants.installChannelCode;
        String installBindData = Constants.installBindData;
        if (!TextUtils.isEmpty(Constants.wakeUpChannelCode)) {
            installChannelCode = Constants.wakeUpChannelCode;
        }
        if (!TextUtils.isEmpty(Constants.wakeUpBindData)) {
            installBindData = Constants.wakeUpBindData;
        }
        if (TextUtils.isEmpty(installChannelCode)) {
            installChannelCode = getString(R.string.channel);
        }
        KLog.i(TAG, "上传经度：" + longitude + "，上传纬度" + latitude);
        KLog.i(TAG, "渠道号：" + installChannelCode);
        Call call = loginService.loginWeChat(wxAccessToken, installChannelCode,
                installBindData, imei, imsi, oaid, mac, androidID, longitude, latitude, appStore);
        SnsRepository.getInstance().execute(call, new HttpCallBack<LoginToken>() {
            @Override
            public void onSuccess(LoginToken data) {
                SnsRepository.getInstance().loginSuccess(data, getApplication());
                if (data.getUserInfo().getIsInit() == 0) {//0：首次登陆 1：已经完成初始化
                    //首次登录 去完善资料
                    KLog.i(LogTag.COMMON, "微信头像,url=" + data.getWxHeadImgUrl());
                    Intent intent = new Intent(getApplicationContext(), CompletionActivity.class);
                    Bundle bundle = new Bundle();
                    // Avatar and nickname are added only when non-empty, so CompletionActivity
                    // finds missing keys rather than empty strings.
                    if (!TextUtils.isEmpty(data.getWxHeadImgUrl())) {
                        //微信头像
                        bundle.putString("wxHeadImgUrl", data.getWxHeadImgUrl());
                    }
                    if (!TextUtils.isEmpty(data.getWxNickName())) {
                        bundle.putString("wxNickName", data.getWxNickName());
                    }
                    intent.putExtras(bundle);
                    startActivity(intent, bundle);
                } else {
                    Intent intent = new Intent(LoginActivityNew.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }

            // On failure only a toast is shown; unlike loginCheck, no logout event is posted.
            @Override
            public void onError(int errCode, String message) {
                KLog.i(TAG, "微信登录失败：" + message);
                ToastUtils.showLong(message);
            }
        });

    }

    /**
     * Shown when a login button is pressed before the agreement is ticked. An agreement to one-key
     * login stores and ticks it, then starts the one-key flow; anything else goes to oldDialogUpdate.
     */
    private void showProtocolAgree(View view) {
        KLog.i(TAG, "显示隐私协议：" + "显示");
        new DialogUtil().showBottomProtocolAgreeDialog(LoginActivityNew.this, new DialogUtil.OnDialogItemClickListener() {
            @Override
            public void onItemClickPosition(int position) {
                //同意隐私 弹窗选择结果
                if (view.getId() == R.id.ll_verify_code_login && position != 0) {//一键登录
                    SnsRepository.getInstance().setProtocolAgree(true);
                    isProtocolAgree = true;
                    cb_agree.setSelected(true);
                    initYDOneLogin(false);
                } else {//其他方式登录，或不同意
                    oldDialogUpdate(position, view);
                }
            }
        });
    }

    /**
     * Position 0 only re-enables the one-key button. Any other position stores and ticks the
     * agreement, then runs the originally tapped action through goToLogin.
     */
    private void oldDialogUpdate(int position, View view) {
        if (position == 0) {//不同意
            llVerifyCodeLogin.setEnabled(true);
            btnEnable();
        } else {//点击了直接同意
            llVerifyCodeLogin.setEnabled(true);
            btnEnable();
            //同意了隐私协议 改变公共缓存中的值
            SnsRepository.getInstance().setProtocolAgree(true);
            isProtocolAgree = true;
            cb_agree.setSelected(true);
            //直接去按钮原始执行的任务
            goToLogin(view);
        }
    }

    //各种按钮信息
    private void goToLogin(View view) {
        // Ids not listed here do nothing; account_login and its divider both open account login.
        switch (view.getId()) {
            case R.id.account_login://账号登录
            case R.id.tv_account_divider://占位符
                startActivity(new Intent(getApplicationContext(), AccountLoginActivity.class));
                break;
            case R.id.ll_verify_code_login://一键登录
                // onePass also disables the button, so it stays disabled while the carrier call
                // runs.
                btnDisabled();
                onePass();
                break;
            case R.id.ll_wx_login://微信登录
                wxLogin(view);
                break;
            case R.id.sms_login://验证码登录
                openSmsLogin();
                break;
        }
    }

    private void setStatusBarColor() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping location here pairs with initLocation in onStart.
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
        // A button still disabled when the screen is paused is re-enabled 5000 ms later by
        // runnable2.
        if (!llVerifyCodeLogin.isEnabled()) {
            handler.postDelayed(runnable2, 5000);
        }
    }

    @OnClick({R.id.ll_wx_login, R.id.fl_agree, R.id.cb_agree,
            R.id.ll_verify_code_login, R.id.sms_login,
            R.id.account_login, R.id.tv_account_divider})
    public void onClick(View view) {
        // When antiShakeUtil.check returns true for this id, the tap is dropped before anything
        // else runs.
        if (antiShakeUtil.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_agree:
            case R.id.cb_agree: //同意协议 按钮被点击后的动作
                // The tick only flips on screen and is not stored; onCreate rebuilds it from the
                // server option and the stored agreement.
                if (cb_agree.isSelected()) {
                    cb_agree.setSelected(false);
                } else {
                    cb_agree.setSelected(true);
                }
                break;
            case R.id.ll_verify_code_login://登录
            case R.id.ll_wx_login://微信登录
            case R.id.sms_login://短信登录
            case R.id.account_login://账号登录
            case R.id.tv_account_divider://占位符
                getLoginState(view);
                break;
        }
    }

    private void getLoginState(View view) {
        // Without the tick, every login choice goes through the agreement dialog first. With it,
        // one-key goes through the permission and prefetch path, and the other choices run
        // directly.
        if (!cb_agree.isSelected()) {
            //没同意 弹窗去同意吧
            showProtocolAgree(view);
        } else {//同意了协议 点击的按钮就该执行了
            if (view.getId() == R.id.ll_verify_code_login) {//一键登录
                initYDOneLogin(false);
            } else {//其他方式登录
                goToLogin(view);
            }
        }
    }

    public void showSetDialog() {
        // Shown when the phone-state permission is refused after a login tap. Cancel just
        // dismisses the dialog, while OK dismisses it and opens the app's permission settings.
        final CommonDialog commonDialog = new CommonDialog(this, "温馨提示", "一键登录需要手机状态权限才能使用");
        //取消按钮设置文本
        commonDialog.setShowCancel(true);
        commonDialog.setBtnCancelText("知道了");
        commonDialog.setBtnOKText("去设置");
        //点击取消按钮，关闭对话框
        commonDialog.setOnClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                commonDialog.dismiss();
            }
        });
        //点击确定按钮，去权限设置
        commonDialog.setOnClickOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                //隐藏对话框
                commonDialog.dismiss();
                PermissionUtil.gotoPermission(LoginActivityNew.this);
            }
        });
        commonDialog.show();
    }
}
