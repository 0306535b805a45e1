/*
 * Runs the main tabbed screen: it hosts the bottom navigation, starts a batch of one-off checks
 * and server reports at creation, and then reacts to events for the rest of its life. Most startup
 * work is fire-and-forget network calls through SnsRepository whose callbacks only log or store a
 * value, while checks that need the user go into a shared DialogManager queue. A Timer polls IM
 * unread counts into the message tab label and the launcher badge, and a LocationListener reports
 * coordinates. The auto-greeting panel is driven by SnsAutoHelloService together with the
 * AutoHello.autoStop preference, which lifecycle methods use to stop and restart it around
 * background time.
 */
package com.caltebex.sns.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.AutoRecordDao;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.UserInfoSimpleCallback;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CMDUserChatUpMessageEvent;
import com.caltebex.sns.data.http.model.MyFamilyInfoBean;
import com.caltebex.sns.data.http.model.TaskMsg;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.data.http.model.VideoSettingBean;
import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.event.AppUpgradeEvent;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.event.CallCommentEvent;
import com.caltebex.sns.event.CertificationEvent;
import com.caltebex.sns.event.Dialog2Event;
import com.caltebex.sns.event.DialogEvent;
import com.caltebex.sns.event.FirstFragmentEvent;
import com.caltebex.sns.event.InvitationCallEvent;
import com.caltebex.sns.event.LoginMessageEvent;
import com.caltebex.sns.event.LogoutMessageEvent;
import com.caltebex.sns.event.LuckDrawEventBean;
import com.caltebex.sns.event.OpenUrlEvent;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.event.RechargeCallInEvent;
import com.caltebex.sns.event.RedDialogEvent;
import com.caltebex.sns.event.SuiLiaoInviEvent;
import com.caltebex.sns.event.TaskRedDialogEvent;
import com.caltebex.sns.im.MySNSVoIPReceiverListener;
import com.caltebex.sns.im.SnsAutoHelloService;
import com.caltebex.sns.im.message.FamilyGiftMessage;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.push.MyNotification;
import com.caltebex.sns.ui.GameActivity.tmqq.ActivityLotteryDialog;
import com.caltebex.sns.ui.View.dialog.AppUpgradeDialog;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogMenager.DialogManager;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.FloatingPermissionDialog;
import com.caltebex.sns.ui.View.dialog.InvitationCallDialog;
import com.caltebex.sns.ui.View.dialog.Message1Dialog;
import com.caltebex.sns.ui.View.dialog.Message2Dialog;
import com.caltebex.sns.ui.View.dialog.RedDialog;
import com.caltebex.sns.ui.View.dialog.SuiLiaoDialog;
import com.caltebex.sns.ui.View.dialog.TaskRedDialog;
import com.caltebex.sns.ui.View.dialog.TopUpDiscountDialog;
import com.caltebex.sns.ui.View.dialog.XiaoMiDialog;
import com.caltebex.sns.ui.View.dialog.task.TaskSignDayNewDialog;
import com.caltebex.sns.ui.home.NewRecommendAnchorDialog;
import com.caltebex.sns.ui.im.CallSettlementActivity;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.init.InitCertificationActivity;
import com.caltebex.sns.ui.login.LoginActivityNew;
import com.caltebex.sns.ui.me.SayHelloTextSettingActivity;
import com.caltebex.sns.ui.me.record.MyRecordActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.caltebex.sns.ui.utils.PageOpenUtil;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.ApplyForWhiteListUtils;
import com.caltebex.sns.utils.MIUIUtils;
import com.caltebex.sns.utils.ShortcutBadgerUtils;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.igexin.sdk.PushManager;
import com.lahm.library.EasyProtectorLib;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.rong.callkit.RongCallKit;
import io.rong.callkit.RongCallModule;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;

