/*
 * Launch screen that waits for the user's consent, then sends a GET to "test" on every configured
 * server and points the repository at the fastest one. Each probe runs on its own thread and
 * reports to the main-thread handler with what=1 (success, with elapsed ms) or what=99 (failure),
 * and a watcher thread posts what=666 when every probe has reported or its wait runs out. On 666
 * the chosen base URL goes to SnsRepository.init. Then deviceInit registers the device if needed,
 * initSysOption loads system options and may force an upgrade, and doMain routes to login or the
 * main screen. bestTime, testCount and bestServerUrl are written only inside the handler.
 */
package com.caltebex.sns.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.BuildConfig;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.MyOkHttpRetryInterceptor;
import com.caltebex.sns.data.http.model.DeviceBean;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.UpgradeProgressDialog;
import com.caltebex.sns.ui.login.LoginActivityNew;
import com.caltebex.sns.ui.utils.MobileInfoUtil;
import com.caltebex.sns.utils.DialogUtil;
import com.caltebex.sns.utils.SystemUtil;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.king.app.dialog.AppDialog;
import com.king.app.dialog.AppDialogConfig;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;

import java.io.File;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;

/**
 * Startup screen that finishes itself after handing off to login, to the main screen or to an
 * external update link.
 */
public class StartPageActivity extends FragmentActivity {

    private final String TAG = "SNS--" + StartPageActivity.class.getSimpleName();

    /**
     * Values read from the launch intent's extras and passed unchanged to MainActivity under the
     * keys "param" and "action".
     */
    String param;
    String action;
    /**
     * Candidate base URLs from the build config; doTest appends "test" directly to each entry with
     * no separator added.
     */
    String[] serverList = BuildConfig.SERVER_URL_LIST;

