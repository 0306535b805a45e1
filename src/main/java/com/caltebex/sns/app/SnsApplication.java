/*
 * Sets up the process once in onCreate: stores the instance and a main-thread Handler in static
 * fields, registers two lifecycle callbacks, installs the pull-to-refresh header and footer
 * factories and records the install channel. The SDKs that read the device wait for
 * isAgreeAfterInit, which onCreate calls only when the agreement flag is already saved; otherwise
 * another caller must invoke it once the user agrees. The static getters hand out the stored
 * instance, handler and cache server, so they give null before onCreate has run. ActivityList
 * keeps the activities list that removeAllActivity walks.
 */
package com.caltebex.sns.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.caltebex.sns.ui.utils.InitRefreshUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.BannerBean;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.im.IMManager;
import com.caltebex.sns.service.LocationService;
import com.caltebex.sns.ui.utils.AdvertUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * The app's process: sets up the SDKs (after the user agreed to the privacy terms), counts the time in
 * use through ActivityLifeCycle and keeps the open activities.
 */
public class SnsApplication extends BaseApplication {
    public static final String USER_TOKEN_NAME = "user_token";
    public static final String RONG_TOKEN_NAME = "rong_token";
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static String webParam;
    public static SysOption sysOption;
    public static LocationService locationService;

    private static SnsApplication instance;
    private static Handler weakHandler;
    private static HttpProxyCacheServer proxy;
    /**
     * Filled and emptied by ActivityList; it holds each activity from its onActivityCreated to its
     * onActivityDestroyed, in creation order.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else here, since isAgreeAfterInit and getContext read it.
        instance = this;
        weakHandler = new Handler(Looper.getMainLooper());
        registerActivityLifecycleCallbacks(new ActivityLifeCycle());
        // Keeps the activities list in step with the activities the platform creates and destroys.
        registerActivityLifecycleCallbacks(new ActivityList());
        // every pull-to-refresh list gets the app's header and footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new InitRefreshUtil.StateText(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new InitRefreshUtil.StateText(context));
        String channel = getString(R.string.channel);
        Constants.installChannelCode = channel;
        Constants.installBindData = "";
        // Unless the saved agreement flag is true, the SDK setup is left to a later call of
        // isAgreeAfterInit.
        if (SPUtils.getInstance().getBoolean(Constants.isAgree)) {
            isAgreeAfterInit();
        }
    }

    /**
     * The SDKs that read the device are set up only once the user agreed to the privacy terms.
     */
    public static void isAgreeAfterInit() {
        // locationService doubles as the done flag: once it is set, later calls return here, so
        // the WeChat registration and the IM init are not repeated.
        if (locationService != null) {
            return;
        }
        locationService = new LocationService(instance);
        // Constants.wx_api stays null until this line runs, and WXEntryActivity.handle finishes at
        // once while it is null.
        Constants.wx_api = WXAPIFactory.createWXAPI(instance, WX_APP_ID, true);
        Constants.wx_api.registerApp(WX_APP_ID);
        IMManager.getInstance().init(instance);
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getWeakHandler() {
        return weakHandler;
    }

    /**
     * Creates one cache server on the first call and returns that same one on every later call.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer();
        }
        return proxy;
    }

    /**
     * Whether one of the app's screens is in front.
     */
    public static boolean isOnForground() {
        // True while the foregroundActivityCount kept by ActivityLifeCycle is above zero.
        return ActivityLifeCycle.foregroundActivityCount > 0;
    }

    /**
     * Closes every screen and ends the process.
     */
    public static void removeAllActivity() {
        // Iterates over a copy because a finish can lead to onActivityDestroyed removing the
        // activity from activities while the loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The process ends right after the finish calls are made, without waiting for the
        // activities to be destroyed.
        System.exit(0);
    }

    /**
     * Loads the gift-bar advert and keeps it for the gift dialogs.
     */
    public static void getGiftBanner() {
        // Asynchronous: this returns at once and the advert is stored only when the backend
        // answers; a failure reaches no caller, as HttpSuccessCallBack has only onSuccess.
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getSystemService().getBannerList("gift"), new HttpSuccessCallBack<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> data) {
                // Only the first banner is kept, as JSON; a null or empty list leaves the stored
                // advert as it was.
                if (data != null && !data.isEmpty()) {
                    AdvertUtil.setAdvGiftData(new Gson().toJson(data.get(0)));
                }
            }
        });
    }

    private static class ActivityList implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