/**
 * Implements View.OnClickListener only for the two auto-greeting panel controls, cl_shrink and
 * iv_take_back, which onCreate registers and onClick animates.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SNS---MainActivity";
    /**
     * Assigned to this in onCreate so other code can reach the current instance; each new creation
     * overwrites it.
     */
    public static MainActivity mainActivity;
    public BottomNavigationView bottomNavigationView;
    public NavController navController;
    @BindView(R.id.tv_message_unread_num)
    TextView tvMessageUnreadNum;

    @BindView(R.id.tv_me_unread_num)
    TextView tvMeUnreadNum;

    Badge badge;

    //位置管理器
    private LocationManager locationManager;
    //位置提供器类型
    private String locationProvider = null;
    private LocationListener locationListener;
    /**
     * Request code passed to ActivityCompat.requestPermissions in getLocation;
     * onRequestPermissionsResult acts only on results carrying this code.
     */
    public static final int LOCATION_CODE = 301;//定位权限请求码

    /**
     * True between onResume and onStop; the IM Message handler builds notifications only while it
     * is true, so messages that arrive while this screen is stopped produce none from here.
     */
    private boolean isShowNotification = true;
    private boolean isStop;

    /**
     * Shared queue for the dialogs that startup checks and most event handlers raise through
     * addQueue; the recharge prompt, the discount dialog, the warning dialog and the auto-greeting
     * prompts call show() directly instead.
     */
    private DialogManager dialogManager = new DialogManager();

    private FloatingPermissionDialog floatingPermissionDialog;
    private String action;

    //定时监听IM未读数
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Running total written by two chained IM callbacks: getUnreadCount stores the private count
     * here, then getSystemerUnRead adds the system count before displaying it.
     */
    private int intNotRead;

    //搜聊相关ui
    private ConstraintLayout cl_auto_chat_tip, cl_auto_chat, cl_shrink;
    private ImageView iv_auto_chat_close, iv_auto_chat, iv_auto_icon, iv_shrink, iv_take_back;
    private TextView tv_open_auto, tv_text;

    /**
     * Order matters: the layout must be set before ButterKnife.bind and the findViewById calls,
     * and the auto-greeting views must be found before isShowAutoChat and the click listeners use
     * them. The work after the navigation setup is mostly independent asynchronous network calls,
     * so their callbacks can return in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.onEventV3("init_main");
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        KLog.i(TAG, "onActivity：MainActivityCreate");
        mainActivity = this;
        isNotTitle(true);
        // When launched with the boolean extra intent set to true, opens a private conversation
        // straight away using the userId and nickName string extras.
        if (getIntent().getBooleanExtra("intent", false)) {
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("userId"), getIntent().getStringExtra("nickName"));
        }
        // Registration lets the event handlers below receive posts; onDestroy undoes it behind the
        // same isRegistered guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        bottomNavigationView = findViewById(R.id.nav_view);

        cl_auto_chat_tip = findViewById(R.id.cl_auto_chat_tip);
        iv_auto_chat_close = findViewById(R.id.iv_auto_chat_close);
        cl_auto_chat = findViewById(R.id.cl_auto_chat);
        tv_open_auto = findViewById(R.id.tv_open_auto);
        iv_auto_chat = findViewById(R.id.iv_auto_chat);

        iv_auto_icon = findViewById(R.id.iv_auto_icon);
        cl_shrink = findViewById(R.id.cl_shrink);
        iv_take_back = findViewById(R.id.iv_take_back);
        iv_shrink = findViewById(R.id.iv_shrink);
        tv_text = findViewById(R.id.tv_text);
        // Only these two views route to the activity's onClick; the panel and the tip close button
        // get their own anonymous listeners in isShowAutoChat.
        cl_shrink.setOnClickListener(this);
        iv_take_back.setOnClickListener(this);

        //导航栏设置
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Binds tab selection to the nav host so that picking a tab navigates; the
        // FirstFragmentEvent handler binds it again after navigating home.
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        // The launching intent is handled here and later intents in onNewIntent, because an
        // existing instance can receive new ones.
        getIntentData(getIntent());

        //初始化数据
        checkWindowPermission();//检查悬浮窗口权限
        checkMIUIV11();//检测小米手机
        initTimer();//启动定时器
        addLocationListener();

        // checkUserInit and setYSFUserInfo each fetch the current user separately, through
        // different repository calls.
        checkUserInit();
        setYSFUserInfo();

        checkDontDisturb();//检测是否设置免打扰

        // 上传PushID
        UploadPushID();
        getIsSign();
        AntiStore();//检查应用

        //检测搜聊
        isShowAutoChat();
        postMain();//main 远程请求
        getVideoSetting();

        // Starts the chained permission requests: fine location, then storage, then location
        // again, which finally leads to getLocation.
        requestPermissions();

        cleanRequestGiftNoticeTime();
        // Refreshes the IM cache for the current user and installs the VoIP receiver listener.
        callInit();
        // Registers the customer-service unread listener; onDestroy calls this method again with
        // false.
        addUnicornListener(true);


    }

    // 这里注意切换账号的时候要注意调用 listener删除监听
    private void addUnicornListener(boolean check) {
        // The same listener instance must be passed on both calls, which is why it is kept in a
        // field; the check flag is passed straight through to Unicorn.
        Unicorn.addUnreadCountChangeListener(listener, check);
    }

    /**
     * Reads the action string extra; only the value lucky is acted on, and a null or unknown
     * action does nothing.
     */
    private void getIntentData(Intent intent) {
        //获取外部数据
        action = getIntentParameter(intent, "action");
        KLog.i(TAG, "跳转页面：" + action);
        if (action == null) {
            return;
        }
        switch (action) {
            case "lucky":
                //选中的用户id和游戏等级
                String param = getIntentParameter(intent, "param");
                // param is expected to be JSON with integer toUid and grade, e.g.
                // {"toUid":42,"grade":3} starts ActivityLotteryDialog with extras toUid=42 and
                // grade=3; a missing or non-integer key throws JSONException, which is only
                // printed, so no dialog opens.
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    int toUid = jsonObject.getInt("toUid");
                    int grade = jsonObject.getInt("grade");
                    //跳转dialog
                    Intent lotteryIntent = new Intent(this, ActivityLotteryDialog.class);
                    lotteryIntent.putExtra("toUid", toUid);
                    lotteryIntent.putExtra("grade", grade);
                    startActivity(lotteryIntent);
                    KLog.i(TAG, "跳转数据：" + param + ",跳转页面：" + action);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns the named string extra of the given intent, or null when the intent lacks it.
     */
    public String getIntentParameter(Intent intent, String extra) {
        return intent.getStringExtra(extra);
    }

    /**
     * Fetches the current user and copies the head image URL into the customer-service options as
     * the right-side avatar before handing the user to OpenQYServiceUtils; a null user skips both
     * steps.
     */
    private void setYSFUserInfo() {
        SnsRepository.getInstance().getMyUserInfo(new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo bean) {
                if (bean == null) {
                    return;
                }
                KLog.i(TAG, "用户信息不为空：" + bean.getId());
                YSFOptions ysfOptions = OpenQYServiceUtils.getInstance().initYSFOptions();
                ysfOptions.uiCustomization = new UICustomization();
                ysfOptions.uiCustomization.rightAvatar = bean.getHeadImgUrl();
                Unicorn.updateOptions(ysfOptions);
                OpenQYServiceUtils.getInstance().setYSFUserInfo(bean);
            }
        });
    }

    /**
     * Unicorn reports the customer-service unread count here, and setUnreadNum shows it on the Me
     * tab label, hidden at 0 and capped at 99+.
     */
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            KLog.i(TAG, "客服消息未讀數：" + count);
            setUnreadNum(tvMeUnreadNum, count);
        }
    };

    /**
     * Resets the stored gift-notice request time to 0 each time this screen is created.
     */
    private void cleanRequestGiftNoticeTime() {
        KLog.i(TAG, "清空赠送礼物时间");
        //清空赠送礼物时间
        SnsRepository.getInstance().setRequestGiftNoticeTime(0);
    }

    /**
     * Downloads the video settings and stores the beauty flag and video quality in SnsRepository
     * for later use; the current time in milliseconds is sent as a request parameter.
     */
    private void getVideoSetting() {
        Call videoSetting = SnsRepository.getInstance().getUserSettingsService().getMyVideoSetting(System.currentTimeMillis());
        SnsRepository.getInstance().execute(videoSetting, new HttpSuccessCallBack<VideoSettingBean>() {
            @Override
            public void onSuccess(VideoSettingBean bean) {
                KLog.i(TAG, "是否美颜：" + bean.getBeauty());
                KLog.i(TAG, "视频质量：" + bean.getVideoQuality());
                SnsRepository.getInstance().setBeauty(bean.getBeauty());
                SnsRepository.getInstance().setVideo(bean.getVideoQuality());
            }
        });
    }

    /**
     * Tells the server the main screen started, sending the current time, SnsApplication.webParam
     * and the push client id; the Boolean reply is only logged.
     */
    private void postMain() {
        KLog.i(TAG, "跳转数据：" + SnsApplication.webParam);
        String clientid = PushManager.getInstance().getClientid(getApplicationContext());
        KLog.i(TAG, "clientid:" + clientid);
        Call main = SnsRepository.getInstance().getUserService().main(System.currentTimeMillis(), SnsApplication.webParam, clientid);
        SnsRepository.getInstance().execute(main, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean bean) {
                KLog.i(TAG, "请求成功");
            }
        });
    }

    private void callInit() {
        //刷新当前用户在IM中的信息缓存
        SnsRepository.getInstance().getMyUserInfo(new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userBean) {
                // The IM avatar URL is the head image URL with Constants.URL_IM_HEADER appended,
                // while setUserHead stores the plain head image URL.
                String imgUrl = userBean.getHeadImgUrl() + Constants.URL_IM_HEADER;
                io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(userBean.getUserId(), userBean.getNickName(), Uri.parse(imgUrl));
                SnsRepository.getInstance().setUserHead(userBean.getHeadImgUrl());
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        });

        // Runs right after the user-info request is sent, not after it returns, so call kit setup
        // does not wait for the network.
        RongCallKit.onViewCreated();
        RongCallModule.setSNSVoIPReceiverListener(new MySNSVoIPReceiverListener());
    }

    /**
     * Only builds the listener; nothing subscribes it until getLocation or
     * onRequestPermissionsResult calls requestLocationUpdates.
     */
    private void addLocationListener() {

        /**
         * 位置监听
         */
        locationListener = new LocationListener() {
            /**
             * 位置信息变化时触发
             */
            public void onLocationChanged(Location location) {
                // Every non-null fix is sent to the server through reportLocation; the three
                // status callbacks below do nothing.
                if (location != null) {
                    KLog.i(TAG, "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                    //经纬度上报
                    reportLocation(location.getLongitude(), location.getLatitude());
                } else {
                    KLog.i(TAG, "Location为空");
                }
            }

            /**
             * GPS状态变化时触发
             */
            public void onStatusChanged(String provider, int status, Bundle extras) {


            }

            /**
             * GPS开启时触发
             */
            public void onProviderEnabled(String provider) {


            }

            /**
             * GPS禁用时触发
             */
            public void onProviderDisabled(String provider) {


            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stop flag and re-enables message notifications; onStop reverses both.
        isStop = false;
        isShowNotification = true;

        // Triggers SnsApplication.getGiftBanner on every resume, not only on first creation.
        SnsApplication.getGiftBanner();
    }

    /**
     * 检测小米手机
     */
    private void checkMIUIV11() {
        // Only runs on MIUI; the dialog is queued only when background start is not allowed and
        // MIUIUtils reports a V9, V10 or V11 system.
        if (!MIUIUtils.isMiui()) {
            return;
        }
        String miuiVersion = MIUIUtils.miuiVersion();
        KLog.i(TAG, "miuiVersion=" + miuiVersion);

        boolean allowedBackgroundStart = MIUIUtils.isAllowedBackgroundStart(this);
        if (allowedBackgroundStart) {//有后台弹出权限
            return;
        }

        // 只适配V9，V10，V11的机型，显示 小米 “开启 后台弹出权限”提示框
        boolean miuiV9orV10 = MIUIUtils.isMiuiV9orV10orV11();
        if (miuiV9orV10) {
            // Any exception while building or queueing the dialog is logged so the rest of startup
            // continues.
            try {
                XiaoMiDialog xiaoMiDialog = new XiaoMiDialog(this);
                dialogManager.addQueue(xiaoMiDialog);
            } catch (Exception ex) {
                KLog.e(TAG, ex);
            }
        }
    }

    /**
     * 检测是否设置了免打扰
     */
    private void checkDontDisturb() {
        // Maps the message-alert setting onto IM quiet hours: enabled removes any quiet hours,
        // disabled sets them to cover the whole day.
        boolean openMessageWarring = SnsRepository.getInstance().isOpenMessageWarring();
        if (openMessageWarring) {//设置消息提醒
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    KLog.i(TAG, "设置成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    KLog.i(TAG, errorCode.getMessage());
                }
            });
        } else {
            // Quiet hours start at 00:00:00 and last 24 * 60 - 1 = 1439 minutes, ending at 23:59,
            // which silences IM notifications all day.
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 24 * 60 - 1, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    KLog.i(TAG, "设置成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    KLog.i(TAG, errorCode.getMessage());
                }
            });
        }
    }

    /**
     * 上报位置
     *
     * @param longitude
     * @param latitude
     */
    private void reportLocation(double longitude, double latitude) {
        // Sends longitude first, then latitude; the reply is only logged.
        Call call = SnsRepository.getInstance().getUserService().reportUserArea(longitude, latitude);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
            @Override
            public void onSuccess(Object bean) {
                KLog.i(TAG, "上报经纬度成功" + bean);
            }
        });
    }

    /**
     * 获取位置信息提供器
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        //获取位置管理服务
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Only enabled providers are listed; GPS is preferred over network, and with neither
        // enabled the method returns before any permission check or request.
        List<String> providerList = locationManager.getProviders(true);
        if (providerList.contains(LocationManager.GPS_PROVIDER)) {
            //GPS：卫星定位
            locationProvider = LocationManager.GPS_PROVIDER;
            KLog.i(TAG, "位置定位-定位方式GPS");
        } else if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
            //网络定位
            locationProvider = LocationManager.NETWORK_PROVIDER;
            KLog.i(TAG, "位置定位-定位方式Network");
        } else {
            KLog.i(TAG, "位置定位-没有可用的位置提供器");
            return;
        }
        //Android6位权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both fine and coarse location must be granted; otherwise a permission request with
            // LOCATION_CODE is made and the outcome arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // A cached last fix is reported at once; without one, updates are requested from
                // the chosen provider at most every 60000 ms or 5 metres, and each one reaches
                // onLocationChanged.
                Location location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                    //直接获取经纬度，上报接口
                    reportLocation(location.getLongitude(), location.getLatitude());

                    KLog.i(TAG, "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                } else {
                    KLog.i(TAG, "location为空");
                    //监视地理位置变化
                    locationManager.requestLocationUpdates(locationProvider, 60000, 5, locationListener);
                }

            } else {
                //申请权限
                //2．请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
            }
        } else {
            // Below Android 6 permissions are granted at install time, so the same
            // last-fix-or-updates logic runs without a check.
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                //直接获取经纬度，上报接口
                reportLocation(location.getLongitude(), location.getLatitude());
                KLog.i(LogTag.COMMON, "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
            } else {
                //监视地理位置变化
                locationManager.requestLocationUpdates(locationProvider, 60000, 5, locationListener);
            }
        }

    }

    //3．授权结果的回调
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for LOCATION_CODE are handled here; other request codes reach the
        // superclass alone.
        if (requestCode == LOCATION_CODE) {
            // Indexes 0 and 1 follow the order fine, coarse used in the request made by
            // getLocation; both must be granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //用户接受授权
                try {
                    Location location;
                    // Unlike getLocation, this path prefers the network provider over GPS; if
                    // neither is enabled, the provider chosen earlier in getLocation is kept.
                    List<String> providerList = locationManager.getProviders(true);
                    if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
                        //网络定位
                        locationProvider = LocationManager.NETWORK_PROVIDER;
                    } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
                        //GPS：卫星定位
                        locationProvider = LocationManager.GPS_PROVIDER;
                    }
                    location = locationManager.getLastKnownLocation(locationProvider);
                    if (location != null) {
                        KLog.i(LogTag.COMMON, "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
                    } else {
                        // Updates are requested with 0 ms and 0 m here, so every fix is delivered;
                        // a cached fix on this path is only logged, not reported.
                        locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
                    }

                } catch (SecurityException e) {
                    e.printStackTrace();
                }


            } else {
                KLog.i(LogTag.COMMON, "缺少地理位置权限");
                // Denying location closes this screen.
                this.finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowNotification = false;
        isStop = true;
        boolean foreground = SnsApplication.isOnForground();
        // Only when the whole app has gone to the background is the runnable scheduled, 60 * 1000
        // = 60000 ms later on the application's weak handler; onRestart removes it if the user
        // comes back first.
        if (!foreground) {//APP在后台延时60秒执行
            SnsApplication.getWeakHandler().postDelayed(runnable, 1000 * 60L);
        }

    }

    /**
     * Stops a running auto-greeting and stores AutoHello.autoStop = 1, marking it as stopped
     * because of background time so onRestart may start it again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!SnsAutoHelloService.getInstance().isStop()) {//如果没有停止
                SPUtils.getInstance().put("AutoHello.autoStop", 1);
                closeAutoChat();
                SnsAutoHelloService.getInstance().stopAutoHello();
            }
        }
    };


    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.i(TAG, "onRestart");
        // Restarts auto-greeting only when the service is stopped, the user sex value is 2 and
        // autoStop is 1; the value 0, set by a manual stop, logout or a stop event, keeps it off.
        if (SnsAutoHelloService.getInstance().isStop()) {//服务是停止状态
            int autoStop = SPUtils.getInstance().getInt("AutoHello.autoStop", 0);
            boolean isWoman = SnsRepository.getInstance().getUserSex() == 2;
            if (isWoman && autoStop == 1) {//是否主动开启
                openAutoChat();
                SnsAutoHelloService.getInstance().startAutoHello(this);
            }

        }
        // Cancels a pending background stop; removing a runnable that was never posted has no
        // effect.
        SnsApplication.getWeakHandler().removeCallbacks(runnable);
    }


    /**
     * 监听消息变化，有的话显示通知栏
     * 客服，礼物，文本，自定义->家族赠送礼物
     */
    public void onEventMainThread(Message message) {
        // Turns incoming IM messages into notifications only while this screen is between onResume
        // and onStop; messages sent by the current user are ignored.
        if (isShowNotification) {
            String senderId = message.getSenderUserId();
            if (SnsRepository.getInstance().getUserId().equals(senderId)) {
                return;
            }
            String objectName = message.getObjectName();
            // Any exception in casting or parsing, such as malformed gift JSON, is swallowed, so
            // one bad message does not affect later ones.
            try {
                int messageType = -1;
                // Object names map to a local type: gift 0, text 1, voice 2, family gift 3; any
                // other name stays -1 and matches no case below.
                switch (objectName) {
                    case "TT:GiftMsg": // 礼物
                        messageType = 0;
                        break;
                    case "RC:TxtMsg":
                        messageType = 1;
                        break;
                    case "RC:HQVCMsg":
                        messageType = 2;
                        break;
                    case "TT:FamilyGiftMsg":
                        messageType = 3;
                        break;
                }
                switch (messageType) {
                    case 0: //礼物
                        String content = ((GiftMessage) message.getContent()).getContent();
                        JSONObject jsonObject = new JSONObject(content);
                        // Gifts, texts and voice messages from the online-notice, system and
                        // customer-service ids never produce a notification; for a gift the shown
                        // text is the prefix plus the giftName field of the JSON content.
                        if (!senderId.equals(Constants.ONLINE_NOTICE_UID) && !senderId.equals(Constants.SYSTEM_MESSAGE_UID) && !senderId.equals(Constants.KEFU_UID)) {
                            getUserInfo(senderId, "新消息[礼物]" + jsonObject.getString("giftName"));
                        }
                        break;
                    case 1: //文本
                        TextMessage textMessage = (TextMessage) message.getContent();
                        if (!senderId.equals(Constants.ONLINE_NOTICE_UID) && !senderId.equals(Constants.SYSTEM_MESSAGE_UID) && !senderId.equals(Constants.KEFU_UID)) {
                            getUserInfo(senderId, textMessage.getContent());
                        }
                        break;
                    case 2://语音
                        if (!senderId.equals(Constants.ONLINE_NOTICE_UID) && !senderId.equals(Constants.SYSTEM_MESSAGE_UID) && !senderId.equals(Constants.KEFU_UID)) {
                            getUserInfo(senderId, "新消息[语音]");
                        }
                        break;
                    // Family gifts need two requests in turn, the user's family info and then the
                    // sender's simple profile; a null family info ends the chain, so no family
                    // notification appears.
                    case 3: {
                        //判断用户是否存在家族中
                        Call myFamilyInfoBeanCall = SnsRepository.getInstance().getFamilyService().myFamilyInfo(System.currentTimeMillis());
                        SnsRepository.getInstance().execute(myFamilyInfoBeanCall, new HttpSuccessCallBack<MyFamilyInfoBean>() {
                            @Override
                            public void onSuccess(MyFamilyInfoBean myFamilyInfoBean) {
                                if (myFamilyInfoBean == null) {
                                    return;
                                }
                                Call userInfoCall = SnsRepository.getInstance().getUserListService().userDetailSimpleByUserId(senderId);
                                SnsRepository.getInstance().execute(userInfoCall, new HttpSuccessCallBack<UserInfoSimple>() {
                                    @Override
                                    public void onSuccess(UserInfoSimple bean) {
                                        String nickName = bean.getNickName();//用户
                                        String content = ((FamilyGiftMessage) message.getContent()).getContent();//消息

                                        //解析解析消息
                                        String toNickName = "";
                                        // Defaults used when the JSON content is bad are count 1
                                        // and empty names; fields read before a failing key keep
                                        // their parsed values.
                                        int count = 1;
                                        String giftName = "";
                                        try {
                                            JSONObject jsonObject = new JSONObject(content);
                                            giftName = jsonObject.getString("giftName");
                                            count = jsonObject.getInt("count");
                                            toNickName = jsonObject.getString("nickName");
                                        } catch (JSONException e) {

                                        }

                                        // The text joins sender, gift, count and receiver, e.g.
                                        // sender senderName, giftName rose, count 3 and nickName
                                        // receiverName give senderName:rose×3送给receiverName.
                                        getFamilyMessage(bean.getNickName(), myFamilyInfoBean.getImgUrl(), myFamilyInfoBean.getGroupId(), myFamilyInfoBean.getFid() + "", nickName + ":" + giftName + "×" + count + "送给" + toNickName);
                                    }
                                });
                            }
                        });
                    }
                    break;
                }
            } catch (Exception ignored) {

            }
        }

    }

    private void getUserInfo(String id, String content) {
        // Text, gift and voice notifications are suppressed entirely when the message-alert
        // setting is off; otherwise the sender's nickname and avatar are looked up before the
        // notification is shown.
        if (!SnsRepository.getInstance().isOpenMessageWarring()) {
            return;
        }

        SnsRepository.getInstance().getUserInfoSimple(id, new UserInfoSimpleCallback() {
            @Override
            public void onGotUserInfoSimple(UserInfoSimple userInfoSimple) {
                MyNotification.getInstance().show(userInfoSimple.getNickName(), userInfoSimple.getHeadImgUrl(), content, id);
            }
        });
    }

    private void getFamilyMessage(String nickName, String headImgUrl, String groupId, String fid, String content) {
        KLog.i(TAG, "家族消息");
        // Family notifications have their own do-not-disturb switch, checked here instead of the
        // general message-alert setting.
        boolean familyDontDisturb = SnsRepository.getInstance().isFamilyDontDisturb();
        if (familyDontDisturb) {
            return;
        }
        MyNotification.getInstance().showFamilyMessage(nickName, headImgUrl, content, groupId, fid);
    }

    private void checkUserInit() {
        Call call = SnsRepository.getInstance().getUserService().myUserInfoSimple(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo bean) {
                // An isInit value of 0 means the profile is not set up yet, so the completion
                // screen opens on top of this one; other values do nothing.
                if (bean.getIsInit() == 0) {//未创建
                    Intent intent = new Intent(MainActivity.this, CompletionActivity.class);
                    MainActivity.this.startActivity(intent);
                }
            }
        });
    }

    private void checkWindowPermission() {
        // On Android 6 and later, missing overlay permission queues a dialog whose button opens
        // the overlay settings page for this package and then dismisses the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canDrawOverlays = Settings.canDrawOverlays(this);
            if (!canDrawOverlays) {
                floatingPermissionDialog = new FloatingPermissionDialog(this, new FloatingPermissionDialog.CommitOnListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 0);
                        floatingPermissionDialog.dismiss();
                    }
                });
                dialogManager.addQueue(floatingPermissionDialog);
            }
        }
        // Reports the SDK level and the overlay permission as 1 or 0, whether or not the dialog
        // above was queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int sdkVersionCode = Build.VERSION.SDK_INT;
            final boolean canDrawOverlays = Settings.canDrawOverlays(this);
            Call call = SnsRepository.getInstance().getUserSettingsService().reportSettingCanDrawOverlays(sdkVersionCode, canDrawOverlays ? 1 : 0);
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
                @Override
                public void onSuccess(Object bean) {
                    KLog.i(LogTag.COMMON, "reportSettingCanDrawOverlays success，sdkVersionCode=" + sdkVersionCode + ",canDrawOverlays=" + canDrawOverlays);
                }
            });

        }
    }

    /**
     * 初始化定时器，获取未读消息数量
     */
    private void initTimer() {
        // The task first runs 5 * 1000 = 5000 ms after creation and then every 1000 ms on the
        // Timer's own thread, until stopTimer cancels it in onDestroy.
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                getUnreadCount();
            }
        };
        //5秒后执行，每隔1秒执行一次
        mTimer.schedule(mTask, 5 * 1000, 1000);
    }

    /**
     * 取消定时器
     */
    private void stopTimer() {
        // The null checks let this run when the timer was never created or is already stopped;
        // clearing the fields makes a repeat call do nothing.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (null != mTask) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * 获取IM未读消息数量
     */
    private void getUnreadCount() {
        // Counts only private conversations; on success the count is handed on to
        // getSystemerUnRead, while an error skips this round, leaving the label and badge as they
        // were.
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE};
        RongIMClient.getInstance().getUnreadCount(types, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                KLog.i(TAG, "单聊未读消息数:" + integer);
                intNotRead = integer;
                getSystemerUnRead();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * 获取系统未读数
     */
    public void getSystemerUnRead() {
        Conversation.ConversationType[] types = new Conversation.ConversationType[]{

                Conversation.ConversationType.SYSTEM
        };
        RongIMClient.getInstance().getUnreadCount(types, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                KLog.i(TAG, "系统未读消息数:" + integer);
                // Adds the system count to the private count just stored, e.g. 3 private plus 2
                // system gives 5 on the Messages label and the launcher badge; a total of 0 clears
                // the launcher badge.
                intNotRead += integer;
                setUnreadNum(tvMessageUnreadNum, intNotRead);
                KLog.i(TAG, "所有未读消息数:" + intNotRead);
                //如果消息数大于0
                if (intNotRead > 0) {
                    //显示角标
                    ShortcutBadgerUtils.setBadge(MainActivity.this, intNotRead);
                } else {
                    ShortcutBadgerUtils.clearBadge(MainActivity.this);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    /**
     * Hides the label, then shows it only for counts above 0 and caps the text: 0 stays hidden, 7
     * shows 7, and 150 shows 99+.
     */
    public void setUnreadNum(TextView tvNum, int unReadNum) {
        tvNum.setVisibility(View.GONE);
        if (unReadNum > 0) {
            tvNum.setText("" + unReadNum);
            tvNum.setVisibility(View.VISIBLE);
        }
        if (unReadNum > 99) {
            tvNum.setText("99+");
        }
    }

    private void showMessageBadgeView(int tabId, int num) {
        if (badge != null) {
            return;
        }
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        boolean haveTagById = tabId < menuView.getChildCount();
        if (haveTagById) {
            View itemView = menuView.getChildAt(tabId);
            float halfWidth = itemView.getWidth() / 2;
            View iconView = itemView.findViewById(R.id.icon);
            float diff = halfWidth - iconView.getWidth();
            int dx = (int) diff;
            if (diff == 0.0f) {
                dx = 80;
            }

            badge = new QBadgeView(this).bindTarget(itemView).setGravityOffset(dx, 0, false).setShowShadow(false).setBadgeNumber(num);
            badge.hide(false);
        }
    }

    private void showMeBadgeView(int tabId, int num) {
        if (badge != null) {
            return;
        }
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        boolean haveTagById = tabId < menuView.getChildCount();
        if (haveTagById) {
            View itemView = menuView.getChildAt(tabId);
            float halfWidth = itemView.getWidth() / 2;
            View iconView = itemView.findViewById(R.id.icon);
            float diff = halfWidth - iconView.getWidth();
            int dx = (int) diff;
            if (diff == 0.0f) {
                dx = 80;
            }
            badge = new QBadgeView(this).bindTarget(itemView).setGravityOffset(dx, 0, false).setShowShadow(false).setBadgeNumber(num);
            badge.hide(false);
        }
    }

    /**
     * 获取网络定位权限
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        // Asks for fine location first; a grant continues to requestStoragePermissions, and a
        // denial only shows a toast and ends the chain.
        RxPermissions rxPermissions = new RxPermissions(MainActivity.this);

        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    KLog.i(LogTag.COMMON, "网络权限 已打开");

                    requestStoragePermissions();
                } else {
                    ToastUtils.showShort("权限被拒绝");
                }
            }
        });
        // On Android 6 and later, asks for an exemption from battery optimisation when the app
        // lacks one, whatever the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!ApplyForWhiteListUtils.isIgnoringBatteryOptimizations(this)) {//请求加入白名单
                    ApplyForWhiteListUtils.requestIgnoreBatteryOptimizations();
            }
        }
    }

    private void requestPermissionsFile() {
        RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    KLog.i(TAG, "已同意爱情丘比特所需相关权限");
                    //同意
                    boolean running = !SnsAutoHelloService.getInstance().isStop();
                    if (running) {//开启状态
                        SPUtils.getInstance().put("AutoHello.autoStop", 0);
                        closeAutoChat();
                        SnsAutoHelloService.getInstance().stopAutoHello();
                    } else {//默认是关闭状态  点击打开爱情丘比特
                        List<RecordBean> filesAllName = AutoRecordDao.getInstance().getFilesAllName();
                        List<String> helloTxtList = AutoRecordDao.getInstance().getHelloTxtList(MainActivity.this);
                        KLog.i(TAG, "打招呼录音大小：" + filesAllName.size());
                        KLog.i(TAG, "打招呼语大小：" + helloTxtList.size());
                        // Starting needs at least one recording and one greeting text; recordings
                        // are checked first, and each missing item shows a dialog offering to open
                        // its settings screen.
                        if (filesAllName.size() <= 0) {
                            CommonDialog commonDialog = new CommonDialog(MainActivity.this, "录音选择", "暂无录音文件，是否前往添加");
                            commonDialog.setShowCancel(true);
                            commonDialog.setOnClickOk(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tracker.onClick(v);
                                    //跳转我的语音
                                    Intent intent = new Intent(MainActivity.this, MyRecordActivity.class);
                                    startActivity(intent);
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.show();
                        } else if (helloTxtList.size() <= 0) {
                            CommonDialog commonDialog = new CommonDialog(MainActivity.this, "打招呼选择", "暂无打招呼语，是否前往添加");
                            commonDialog.setShowCancel(true);
                            commonDialog.setOnClickOk(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Tracker.onClick(v);
                                    //跳转打招呼设置
                                    Intent intent = new Intent(MainActivity.this, SayHelloTextSettingActivity.class);
                                    startActivity(intent);
                                    commonDialog.dismiss();
                                }
                            });
                            commonDialog.show();
                        } else {
                            // With both present, the server decides through checkCanAutoChat
                            // whether the service may start.
                            checkCanAutoChat();
                        }
                    }
                } else {
                    //拒绝
                    KLog.i(TAG, "已拒绝爱情丘比特所需相关权限");
                    ToastUtils.showShort("需获得相关权限");
                }
            }
        });
    }

    /**
     * 获取定位权限
     */
    @SuppressLint("CheckResult")
    private void requestLocationPermissions() {
        // Requests fine location and, when it is granted, lets getLocation pick a provider and
        // report or watch the position.
        RxPermissions rxPermissions = new RxPermissions(MainActivity.this);

        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    KLog.i(LogTag.COMMON, "定位权限 已打开");
                    getLocation();
                } else {
                    ToastUtils.showShort("[定位]权限被拒绝");
                }
            }
        });
    }

    /**
     * 获取访问储存权限
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermissions() {
        // 获取访问储存权限
        RxPermissions rxPermissions = new RxPermissions(MainActivity.this);

        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Moves on to the location request whatever the storage result, so a storage
                // denial only adds a toast.
                requestLocationPermissions();
                if (aBoolean) {
                    KLog.i(LogTag.COMMON, "储存 权限已打开");
                } else {
                    ToastUtils.showShort("[储存]权限被拒绝");
                }
            }
        });

    }

    /**
     * 上传新的pushId
     */
    private void UploadPushID() {
        // Reports device id, manufacturer and push id together; nothing is sent while the stored
        // push id is null or empty.
        String uniqueID = SnsRepository.getInstance().getDevId();
        String phoneType = Build.MANUFACTURER;
        String phonePushID = SnsRepository.getInstance().getPushId();
        KLog.i(TAG, "phoneType：" + phoneType);//                    MI/HUAWEI
        KLog.i(TAG, "phonePushID：" + phonePushID);
        if (!TextUtils.isEmpty(phonePushID)) {
            Call call = SnsRepository.getInstance().getDeviceService().reportDevice(uniqueID, phoneType, phonePushID);
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean bean) {
                    KLog.i(TAG, "pushID上传成功");
                }
            });
        }
    }

    private void getIsSign() {
        // Runs only for users whose sex value is 1; others never get the sign-in check here.
        if (SnsRepository.getInstance().getUserSex() == 1) {
            String signTime = SnsRepository.getInstance().getSignTime();
            Calendar c = Calendar.getInstance();
            KLog.i(TAG, "签到时间:" + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DATE));
            // The stored stamp is month+1 followed by the day, e.g. March 5 becomes 35; when it
            // differs from today's stamp, today's is saved before the server is asked, so the
            // check runs at most once per stamp even if the request fails.
            if (signTime == null || !signTime.equals("" + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DATE))) {
                //签到
                Calendar d = Calendar.getInstance();
                SnsRepository.getInstance().setSignTime("" + (d.get(Calendar.MONTH) + 1) + d.get(Calendar.DATE));
                Call call = SnsRepository.getInstance().getUserService().isTodaySignIn(System.currentTimeMillis());
                SnsRepository.getInstance().execute(call, new HttpCallBack<TaskMsg>() {
                    @Override
                    public void onSuccess(TaskMsg data) {
                        // Status 0 from isTodaySignIn queues the daily sign-in dialog; other
                        // statuses and errors show nothing.
                        if (data.getStatus() == 0) {
                            TaskSignDayNewDialog dialog = new TaskSignDayNewDialog(MainActivity.this);
                            dialogManager.addQueue(dialog);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery before the rest of the teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            // locationManager is set only once getLocation has run, so the null check covers
            // sessions without location; any exception while removing updates is logged.
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
                locationListener = null;
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
        // Passes false for the same listener registered with true in onCreate.
        addUnicornListener(false);

        // Stops the unread-count polling.
        stopTimer();
        KLog.i(TAG, "退出登录");
    }

    /**
     * 监听是否弹出窗口
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDialogEvent(DialogEvent messageEvent) {
        KLog.i(TAG, "DialogEvent:");
        // Wraps the event data in a Message1Dialog and queues it; a null event is ignored.
        if (messageEvent != null) {
            Message1Dialog m1Dialog = new Message1Dialog(this, messageEvent.getData());
            dialogManager.addQueue(m1Dialog);
        }
    }

    /**
     * Holds the latest Message2Dialog; each Dialog2Event replaces it.
     */
    private Message2Dialog message2Dialog;

    /**
     * 语言模块监听
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetStickyEvent2(Dialog2Event messageEvent) {
        if (messageEvent != null) {
            message2Dialog = new Message2Dialog(this, messageEvent);
            dialogManager.addQueue(message2Dialog);
        }
    }

    /**
     * RedDialogEvent and TaskRedDialogEvent share the name onRedEvent by overloading; each builds
     * its own dialog from the event and queues it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRedEvent(RedDialogEvent messageEvent) {
        RedDialog redDialog = new RedDialog(this, messageEvent);
        dialogManager.addQueue(redDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRedEvent(TaskRedDialogEvent messageEvent) {
        TaskRedDialog taskRedDialog = new TaskRedDialog(this, messageEvent);
        dialogManager.addQueue(taskRedDialog);
    }

    /**
     * Priority 98 sets this handler's place among subscribers for the same event. getIsProcess
     * returning 1 means the event was already handled, so the settlement screen opens once; the
     * flag is set after the activity starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 98)
    public void onCallCommentEvent(CallCommentEvent callCommentEvent) {
        KLog.i(TAG, "通话评价Main" + isStop);
        if (callCommentEvent.getIsProcess() == 1) {
            return;
        }
        Intent intent = new Intent(MainActivity.this, CallSettlementActivity.class);
        intent.putExtra("even", callCommentEvent);
        startActivity(intent);
        callCommentEvent.setIsProcess(1);
    }

    /**
     * 强制更新
     *
     * @param appUpgradeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(AppUpgradeEvent appUpgradeEvent) {
        // Each upgrade event queues an AppUpgradeDialog built from it.
        AppUpgradeDialog appUpgradeDialog = new AppUpgradeDialog(this, appUpgradeEvent);
        dialogManager.addQueue(appUpgradeDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(SuiLiaoInviEvent inviEvent) {
        // In the foreground the invitation becomes a queued dialog; in the background it becomes a
        // system notification instead.
        boolean onForground = SnsApplication.isOnForground();
        if (onForground) {
            KLog.i(TAG, "SuiLiaoDialog" + inviEvent);
            SuiLiaoDialog suiLiaoDialog = new SuiLiaoDialog(this, inviEvent);
            dialogManager.addQueue(suiLiaoDialog);
        } else {
            MyNotification.getInstance().showSuiLiao(inviEvent);
        }

    }

    /**
     * 充值返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(RechargeCallInEvent rechargeCallInEvent) {
        // Shown directly rather than queued; confirming opens RechargeNewActivity.
        CommitDialog dialog = new CommitDialog(this, "提示", "当前钻石不足，是否去充值？");
        dialog.show();
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, RechargeNewActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Handles logout: sets autoStop to 0 so the greeting is not restarted, stops the service if
     * running, opens the login screen and finishes this one.
     */
    public void onEventMainThread(LogoutMessageEvent messageEvent) {
        SPUtils.getInstance().put("AutoHello.autoStop", 0);
        closeAutoChat();
        if (!SnsAutoHelloService.getInstance().isStop()) {
            SnsAutoHelloService.getInstance().stopAutoHello();
        }

        Intent intent = new Intent(this, LoginActivityNew.class);
        startActivity(intent);
        MainActivity.this.finish();
    }

    /**
     * Queues an InvitationCallDialog for each call invitation event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onInvitation(InvitationCallEvent invitationCallEvent) {
        InvitationCallDialog invitationCallDialog = new InvitationCallDialog(this, invitationCallEvent);
        dialogManager.addQueue(invitationCallDialog);
    }

    /**
     * 一键搭讪弹出
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(CMDUserChatUpMessageEvent message) {
        // Logs the user count and text when present; the dialog is still created when the list is
        // null.
        if (message != null && message.getUserList() != null) {
            KLog.i(TAG, "一键搭讪用户数量：" + message.getUserList().size() + ",文本" + message.getTxt());
        }
        // No dialog is queued once this activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        NewRecommendAnchorDialog dialog = new NewRecommendAnchorDialog(this, message);
        dialogManager.addQueue(dialog);
    }

    /**
     * 爱情丘比特监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(final AutoChatEvent autoChatEvent) {
        // A running-state event refreshes the counter text, e.g. number 12 shows 丘比特之心, a line
        // break and ：12人; a stop event stops the service, sets autoStop to 0 and resets the panel.
        if (!autoChatEvent.isStop()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KLog.i(TAG, "自动打招呼人数：" + autoChatEvent.getNumber());
                    tv_open_auto.setText("丘比特之心\n：" + autoChatEvent.getNumber() + "人");
                }
            });

        } else {
            SnsAutoHelloService.getInstance().stopAutoHello();
            SPUtils.getInstance().put("AutoHello.autoStop", 0);
            KLog.i(TAG, "关闭爱情丘比特：MainActivityCreate");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeAutoChat();
                }
            });

        }
    }

    /**
     * 强制实名认证
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(CertificationEvent certificationEvent) {
        KLog.i(TAG, "强制实名认证");
        // Opens InitCertificationActivity each time the event arrives.
        Intent intent = new Intent(this, InitCertificationActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(OpenUrlEvent urlEvent) {
        String url = null;
        String title = null;
        String code = null;
        // Reads url, title and code from the event JSON in that order; a missing key ends parsing,
        // leaving that field and the later ones null, and the values are still passed to
        // PageOpenUtil.openNewTask.
        try {
            JSONObject jsonObject = new JSONObject(urlEvent.getJson());
            url = jsonObject.getString("url");
            title = jsonObject.getString("title");
            code = jsonObject.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageOpenUtil.openNewTask(url, title, code);

    }

    /**
     * 充值折扣弹出弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LuckDrawEventBean mLuckDrawEventBean) {
        String url = null;
        String desc = null;
        // Reads imgUrl and desc from the event JSON; on a parse error the unread values stay null
        // and the dialog is still shown directly, outside the queue.
        try {
            JSONObject jsonObject = new JSONObject(mLuckDrawEventBean.getJson());
            url = jsonObject.getString("imgUrl");
            desc = jsonObject.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KLog.i(TAG, "简介：" + desc + "图片地址：" + url);
        new TopUpDiscountDialog(this, url, desc).show();
    }

    //付费成功
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(PaySuccessEvent paySuccessEvent) {
        KLog.i(TAG, "ConversationActivity,PaySuccessEvent=" + paySuccessEvent);
        // Records the paid diamond amount, then marks the analytics profile with is_pay_user set
        // to the string 1.
        AppLogUtils.paySuccess(paySuccessEvent.getDiamonds());
        JSONObject profile = new JSONObject();
        try {
            profile.put("is_pay_user", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLog.profileSet(profile);
    }

    /**
     * 监听登录
     *
     * @param loginMessageEvent
     */
    public void onEventMainThread(LoginMessageEvent loginMessageEvent) {

    }

    /**
     * 跳转页面第一个页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(FirstFragmentEvent firstFragmentEvent) {
        // Selects the first menu item, navigates to navigation_home and binds the navigation view
        // again.
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(0).getItemId());
        navController.navigate(R.id.navigation_home);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        KLog.i(TAG, "onNewIntent");
        // Lets a reused instance act on a new action, such as lucky.
        getIntentData(intent);
    }

    /**
     * 再次点击返回退出程序
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit: a press at 0 ms shows the hint and stores the time, a
        // second at 1500 ms calls SnsApplication.removeAllActivity, while one at 2500 ms only
        // shows the hint again.
        if (secondTime - firstTime > 2000) {
            ToastUtils.showLong("再按一次退出程序");
            firstTime = secondTime;// 更新firstTime
        } else {
            SnsApplication.removeAllActivity();
        }
    }

    //反欺诈处理
    private void AntiStore() {
        //使用 Xposed, 虚拟机 不允许登录 反欺诈
        if (EasyProtectorLib.checkIsXposedExist()) {
            // Each check that matches shows its own warning dialog, so several can appear
            // together.
            showDialog("检测到你正在使用Xposed,框架，请先关闭后重新启动程序");
        }
        if (EasyProtectorLib.checkIsRunningInEmulator(this, null)) {
            showDialog("本应用不支持模拟器登录");
        }
        //  调试模式下 不允许登录 反欺诈
        if (EasyProtectorLib.checkIsDebug(MainActivity.this)) {
            showDialog("请先关闭调试模式");
        }
        //使用 继承 代理网络，不允许使用 反欺诈
        if (isWifiProxy(this)) {
            showDialog("请勿使用代理网络登录");
        }
    }

    public void showDialog(String message) {
        String msg = "UserID：" + SnsRepository.getInstance().getId() + "：警告：" + message;
        // Each warning is first sent to the error log prefixed with the user id; confirming the
        // dialog ends the process with System.exit(0).
        SnsRepository.getInstance().postErrorLog(msg);
        CommitDialog commitDialog = new CommitDialog(MainActivity.this, "提醒", message);
        //带有回调时使用
        commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                System.exit(0);

            }
        });
        commitDialog.show();
    }


    private void startDevelopmentActivity() {
        try {
            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        } catch (Exception e) {
            try {
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(cn);
                intent.setAction("android.intent.action.View");
                startActivity(intent);
            } catch (Exception e1) {
                try {    // 不能打开开发者选项，则进入设置界面
                    startActivity(new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
                } catch (Exception e2) {
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }


    /**
     * 该方法判断手机是否启动代理
     *
     * @param context
     */
    private boolean isWifiProxy(Context context) {

        // On ICS and later the proxy comes from the http.proxyHost and http.proxyPort system
        // properties, and a missing port counts as -1.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        // A proxy counts only when the host is non-empty and the port is not -1, e.g. a host set
        // without a port property gives false.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * 检测用户是否打开了AutoChat
     */
    private void isShowAutoChat() {
        //获取是否显示自动打招呼
        int qbtStatus = SnsRepository.getInstance().getQbtStatus();
        KLog.i(TAG, "是否显示自动打招呼" + qbtStatus);
        // qbtStatus 1 shows the panel and its take-back button; any other value hides both.
        if (qbtStatus == 1) {//有自动打招呼权限
            iv_take_back.setVisibility(View.VISIBLE);
            cl_auto_chat.setVisibility(View.VISIBLE);
            List<RecordBean> filesAllName = AutoRecordDao.getInstance().getFilesAllName();
            List<String> helloTxtList = AutoRecordDao.getInstance().getHelloTxtList(this);

            // isAutoOpenChat decides whether to try starting here; when a recording or greeting
            // text is missing, a tip appears instead, hidden by its close button or after 15000
            // ms.
            boolean isAutoOpenChat = SnsRepository.getInstance().isAutoOpenChat();
            KLog.i(TAG, "isAutoChat=" + isAutoOpenChat);
            if (isAutoOpenChat) {//默认第一次自动开启自动打招呼
                if (filesAllName.size() <= 0 || helloTxtList.size() <= 0) {//录音或打招呼语为空
                    //                    完善资料提示
                    cl_auto_chat_tip.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cl_auto_chat_tip.setVisibility(View.GONE);
                        }
                    }, 15000);

                    iv_auto_chat_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            cl_auto_chat_tip.setVisibility(View.GONE);
                        }
                    });
                } else {
                    checkCanAutoChat();
                }
            }
            // Panel clicks go through the storage permission request before requestPermissionsFile
            // toggles the service.
            cl_auto_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    KLog.i(TAG, "点击爱情丘比特");
                    requestPermissionsFile();
                }
            });
        } else {//没有自动打招呼权限
            iv_take_back.setVisibility(View.GONE);
            cl_auto_chat.setVisibility(View.GONE);
        }
    }

    /**
     * 检测是否能开启爱情丘比特，开启打招呼
     */
    private void checkCanAutoChat() {
        // Asks the server whether auto-greeting may be used; any success starts it only for users
        // whose sex value is 2, and an error shows the server message as a toast.
        Call canUse = SnsRepository.getInstance().getAutoHelloService().canUse(System.currentTimeMillis());
        SnsRepository.getInstance().execute(canUse, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (SnsRepository.getInstance().getUserSex() == 2) {//判断性别，开启打招呼
                    openAutoChat();
                    KLog.i(TAG, "开始打招呼,11111111");
                    SnsAutoHelloService.getInstance().startAutoHello(MainActivity.this);
                }
            }

            @Override
            public void onError(int code, String msg) {
                KLog.i(TAG, "是否能使用爱情丘比特：" + msg);
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 打开爱情丘比特
     */
    public void openAutoChat() {
        // Switches the panel art to its running state and logs the click; the counter reads 0
        // until an AutoChatEvent updates it.
        KLog.i(TAG, "打开爱情丘比特");
        SnsRepository.getInstance().postClickLog("action_hello_open", " ");
        iv_auto_icon.setImageResource(R.mipmap.icon_auto_chat_close);
        tv_open_auto.setText("丘比特之心\n：0人");
        iv_auto_chat.setImageResource(R.mipmap.icon_auto_chat_bg_close);
        //            展开按钮
        iv_shrink.setImageResource(R.mipmap.icon_spread_open);
        tv_text.setBackgroundResource(R.drawable.bg_auto_chat_open);
        //缩起按钮
        iv_take_back.setImageResource(R.mipmap.icon_take_back_open);
    }

    /**
     * 关闭爱情丘比特
     */
    public void closeAutoChat() {
        // Restores the idle art and title; several stop paths call it, and each call posts an
        // action_hello_close click log.
        KLog.i(TAG, "关闭爱情丘比特");
        SnsRepository.getInstance().postClickLog("action_hello_close", " ");
        iv_auto_icon.setImageResource(R.mipmap.icon_auto_chat_open);
        tv_open_auto.setText("爱情丘比特");
        iv_auto_chat.setImageResource(R.mipmap.icon_auto_chat_bg_open);
//        展开按钮
        iv_shrink.setImageResource(R.mipmap.icon_spread_close);
        tv_text.setBackgroundResource(R.drawable.bg_auto_chat_close2);
        //缩起按钮
        iv_take_back.setImageResource(R.mipmap.icon_take_back_close);

    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.cl_shrink://展开
                cl_shrink.setVisibility(View.GONE);
                cl_auto_chat.setVisibility(View.VISIBLE);
                // Expanding hides the collapsed tab, shows the panel and slides it in from
                // iv_auto_chat's measured width to 0 over 500 ms; the take-back button appears
                // when the animation ends.
                ObjectAnimator spreadAnimator = ObjectAnimator.ofFloat(cl_auto_chat, "translationX", iv_auto_chat.getMeasuredWidth(), 0);
                spreadAnimator.setDuration(500);
                spreadAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        iv_take_back.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                spreadAnimator.start();
                break;
            case R.id.iv_take_back://缩进去
                iv_take_back.setVisibility(View.GONE);
                // Collapsing hides the take-back button first and slides the panel out by
                // iv_auto_chat's width over 500 ms; at the end the panel becomes INVISIBLE,
                // keeping its layout space, and the collapsed tab appears.
                ObjectAnimator takeBackAnimator = ObjectAnimator.ofFloat(cl_auto_chat, "translationX", 0f, iv_auto_chat.getMeasuredWidth());
                takeBackAnimator.setDuration(500);
                takeBackAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cl_shrink.setVisibility(View.VISIBLE);
                        cl_auto_chat.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                takeBackAnimator.start();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.i(TAG, "onActivity：MainActivityStart");
    }
}