    private DialogUtil dialogUtil;
    /**
     * Set from the system options in initSysOption, where a null option counts as false, and
     * passed to the login screen as the "startLogin" extra.
     */
    private boolean startLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startpage);

        // If consent was saved on an earlier launch, the agreement dialogs are skipped and startup
        // continues straight into oldInit.
        boolean isAgree = SPUtils.getInstance().getBoolean(Constants.isAgree);

        if (isAgree) {
            oldInit();
        } else {
            dialogUtil = new DialogUtil();
            // First-run agreement dialog; its listener receives the index of the chosen button,
            // and position 0 leads to a second confirmation instead of continuing.
            dialogUtil.showProtocolAgreeDialog("感谢您信任并使用本产品及服务。依据最新的法律法规、监管要求，我们更新了《用户服务协议》和《隐私政策》。\n\n" +
                    "\n" +
                    "以下内容为使用条款和隐私政策，授权位置、设备信息、存储权限等权限，包括：\n\n" +
                    "【地理位置权限】：为根据您所处的地理位置提供个性化的内容，我们可能会获取您的位置，您可以选择拒绝或取消授权；\n\n" +
                    "【设备信息权限】：为将您的设备信息与平台账号关联，为您提供账号相关的安全服务同时为您提供更精准的个性化信息服务，将会读取您的设备状态、设备IMEI、MAC等标识、软硬件特征信息和手机号码等信息；\n\n" +
                    "【其他权限】：另外，在您的使用过程中可能需要调用相机、麦克风、系统通知及安装的应用列表等权限\n\n" +
                    "部分服务可能通过我们的关联方提供，为此您的个人信息（包括个人敏感信息）会传输至我们的关联方。\n\n" +
                    "使用本服务需要接入数据网络或WLAN网络，可能产生流量费用。", StartPageActivity.this, new DialogUtil.OnDialogItemClickListener() {
                @Override
                public void onItemClickPosition(int position) {
                    if (position == 0) {

                        // Second confirmation: its cancel button ends the process, and its OK
                        // button continues the same way as the direct-accept branch below.
                        CommonDialog dialog = new CommonDialog(StartPageActivity.this, "温馨提示", getResources().getString(R.string.app_agree_content_tip));
                        dialog.setShowCancel(true);
                        dialog.setBtnCancelText("退出");
                        dialog.setBtnOKText("同意");
                        dialog.setOnClickCancel(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                dialog.dismiss();
                                System.exit(0);
                                SPUtils.getInstance().put(Constants.isAgree,false);
                            }
                        });
                        dialog.setOnClickOk(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                dialog.dismiss();
                                // The application-level step runs before oldInit, so whatever it
                                // sets up comes before the server test; saving the flag afterwards
                                // makes later launches take the short path.
                                SnsApplication.isAgreeAfterInit();
                                oldInit();
                                SPUtils.getInstance().put(Constants.isAgree,true);
                            }
                        });
                        dialog.show();
                    } else {
                        // Any position other than 0 is treated as acceptance.
                        SnsApplication.isAgreeAfterInit();
                        oldInit();
                        SPUtils.getInstance().put(Constants.isAgree,true);
                    }
                }
            });
        }

    }

    /**
     * Shared continuation after consent: reads the launch extras, asks the push SDK for
     * notification permission, then starts the server test.
     */
    private void oldInit() {
        getIntentData();
        HeytapPushManager.requestNotificationPermission();
        if (TextUtils.isEmpty("")) {
            KLog.i(TAG, "权限：申请");
            requestPermissions();
        } else {
            testServer();
            KLog.i(TAG, "权限：不申请");
        }
    }

    /**
     * A new intent delivered to this running activity starts another round of probes;
     * getIntentData is not called again, so param and action keep their earlier values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        testServer();
    }

    /**
     * Extras are read only when the intent carries a data URI; "wp" is stored on SnsApplication,
     * and "param" and "intent" are kept for MainActivity.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (null != intent.getData()) {
            SnsApplication.webParam = getIntentParameter("wp");
            param = getIntentParameter("param");
            action = getIntentParameter("intent");
        }
    }

    /**
     * Looks up intent extras, not query parameters of the data URI, and returns null when the
     * extra is absent.
     */
    public String getIntentParameter(String key) {
        return getIntent().getStringExtra(key);
    }

    /**
     * Reached from the 666 handler case after SnsRepository.init, so both the registration request
     * and the options request go to the selected server.
     */
    public void deviceInit() {
        String localDeviceId = SnsRepository.getInstance().getDevId();
        String localUnionDeviceId = SnsRepository.getInstance().getUnionDevId();

        KLog.i(TAG, "本地unionDevice:" + localUnionDeviceId);

        //如果本地保存了设备id，直接进入下一步逻辑
        if (!TextUtils.isEmpty(localDeviceId) && !TextUtils.isEmpty(localUnionDeviceId)) {
            // Both stored ids must be non-empty to skip registration; if only one is missing, the
            // device registers again, and the stored union id is still sent as the last argument.
            initSysOption();
        } else {
            //如果本地无设备id，调用设备注册接口
            KLog.i(TAG, "测试服务器");

            //调用设备注册
            String deviceBrand = SystemUtil.getDeviceBrand();  //设备品牌
            String systemModel = SystemUtil.getSystemModel();  //设备型号
            String systemVersion = SystemUtil.getSystemVersion(); //设备版本
            String systemLanguage = SystemUtil.getSystemLanguage(); //设备语言
            // Device identifiers collected for the registration request, each helper taking this
            // activity as its context.
            String  imei = MobileInfoUtil.getIMEI(StartPageActivity.this);
            String  imsi = MobileInfoUtil.getIMSI(StartPageActivity.this);
            String  oaid = MobileInfoUtil.getOAID(StartPageActivity.this);
            String  mac = MobileInfoUtil.getMac(StartPageActivity.this);
            String  androidID = MobileInfoUtil.getAndroidID(StartPageActivity.this);

            KLog.i(TAG, "imei" + imei +"imsi" + imsi +"oaid" + oaid +"mac" + mac +"androidID" + androidID);

            Call<ApiBean<DeviceBean>> call = SnsRepository.getInstance().getDeviceService().devRegisterV2(deviceBrand, systemModel, systemVersion, systemLanguage, imei,imsi,oaid,mac,androidID,localUnionDeviceId);
            // Only onSuccess is overridden, so this method continues to initSysOption only after a
            // successful registration.
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean data) {

                    initSysOption();

                    KLog.i(TAG, "unionDevice:" + data.getUnionDevId());
                    // The returned ids are saved, so the next launch takes the stored-id branch
                    // and skips registration.
                    SnsRepository.getInstance().setDevId(data.getDevId());
                    SnsRepository.getInstance().setUnionDevId(data.getUnionDevId());

                }

            });

        }
    }

    /**
     * Reads the display size in pixels into locals that start at 1920 by 1080 and are overwritten
     * by the metrics; any exception is swallowed.
     */
    private void setBackground() {
        try {
            WindowManager manager;
            int screenWidth = 1920;
            int screenHeight = 1080;
            manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

        } catch (Exception e) {

        }
    }

    /**
     * Probe results: bestTime starts at 99999 ms, so a first success faster than that replaces it;
     * testCount counts probes that reported either way; bestServerUrl stays empty until a success
     * or the random fallback fills it.
     */
    int bestTime = 99999;
    int testCount = 0;
    String bestServerUrl = "";

    /**
     * Final routing step, called from both outcomes of initSysOption. The empty check stops
     * routing if no server was chosen; a missing token goes straight to login, and a present token
     * is checked by fetching the user info.
     */
    private void doMain() {

        KLog.i(TAG, "doMain,bestServerUrl=" + bestServerUrl);

        if (TextUtils.isEmpty(bestServerUrl)) {
            return;
        }

        String userToken = SnsRepository.getInstance().getUserToken();
        if (TextUtils.isEmpty(userToken)) {
            Intent intent = new Intent(getApplicationContext(), LoginActivityNew.class);
            intent.putExtra("startLogin", startLogin);
            startActivity(intent);
            finish();
        } else {

            //获取用户信息
            Call<ApiBean<UserInfo>> call = SnsRepository.getInstance().getUserService().myUserInfoSimple(System.currentTimeMillis());
            // Any error from the user-info call sends the user to login with the startLogin flag,
            // the same as having no token.
            SnsRepository.getInstance().execute(call, new HttpCallBack<UserInfo>() {
                @Override
                public void onSuccess(UserInfo data) {

                    KLog.i(TAG, "已登录：" + data.getUserId() + "," + data.getId());

                    // The local database is opened only after the user info call succeeds, before
                    // MainActivity starts.
                    SnsRepository.getInstance().initDataBase(getApplicationContext());

                    KLog.i(TAG, "跳转数据：" + param + ",跳转页面：" + action);

                    //跳转首页
                    Intent intent = new Intent(StartPageActivity.this, MainActivity.class);
                    // The "intent" extra read at launch is forwarded here under the key "action".
                    intent.putExtra("param", param);
                    intent.putExtra("action", action);
                    StartPageActivity.this.startActivity(intent);

                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    KLog.i(TAG, "未登录");

                    Intent intent = new Intent(getApplicationContext(), LoginActivityNew.class);
                    intent.putExtra("startLogin", startLogin);
                    StartPageActivity.this.startActivity(intent);
                    finish();


                }
            });
        }
    }

    /**
     * Starts a watcher thread and then one probe thread per server. The watcher sleeps 1000 ms and
     * then checks testCount every 500 ms, at most 15 times, so it posts 666 between about 1.5 s
     * and 8.5 s after start. Example: with three servers that all reported within the first 1.5 s,
     * the first check sees 3 >= 3 and breaks at once.
     */
    public void testServer() {

        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    sleep(1000);
                    for (int i = 0; i < 15; i++) {
                        sleep(500);
                        KLog.i(TAG, "testCount=" + testCount + ",serverList.length=" + serverList.length);

                        // Breaking early only shortens the wait; 666 is sent in both cases.
                        if (testCount >= serverList.length) {
                            break;
                        }
                    }
                    KLog.i(TAG, "Test OVER: testCount=" + testCount + ",serverList.length=" + serverList.length);
                    Message msg = new Message();
                    // what=666 tells the handler that the probing window is over.
                    msg.what = 666;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        thread.start();

        // All probes run in parallel, each on its own thread.
        for (int i = 0; i < serverList.length; i++) {
            doTest(serverList[i]);
        }

    }

    /**
     * Times one GET to the server's test URL using a fresh client with 10 s connect, read and
     * write timeouts and the retry interceptor; the time covers the whole execute call, including
     * whatever the interceptor does.
     */
    public void doTest(String serverUrl) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = serverUrl + "test";

                    long startTime = System.currentTimeMillis();

                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).addInterceptor(new MyOkHttpRetryInterceptor()).build();

                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();

                    Response response = client.newCall(request).execute();

                    // Only a successful (2xx) response sends a message; any other response is
                    // closed without a message, so that server does not add to testCount.
                    if (response.isSuccessful()) {
                        long endTime = System.currentTimeMillis();

                        // Example: a request that completes 180 ms after startTime reports time
                        // 180.
                        long time = endTime - startTime;

                        KLog.i(LogTag.COMMON, "test_server=" + serverUrl + ",time=" + time);

                        //使用handler传递耗时信息
                        Message msg = new Message();
                        msg.what = 1;
                        msg.getData().putLong("time", time);
                        msg.getData().putString("serverUrl", serverUrl);
                        handler.sendMessage(msg);
                    }
                    response.close();

                } catch (Exception e) {
                    KLog.i(LogTag.COMMON, "test_server=" + serverUrl + ",error=" + e.getMessage());
                    e.printStackTrace();

                    // Any exception, including a timeout, reports what=99 so the failure still
                    // counts toward testCount.
                    Message msg = new Message();
                    msg.getData().putString("serverUrl", serverUrl);
                    msg.what = 99;
                    handler.sendMessage(msg);
                }

            }
        });
        thread.start();
    }


    /**
     * Built without a looper argument while the activity is being constructed, so it is bound to
     * the main thread's looper and every case below runs there.
     */
    Handler handler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            //1是测试成功，99是测试失败，666是测试结束

            switch (msg.what) {

                case 1:

                    // Both success and failure increment testCount so the watcher can stop once
                    // every server has answered. Example: replies of 120 ms then 80 ms make
                    // bestTime 120 and then 80, selecting the 80 ms server; a later 95 ms reply
                    // changes nothing because only a strictly smaller time wins.
                    testCount++;
                    String serverUrl = msg.getData().getString("serverUrl");

                    long time = msg.getData().getLong("time");
                    if (time < bestTime) {
                        bestServerUrl = serverUrl;
                        bestTime = (int) time;
                    }

                    break;

                case 99:

                    testCount++;

                    break;

                case 666:
                    // If no probe succeeded, one server is picked at random from serverList, so
                    // startup continues even when every test failed.
                    if (TextUtils.isEmpty(bestServerUrl)) {
                        Random rnd = new Random();
                        int num = rnd.nextInt(serverList.length);
                        KLog.i(TAG, "随机请求地址：" + num);
                        bestServerUrl = serverList[num];
                    }

                    KLog.i(TAG, "选择请求地址：" + bestServerUrl);
                    // The repository gets the chosen base URL before deviceInit, which sends the
                    // first requests through it.
                    SnsRepository.init(bestServerUrl);
                    deviceInit();
                    break;
            }

        }

    };

    /**
     * Goes straight to the server test; no runtime permissions are requested here.
     */
    private void requestPermissions() {

        testServer();

    }

    /**
     * Fetches the system options from the selected server. On success they are stored in the
     * repository and in SnsApplication.sysOption, and a non-empty forced-update URL holds routing
     * behind an update dialog. On error, startup goes straight to doMain and startLogin keeps its
     * current value.
     */
    public void initSysOption() {
        //获取系统配置
        Call<ApiBean<SysOption>> call = SnsRepository.getInstance().getSystemService().option(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<SysOption>() {
            @Override
            public void onSuccess(SysOption data) {
                KLog.i(LogTag.COMMON, "systemOption init  success:" + new Gson().toJson(data));
                // Boolean.TRUE.equals treats a null option as false instead of failing on
                // unboxing.
                startLogin = Boolean.TRUE.equals(data.getStartLogin());
                SnsRepository.getInstance().setStartLogin(startLogin);
                SnsRepository.getInstance().setShowAccountLogin(data.getShowAccountLogin());
                SnsApplication.sysOption = data;

                if (!TextUtils.isEmpty(data.getForceDialogUrl())) {

                    CommitDialog dialog = new CommitDialog(StartPageActivity.this, "有新版本", "是否升级至新版本");
                    dialog.show();
                    // The dialog cannot be closed, so the user must update or leave; cancelling
                    // removes all activities, and doMain is not called on this path.
                    dialog.isNotClose(true);

                    dialog.setCommitText("立即更新");
                    dialog.setCancelText("退出应用");
                    dialog.setOnCancelClick(new CommitDialog.OnCancelResult() {
                        @Override
                        public void onClick() {
                            SnsApplication.removeAllActivity();
                        }
                    });
                    dialog.setOnClick(new CommitDialog.OnCommitResult() {
                        @Override
                        public void onClick() {

                            forceDialog(data);
                        }
                    });

                } else {

                    doMain();
                }
            }

            @Override
            public void onError(int code, String msg) {
                KLog.i(TAG, code + "," + msg);
                doMain();
            }
        });
    }

    /**
     * Chooses the update method by URL suffix: a URL ending in "apk" is downloaded in-app with a
     * progress dialog, and any other URL is opened with ACTION_VIEW before this screen finishes.
     */
    public void forceDialog(SysOption data) {
        if (data.getForceDialogUrl().endsWith("apk")) {
            //apk更新

            if (isFinishing()) {
                // No download starts if the activity is already finishing, since the progress
                // dialog is created on it.
                return;
            }

            UpgradeProgressDialog progressDialog = new UpgradeProgressDialog(this);

            progressDialog.setProgress(0);
            progressDialog.setTitle("更新中...");
            progressDialog.setMax(100);

            UpdateConfig config = new UpdateConfig();
            config.setUrl(data.getForceDialogUrl());

            new AppUpdater(StartPageActivity.this, config)
                    .setHttpManager(OkHttpManager.getInstance())
                    .setUpdateCallback(new UpdateCallback() {

                        @Override
                        public void onDownloading(boolean isDownloading) {
                            // Only a toast is shown when a download is already in progress.
                            if (isDownloading) {
                                ToastUtils.showLong("已经在下载中,请勿重复下载。");
                            }
                        }

                        @Override
                        public void onStart(String url) {
                            progressDialog.show();
                        }

                        @Override
                        public void onProgress(long progress, long total, boolean isChange) {
                            if (isChange) {
                                // Percent from bytes, updated only when isChange is set. Example:
                                // 512 of 2048 bytes gives round(0.25 * 100) = 25.
                                int p = Math.round(progress * 1.0f / total * 100);
                                progressDialog.setProgress(p);
                            }
                        }

                        @Override
                        public void onFinish(File apk) {
                            // Any exception from dismissing the dialog is logged rather than
                            // thrown.
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                KLog.e(e);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            ToastUtils.showLong("出错了，请重启app");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showLong("取消升级");
                            progressDialog.dismiss();
                        }
                    }).start();
        } else {

            // Non-apk URLs get a single-button dialog whose title and text come from the options;
            // OK opens the URL in another app and finishes this screen.
            AppDialogConfig config = new AppDialogConfig(StartPageActivity.this);
            config.setTitle(data.getForceDialogTitle());
            config.setOk("确定");
            config.setContent(data.getForceDialogDesc());
            config.setHideCancel(true);
            config.setOnClickOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    Uri uri = Uri.parse(data.getForceDialogUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    AppDialog.INSTANCE.dismissDialog();
                    StartPageActivity.this.finish();
                }
            });
            AppDialog.INSTANCE.showDialog(StartPageActivity.this, config);
        }
    }


    /**
     * Makes the given activity's status bar translucent on API 19 (KitKat) and later; older
     * versions are left unchanged.
     */
    public void setTranslucent(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window windows = activity.getWindow();

            windows.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onResume() {
        super.onResume();
        KLog.i(TAG,"onActivity：PageActivityResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        KLog.i(TAG,"onActivity：PageActivityStart");
    }
}
