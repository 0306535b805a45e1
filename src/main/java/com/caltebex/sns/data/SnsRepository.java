/*
 * Serves as the app's one access point for server calls, the per-account local database and small
 * saved settings. Retrofit service proxies are built lazily from RetrofitClient. Each request runs
 * through one of the execute overloads, which unwrap the ApiBean envelope and pass the result to a
 * callback, a toast or a logout. The DAO session exists only after initDataBase has run with a
 * stored nonzero uid, so loginSuccess stores the id before opening the database, and the
 * conversation, user and timed-message helpers rely on that session. User lookups try fixed
 * entries, then an in-memory LRU cache, then the database, then the network, and write fetched
 * data back; tokens, ids and feature flags live in SPUtils preferences and are cleared by the
 * logout variants.
 */
package com.caltebex.sns.data;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.common.ResultCallback;
import com.caltebex.sns.data.db.CallLogDao;
import com.caltebex.sns.data.db.CallLogService;
import com.caltebex.sns.data.db.Conversation;
import com.caltebex.sns.data.db.ConversationDao;
import com.caltebex.sns.data.db.DaoMaster;
import com.caltebex.sns.data.db.DaoSession;
import com.caltebex.sns.data.db.TmqqMessage;
import com.caltebex.sns.data.db.TmqqMessageDao;
import com.caltebex.sns.data.db.UserInfoDao;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ConversationInfo;
import com.caltebex.sns.data.http.model.FamilySquareBean;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.data.http.model.UserAppSetting;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.data.http.service.AutoHelloService;
import com.caltebex.sns.data.http.service.CallService;
import com.caltebex.sns.data.http.service.CosService;
import com.caltebex.sns.data.http.service.DeviceService;
import com.caltebex.sns.data.http.service.FamilyService;
import com.caltebex.sns.data.http.service.GifService;
import com.caltebex.sns.data.http.service.GuardService;
import com.caltebex.sns.data.http.service.IMService;
import com.caltebex.sns.data.http.service.IncomeDetailsService;
import com.caltebex.sns.data.http.service.LoginService;
import com.caltebex.sns.data.http.service.LuckDrawService;
import com.caltebex.sns.data.http.service.LuckyDrawService;
import com.caltebex.sns.data.http.service.PayService;
import com.caltebex.sns.data.http.service.ProductService;
import com.caltebex.sns.data.http.service.ShareService;
import com.caltebex.sns.data.http.service.SystemService;
import com.caltebex.sns.data.http.service.TakeMoneyService;
import com.caltebex.sns.data.http.service.UserBlackService;
import com.caltebex.sns.data.http.service.UserDynamicService;
import com.caltebex.sns.data.http.service.UserFollowService;
import com.caltebex.sns.data.http.service.UserListService;
import com.caltebex.sns.data.http.service.UserPhotoAlbumService;
import com.caltebex.sns.data.http.service.UserService;
import com.caltebex.sns.data.http.service.UserSettingsService;
import com.caltebex.sns.data.http.service.WeiXin2_0Service;
import com.caltebex.sns.data.http.service.WeiXinService;
import com.caltebex.sns.data.utils.RetrofitClient;
import com.caltebex.sns.event.LogoutMessageEvent;
import com.caltebex.sns.im.IMManager;
import com.caltebex.sns.ui.View.dialog.LoadingDialog;
import com.caltebex.sns.ui.home.HomeFragment;
import com.caltebex.sns.ui.login.LoginActivityNew;
import com.caltebex.sns.ui.utils.AdvertUtil;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.caltebex.sns.utils.rwFileUtils;
import com.faceunity.nama.module.AccessBeautyParameterModel;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers reach one shared instance through getInstance. Several methods call getInstance()
 * instead of using this, so they act on whichever instance is current when they run.
 */
public class SnsRepository extends BaseModel {
    public static final String TAG = "SNS---SnsRepository";

    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private static volatile SnsRepository INSTANCE = null;
    /**
     * Static, so cached profiles survive when init replaces INSTANCE. Each entry counts as one, so
     * at most 256 users are kept and the least recently used is evicted. Nothing here removes
     * entries, so a cached name or avatar stays until it is evicted.
     */
    private static LruCache<String, UserInfoSimple> userCache = new LruCache<>(256);

    /**
     * Double-checked locking: the first check, outside the lock, skips locking once the instance
     * exists. The second check, inside the lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static SnsRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (SnsRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SnsRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sets the base URL on RetrofitClient, then always replaces the instance. The service proxies,
     * cached own profile and database session held by the old instance are dropped, so
     * initDataBase must run again before the database helpers work. Unlike getInstance, this
     * assignment takes no lock.
     */
    public static void init(String baseUrl) {
        RetrofitClient.init(baseUrl);
        INSTANCE = new SnsRepository();
    }

    /**
     * Cached profile of the signed-in user. getMyUserInfo fills it on its first network success,
     * and only logout resets it to null.
     */
    private UserInfo myUserInfo = null;

    /**
     * Each proxy starts null and is built on first use by its getter, from whatever RetrofitClient
     * instance is current at that moment.
     */
    private LoginService loginService = null;
    private UserService userService = null;
    private UserListService userListService = null;
    private UserFollowService userFollowService = null;
    private UserBlackService userBlackService = null;
    private DeviceService deviceService = null;
    private CosService cosService = null;
    private UserPhotoAlbumService userPhotoAlbumService;
    private SystemService systemService;
    private ProductService productService = null;
    private PayService payService = null;
    private ShareService shareService = null;
    private IMService imService = null;
    private CallService callService;
    private UserSettingsService userSettingsService = null;
    private IncomeDetailsService incomeDetailsService;
    private AutoHelloService autoHelloService;
    private LuckDrawService luckDrawService;
    private TakeMoneyService takeMoneyService;
    private GifService gifService;
    private FamilyService familyService;
    private UserDynamicService userDynamicService;
    private WeiXinService weiXinService;
    private LuckyDrawService luckyDrawService;
    private WeiXin2_0Service weiXin2_0Service;
    private GuardService guardService;
    /**
     * Holds the last listener passed to getFamilySquare; the callbacks there call the parameter,
     * not this field.
     */
    private OnGetSquareInfo onGetSquareInfo;

    /**
     * Null until initDataBase opens a database. The helpers below either check it or assume it is
     * set.
     */
    private DaoSession daoSession;

    public void initDataBase(Context context) {
        // The stored uid picks the database file, so each account gets its own file: uid 42 opens
        // data_42.db. Zero is getId's default and means nobody is signed in; in that case the
        // method returns early and daoSession keeps whatever value it had.
        int uid = getId();
        if (uid == 0) {
            KLog.i(TAG, "未登录，打开数据库失败");
            return;
        }
        String dbName = "data_" + uid + ".db";
        KLog.i(TAG, "OpenDb ，dbName=" + dbName);
        // The helper creates the file and schema if they are missing, and getWritableDatabase
        // opens the file on the calling thread.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(context, dbName).getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * Returns null instead of throwing when no database is open, so callers must check the result.
     */
    public CallLogService getDbCallLogService() {
        CallLogService callLogService = null;
        CallLogDao callLogDao = null;
        DaoSession daoSession = getDaoSession();
        if (daoSession != null) {
            callLogDao = daoSession.getCallLogDao();
        }
        if (callLogDao != null) {
            callLogService = new CallLogService(callLogDao);
        }
        return callLogService;
    }

    public void dbUpdateConversation(ConversationInfo conversationInfo) {
        // Copies the server ConversationInfo fields into the local row keyed by its userId, using
        // the five-argument overload.
        dbUpdateConversation(conversationInfo.getUserId(), conversationInfo.getTag1(), conversationInfo.getTag2(), conversationInfo.getTag3(), conversationInfo.getLike());
    }

    /**
     * Inserts or updates the row keyed by userId. A missing row is inserted with both timestamps
     * set to now; an existing row gets the new tags and like, and only its update time changes. An
     * empty or null userId is ignored. daoSession is used without a null check, so an open
     * database is required.
     */
    public void dbUpdateConversation(String userId, String tag1, String tag2, String tag3, int like) {
        KLog.i(TAG, "con====" + userId);
        if (!TextUtils.isEmpty(userId)) {
            ConversationDao conversationDao = daoSession.getConversationDao();
            Conversation conversation = conversationDao.load(userId);
            if (conversation == null) {
                Conversation con = new Conversation();
                con.setUserId(userId);
                con.setTag1(tag1);
                con.setTag2(tag2);
                con.setTag3(tag3);
                con.setLike(like);
                con.setCtime(new Date());
                con.setUtime(new Date());
                conversationDao.insert(con);
            } else {
                conversation.setTag1(tag1);
                conversation.setTag2(tag2);
                conversation.setTag3(tag3);
                conversation.setLike(like);
                conversation.setUtime(new Date());
                conversationDao.update(conversation);
            }
        }
    }

    /**
     * Same insert-or-update as the tag overload, but it touches only the friendly value. A row
     * inserted here gets no tags or like.
     */
    public void dbUpdateConversationFriendly(String userId, int friendly) {
        KLog.i(TAG, "con====" + userId);
        if (!TextUtils.isEmpty(userId)) {
            ConversationDao conversationDao = daoSession.getConversationDao();
            Conversation conversation = conversationDao.load(userId);
            if (conversation == null) {
                Conversation con = new Conversation();
                con.setUserId(userId);
                con.setFriendly(friendly);
                con.setCtime(new Date());
                con.setUtime(new Date());
                conversationDao.insert(con);
            } else {
                conversation.setUtime(new Date());
                conversation.setFriendly(friendly);
                conversationDao.update(conversation);
            }
        }
    }

    /**
     * Unlike the other overloads, this one never inserts: with no row for userId the like value is
     * dropped. It returns quietly when no database is open.
     */
    public void dbUpdateConversation(String userId, int like) {
        if (daoSession == null) {
            KLog.i(TAG, "dbUpdateConversation====daoSession是空的！！！");
            return;
        }
        ConversationDao conversationDao = daoSession.getConversationDao();
        if (conversationDao == null) {
            KLog.i(TAG, "dbUpdateConversation====dao是空的！！！");
            return;
        }
        Conversation conversation = conversationDao.load(userId);
        if (conversation != null) {
            conversation.setLike(like);
            conversation.setUtime(new Date());
            conversationDao.update(conversation);
        }
    }

    /**
     * Inserts or updates the stored nickname and avatar for one user. Any exception is logged and
     * swallowed, including the NullPointerException raised when no database is open, so network
     * callbacks that call this are not interrupted.
     */
    public void dbUpdateUserinfo(String userId, String nickName, String headerImgUrl) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        try {
            UserInfoDao userInfoDao = daoSession.getUserInfoDao();
            com.caltebex.sns.data.db.UserInfo userInfo = userInfoDao.load(userId);
            if (userInfo == null) {
                userInfo = new com.caltebex.sns.data.db.UserInfo();
                userInfo.setUserId(userId);
                userInfo.setNickName(nickName);
                userInfo.setHeaderImgUrl(headerImgUrl);
                userInfo.setCtime(new Date());
                userInfo.setUtime(new Date());
                userInfoDao.insert(userInfo);
            } else {
                userInfo.setNickName(nickName);
                userInfo.setHeaderImgUrl(headerImgUrl);
                userInfo.setUtime(new Date());
                userInfoDao.update(userInfo);
            }
        } catch (Exception e) {
            KLog.e(TAG, "更新用户信息失败，" + e.getMessage());
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * The getters below all follow one pattern: create the proxy once through RetrofitClient and
     * reuse it for the life of this repository instance. No locking is used.
     */
    public LoginService getLoginService() {
        if (loginService == null) {
            loginService = RetrofitClient.getInstance().create(LoginService.class);
        }
        return loginService;
    }

    public UserService getUserService() {
        if (userService == null) {
            userService = RetrofitClient.getInstance().create(UserService.class);
        }
        return userService;
    }

    public UserListService getUserListService() {
        if (userListService == null) {
            userListService = RetrofitClient.getInstance().create(UserListService.class);
        }
        return userListService;
    }

    public UserFollowService getUserFollowService() {
        if (userFollowService == null) {
            userFollowService = RetrofitClient.getInstance().create(UserFollowService.class);
        }
        return userFollowService;
    }

    public UserBlackService getUserBlackService() {
        if (userBlackService == null) {
            userBlackService = RetrofitClient.getInstance().create(UserBlackService.class);
        }
        return userBlackService;
    }

    public DeviceService getDeviceService() {
        if (deviceService == null) {
            deviceService = RetrofitClient.getInstance().create(DeviceService.class);
        }
        return deviceService;
    }

    public CosService getCosService() {
        if (cosService == null) {
            cosService = RetrofitClient.getInstance().create(CosService.class);
        }
        return cosService;
    }

    public UserPhotoAlbumService getUserPhotoAlbumService() {
        if (userPhotoAlbumService == null) {
            userPhotoAlbumService = RetrofitClient.getInstance().create(UserPhotoAlbumService.class);
        }
        return userPhotoAlbumService;
    }

    public SystemService getSystemService() {
        if (systemService == null) {
            systemService = RetrofitClient.getInstance().create(SystemService.class);
        }
        return systemService;
    }

    public ProductService getProductService() {
        if (productService == null) {
            productService = RetrofitClient.getInstance().create(ProductService.class);
        }
        return productService;
    }

    public PayService getPayService() {
        if (payService == null) {
            payService = RetrofitClient.getInstance().create(PayService.class);
        }
        return payService;
    }

    public ShareService getShareService() {
        if (shareService == null) {
            shareService = RetrofitClient.getInstance().create(ShareService.class);
        }
        return shareService;
    }

    public IMService getIMService() {
        if (imService == null) {
            imService = RetrofitClient.getInstance().create(IMService.class);
        }
        return imService;
    }

    public CallService getCallService() {
        if (callService == null) {
            callService = RetrofitClient.getInstance().create(CallService.class);
        }
        return callService;
    }

    public UserSettingsService getUserSettingsService() {
        if (userSettingsService == null) {
            userSettingsService = RetrofitClient.getInstance().create(UserSettingsService.class);
        }
        return userSettingsService;
    }

    public IncomeDetailsService getIncomeDetailsService() {
        if (incomeDetailsService == null) {
            incomeDetailsService = RetrofitClient.getInstance().create(IncomeDetailsService.class);
        }
        return incomeDetailsService;
    }

    public AutoHelloService getAutoHelloService() {
        if (autoHelloService == null) {
            autoHelloService = RetrofitClient.getInstance().create(AutoHelloService.class);
        }
        return autoHelloService;
    }

    public LuckDrawService getLuckDrawService() {
        if (luckDrawService == null) {
            luckDrawService = RetrofitClient.getInstance().create(LuckDrawService.class);
        }
        return luckDrawService;
    }

    public TakeMoneyService getTakeMoneyService() {
        if (takeMoneyService == null) {
            takeMoneyService = RetrofitClient.getInstance().create(TakeMoneyService.class);
        }
        return takeMoneyService;
    }

    public GifService getGifService() {
        if (gifService == null) {
            gifService = RetrofitClient.getInstance().create(GifService.class);
        }
        return gifService;
    }

    public FamilyService getFamilyService() {
        if (familyService == null) {
            familyService = RetrofitClient.getInstance().create(FamilyService.class);
        }
        return familyService;
    }

    public UserDynamicService getUserDynamicService() {
        if (userDynamicService == null) {
            userDynamicService = RetrofitClient.getInstance().create(UserDynamicService.class);
        }
        return userDynamicService;
    }

    public WeiXinService getWeiXinService() {
        if (weiXinService == null) {
            weiXinService = RetrofitClient.getInstance().create(WeiXinService.class);
        }
        return weiXinService;
    }

    public LuckyDrawService getLuckyDrawService() {
        if (luckyDrawService == null) {
            luckyDrawService = RetrofitClient.getInstance().create(LuckyDrawService.class);
        }
        return luckyDrawService;
    }

    public WeiXin2_0Service getWeiXin2_0Service() {
        if (weiXin2_0Service == null) {
            weiXin2_0Service = RetrofitClient.getInstance().create(WeiXin2_0Service.class);
        }
        return weiXin2_0Service;
    }

    public GuardService getGuardService() {
        if (guardService == null) {
            guardService = RetrofitClient.getInstance().create(GuardService.class);
        }
        return guardService;
    }

    //http调用
    public <M> void execute(Call<ApiBean<M>> call, final HttpCallBack<M> callBack) {
        // Every outcome reaches the callback. An HTTP 200 whose ApiBean code equals CODE_SUCCESS
        // calls onSuccess with the data. A 200 with another code calls onError with that code and
        // message. Any other HTTP status calls onError with the status and reason phrase, and a
        // transport failure calls onError(-1, message). No toast is shown, so the caller decides
        // what the user sees.
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                KLog.i(TAG, call.request().url() + " ,http_response_code=" + response.code());
                // Only exactly 200 counts as success; a 201 or 204 goes to onError as an HTTP
                // error.
                if (response.code() == 200) {
                    ApiBean<M> apiBean = response.body();
                    if (apiBean.getCode() == ApiBean.CODE_SUCCESS) {
                        callBack.onSuccess(apiBean.getData());
                    } else {
                        callBack.onError(apiBean.getCode(), apiBean.getMessage());
                    }
                } else {
                    KLog.e(TAG, "Http Error=" + call.request().url() + ",code=" + response.code());
                    callBack.onError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                KLog.e(TAG, "Http Error=" + call.request().url() + "  mesg=" + t.getMessage());
                callBack.onError(-1, t.getMessage());
            }
        });
    }

    public <M> void execute(Call<ApiBean<M>> call) {
        // Fire-and-forget: the outcome is only logged, whatever the status or body.
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                KLog.e(TAG, "Http Success=" + call.request().url() + ",code=" + response.code());
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                KLog.e(TAG, "Http Error=" + call.request().url() + "  mesg=" + t.getMessage());
            }
        });
    }

    public <M> void execute(Call<ApiBean<M>> call, final HttpSuccessCallBack<M> callBack) {
        // Only success reaches the caller. Every failure becomes a toast here, which is why this
        // callback type has no error method. Server code 777 is handled as the session being taken
        // over elsewhere: the IM connection is closed, a re-login toast is shown and a
        // LogoutMessageEvent is posted.
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                KLog.i(TAG, call.request().url() + " ,http_response_code=" + response.code());
                if (response.code() == 200) {
                    ApiBean<M> apiBean = response.body();
                    if (apiBean.getCode() == ApiBean.CODE_SUCCESS) {
                        callBack.onSuccess(apiBean.getData());
                    } else {
                        KLog.e(TAG, "请求失败：" + apiBean.getCode() + "," + apiBean.getMessage());
                        if (apiBean.getCode() == 777) {
                            KLog.i("--SnsRepository", "账号已在其他设备登录");
                            RongIM.getInstance().logout();
                            ToastUtils.showLong("登录状态超时，请重新登录");
                            EventBus.getDefault().post(new LogoutMessageEvent());
                        } else {
                            ToastUtils.showLong("" + apiBean.getMessage());
                        }
                    }
                } else {
                    KLog.e(TAG, "Http Error=" + call.request().url() + ",code=" + response.code());
                    ToastUtils.showLong("糟糕！服务器出错：code=" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                KLog.e(TAG, "Http Error=" + call.request().url() + "  mesg=" + t.getMessage());
                // Connection failures are recognised by the exception text. A message containing
                // "Failed to connect to" gets a network hint toast; any other message, including a
                // null one, is shown raw.
                if (!TextUtils.isEmpty(t.getMessage()) && t.getMessage().contains("Failed to connect to")) {
                    ToastUtils.showLong("网络连接不畅通，请检查您的网络");
                } else {
                    ToastUtils.showLong("糟糕！服务器出错：" + t.getMessage());
                }
            }
        });
    }

    public <M> void execute(Call<ApiBean<M>> call, final Context context, final HttpCallBack<M> callBack) {
        // The dialog is shown before the call is queued and dismissed in both outcomes. Exceptions
        // from dismiss are swallowed so they cannot stop the callback from running.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
                // In this overload the callback hears only about 200 responses. A non-200 status
                // is only logged, and a transport failure shows a short toast without calling
                // onError.
                if (response.code() == 200) {
                    ApiBean<M> apiBean = response.body();
                    if (apiBean.getCode() == ApiBean.CODE_SUCCESS) {
                        callBack.onSuccess(apiBean.getData());
                    } else {
                        callBack.onError(apiBean.getCode(), apiBean.getMessage());
                    }
                } else {
                    KLog.e(TAG, "Http Error=" + call.request().url() + ",code=" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
                KLog.e(TAG, "Http Error=" + call.request().url() + ",mesg=" + t.getMessage());
                ToastUtils.showShort("出错了：" + t.getMessage());
            }
        });
    }

    public <M> void execute(Call<ApiBean<M>> call, final Context context, final HttpSuccessCallBack<M> callBack) {
        // Works like the other HttpSuccessCallBack overload but adds a loading dialog and handles
        // code 777 differently. After the error toast, it starts LoginActivityNew from the given
        // context instead of posting a logout event. Non-200 statuses are only logged under the
        // API tag.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        call.enqueue(new Callback<ApiBean<M>>() {
            @Override
            public void onResponse(Call<ApiBean<M>> call, Response<ApiBean<M>> response) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    KLog.e(TAG, e);
                }
                if (response.code() == 200) {
                    ApiBean<M> apiBean = response.body();
                    if (apiBean.getCode() == ApiBean.CODE_SUCCESS) {
                        callBack.onSuccess(apiBean.getData());
                    } else {
                        ToastUtils.showShort("出错了：" + apiBean.getMessage());
                        if (apiBean.getCode() == 777) {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginActivityNew.class);
                            context.startActivity(intent);
                        }
                    }
                } else {
                    KLog.e(LogTag.API, "Http Error=" + call.request().url() + ",code=" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ApiBean<M>> call, Throwable t) {
                KLog.e(LogTag.API, "Http Error=" + call.request().url() + ",mesg=" + t.getMessage());
                ToastUtils.showLong("出错了：" + t.getMessage());
                loadingDialog.dismiss();
            }
        });
    }

    //设置token
    public void setUserToken(String userToken) {
        // The key is defined on SnsApplication. Passing null is how the logout methods clear the
        // token.
        SPUtils.getInstance().put(SnsApplication.USER_TOKEN_NAME, userToken);
    }

    /**
     * Saves the session from a login response and starts the services that depend on it. Order
     * matters: setId must come before initDataBase, because initDataBase reads the stored uid to
     * pick the file, and with the id still 0 no database would open. setRongToken starts the IM
     * connection as soon as the token is stored. The app settings from the config block are saved
     * next, and finally the customer-service SDK receives the user's avatar and profile.
     */
    public void loginSuccess(LoginToken loginToken, Application application) {
        String userToken = loginToken.getToken();
        String rongToken = loginToken.getRongToken();
        UserAppSetting userSetting = loginToken.getConfig();
        // These calls go through getInstance instead of this, so they land on the current
        // singleton.
        SnsRepository.getInstance().setUserToken(userToken);//存入sharedPreferences
        SnsRepository.getInstance().setRongToken(rongToken);
        SnsRepository.getInstance().setUserSex(loginToken.getUserInfo().getSex());
        SnsRepository.getInstance().setUserId(loginToken.getUserInfo().getUserId());
        SnsRepository.getInstance().setUserHead(loginToken.getUserInfo().getHeadImgUrl());
        SnsRepository.getInstance().setId(loginToken.getUserInfo().getId());
        SnsRepository.getInstance().initDataBase(application);
        // Message alerts are switched back on at every login, whatever the user chose before.
        SnsRepository.getInstance().setOpenMessageWarring(true);
        SnsRepository.getInstance().setBeauty(userSetting.getBeautySetting());
        SnsRepository.getInstance().setVideo(userSetting.getCallVideoQuality());
        SnsRepository.getInstance().setBatChatStatus(userSetting.getBatChatStatus());
        SnsRepository.getInstance().setUserHasNear(userSetting.getUserHasNear());
        SnsRepository.getInstance().setQbtStatus(userSetting.getQbtStaus());
        SnsRepository.getInstance().setFamilyStatus(userSetting.getFamilyStatus());
        // Builds fresh options with a new UICustomization whose right-side avatar is the user's
        // head image, then pushes them to Unicorn.
        YSFOptions ysfOptions = OpenQYServiceUtils.getInstance().initYSFOptions();
        ysfOptions.uiCustomization = new UICustomization();
        ysfOptions.uiCustomization.rightAvatar = loginToken.getUserInfo().getHeadImgUrl();
        Unicorn.updateOptions(ysfOptions);
        OpenQYServiceUtils.getInstance().setYSFUserInfo(loginToken.getUserInfo());
    }

    public String getUserToken() {
        return SPUtils.getInstance().getString(SnsApplication.USER_TOKEN_NAME);
    }

    public int getUserSex() {
        // The key is spelled use_sex, and setUserSex uses the same spelling.
        return SPUtils.getInstance().getInt("use_sex");
    }

    public void setUserSex(int sex) {
        SPUtils.getInstance().put("use_sex", sex);
    }

    public String getUserId() {
        return SPUtils.getInstance().getString("user_id");
    }

    public void setUserId(String userId) {
        SPUtils.getInstance().put("user_id", userId);
    }

    public String getUserHead() {
        return SPUtils.getInstance().getString("user_head");
    }

    public void setUserHead(String headImgUrl) {
        SPUtils.getInstance().put("user_head", headImgUrl);
    }

    public String getFid() {
        return SPUtils.getInstance().getString("fid");
    }

    /**
     * The fid is stored as a String, so getFid returns its decimal text: 17 comes back as "17".
     */
    public void setFid(int fid) {
        SPUtils.getInstance().put("fid", String.valueOf(fid));
    }

    public int getId() {
        // Default 0 means not signed in. initDataBase refuses to open a database for it, and
        // logout resets the value to 0.
        return SPUtils.getInstance().getInt("uid", 0);
    }

    public void setId(int id) {
        SPUtils.getInstance().put("uid", id);
    }

    public boolean IsOnekeyGreeting() {
        // Read without an explicit default, unlike the flags below.
        return SPUtils.getInstance().getBoolean("oneKey");
    }

    public void setOnekeyGreeting(boolean oneKey) {
        SPUtils.getInstance().put("oneKey", oneKey);
    }

    public void setOpenMessageWarring(boolean openMessageWarring) {
        SPUtils.getInstance().put("messageTip", openMessageWarring);
    }

    public boolean isOpenMessageWarring() {
        // This flag and the two that follow default to true when never stored, so a fresh install
        // starts with them on.
        return SPUtils.getInstance().getBoolean("messageTip", true);
    }

    public void setFamilyDontDisturb(boolean isDontDisturb) {
        SPUtils.getInstance().put("familyDontDisturb", isDontDisturb);
    }

    public boolean isFamilyDontDisturb() {
        return SPUtils.getInstance().getBoolean("familyDontDisturb", true);
    }

    public void setAutoOpenChat(boolean openAutoChat) {
        SPUtils.getInstance().put("autoChat", openAutoChat);
    }

    public boolean isAutoOpenChat() {
        return SPUtils.getInstance().getBoolean("autoChat", true);
    }

    /**
     * The token is saved first, even when empty, so storing null clears it. Only a non-empty token
     * starts an IM connection, and the outcome of that connection is only logged.
     */
    public void setRongToken(final String rongToken) {
        SPUtils.getInstance().put(SnsApplication.RONG_TOKEN_NAME, rongToken);
        if (TextUtils.isEmpty(rongToken)) {
            return;
        }
        IMManager.getInstance().connectIM(rongToken, 5, new ResultCallback<String>() {
            @Override
            public void onSuccess(String userId) {
                KLog.i(TAG, "connect success,userId=" + userId);
            }

            @Override
            public void onFail(int errorCode) {
                KLog.e(TAG, "connect Fail");
            }
        });
    }

    /**
     * Fetches the live balance and compares it with needDiamonds. With 10 needed, a balance of 10
     * calls onEnough(10) and a balance of 9 calls onUnEnough(9). When the request fails, the
     * HttpSuccessCallBack overload shows a toast and neither method runs.
     */
    public void isEnoughDiamonds(int needDiamonds, EnoughDiamondsCallBack enoughDiamondsCallBack) {
        Call<ApiBean<UserBalance>> call = getUserService().balance(System.currentTimeMillis());
        execute(call, new HttpSuccessCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance data) {
                if (data.getDiamonds() >= needDiamonds) {
                    enoughDiamondsCallBack.onEnough(data.getDiamonds());
                } else {
                    enoughDiamondsCallBack.onUnEnough(data.getDiamonds());
                }
            }
        });
    }

    /**
     * Receives the square info, whether it came from preferences or from the server.
     */
    public interface OnGetSquareInfo {
        void onSuccess(FamilySquareBean bean);
    }

    /**
     * Serves family square info from preferences while it is fresh, otherwise from the server. The
     * cache stays fresh for 15 minutes (900,000 ms) after squareSaveTime, and only while the
     * stored content is non-empty. If it was saved at time T, a call at T+10 minutes is answered
     * synchronously from the cache and a call at T+16 minutes goes to the network. A missing save
     * time reads as 0, which always counts as stale.
     */
    public void getFamilySquare(OnGetSquareInfo onGetSquareInfo) {
        this.onGetSquareInfo = onGetSquareInfo;
        String url = SPUtils.getInstance().getString("squareImg");
        String title = SPUtils.getInstance().getString("squareTitle");
        String content = SPUtils.getInstance().getString("squareContent");
        long saveTime = SPUtils.getInstance().getLong("squareSaveTime", 0);
        if (TextUtils.isEmpty(content) || System.currentTimeMillis() - saveTime > 15 * 60 * 1000) {
            //获取网络界面信息
            Call<ApiBean<FamilySquareBean>> square = SnsRepository.getInstance().getFamilyService().squareInfo(System.currentTimeMillis());
            // The request is built and sent through getInstance, not this.
            SnsRepository.getInstance().execute(square, new HttpSuccessCallBack<FamilySquareBean>() {
                @Override
                public void onSuccess(FamilySquareBean familySquareBean) {
                    // The fields and timestamp are saved before the listener runs, so the next
                    // call within 15 minutes is served from preferences.
                    SPUtils.getInstance().put("squareImg", familySquareBean.getImgUrl());
                    SPUtils.getInstance().put("squareTitle", familySquareBean.getTitle());
                    SPUtils.getInstance().put("squareContent", familySquareBean.getContent());
                    SPUtils.getInstance().put("squareSaveTime", System.currentTimeMillis());
                    onGetSquareInfo.onSuccess(familySquareBean);
                    KLog.i(TAG, "获取网络中广场信息");
                }
            });
        } else {
            // The bean is rebuilt from the three stored strings only; any other field of
            // FamilySquareBean keeps its default.
            FamilySquareBean bean = new FamilySquareBean();
            bean.setImgUrl(url);
            bean.setTitle(title);
            bean.setContent(content);
            onGetSquareInfo.onSuccess(bean);
            KLog.i(TAG, "获取缓存中广场信息");
        }
    }

    //获取会话信息
    public void getConversationInfo(String userId, ConversationCallback conversationCallback) {
        // With no open database the callback is never called, so callers must not wait on it in
        // that case.
        if (daoSession == null) {
            KLog.e(TAG, "数据库连接错误");
            return;
        }
        ConversationDao conversationDao = daoSession.getConversationDao();
        Conversation conversation = conversationDao.load(userId);
        // A local row wins over the server. Only its three tags and like are copied, so userId and
        // any other field of the returned info stay unset.
        if (conversation != null) {
            ConversationInfo conversationInfo = new ConversationInfo();
            conversationInfo.setTag1(conversation.getTag1());
            conversationInfo.setTag2(conversation.getTag2());
            conversationInfo.setTag3(conversation.getTag3());
            conversationInfo.setLike(conversation.getLike());
            conversationCallback.onGotConversationInfo(conversationInfo);
        } else {
            try {
                Call<ApiBean<ConversationInfo>> conversationInfo = SnsRepository.getInstance().getIMService().conversationInfo(userId);
                // The server result goes to the caller first and is then saved under the userId
                // the server returns, so later calls for that user are answered from the database.
                SnsRepository.getInstance().execute(conversationInfo, new HttpSuccessCallBack<ConversationInfo>() {
                    @Override
                    public void onSuccess(ConversationInfo bean) {
                        Log.i(TAG, "ConversationInfo：" + userId + ",from http" + bean.getTag1());
                        conversationCallback.onGotConversationInfo(bean);
                        SnsRepository.this.dbUpdateConversation(bean.getUserId(), bean.getTag1(), bean.getTag2(), bean.getTag3(), bean.getLike());
                    }
                });
            } catch (Exception e) {
                KLog.e(LogTag.COMMON + "获取用户信息失败", e);
            }
        }
    }

    //获取用户信息
    public void getUserInfoSimple(String userId, UserInfoSimpleCallback userInfoSimpleCallback) {
        // Looks up a display name and avatar in four stages and stops at the first hit: built-in
        // entries for three fixed ids, the in-memory LRU cache, the local user table, then the
        // server. The callback runs synchronously for the first three stages and later on the
        // network path.
        KLog.i(LogTag.IM, "获取用户信息,SnsRepository：" + userId + ",getUserInfoSimple");
        if (Constants.KEFU_UID.equals(userId)) {
            UserInfoSimple userInfoSimple = new UserInfoSimple();
            userInfoSimple.setUserId(Constants.KEFU_UID);
            userInfoSimple.setNickName("客服");
            userInfoSimple.setHeadImgUrl("http://static.example/headerImg/kefu.png");
            userInfoSimpleCallback.onGotUserInfoSimple(userInfoSimple);
            return;
        } else if (Constants.ONLINE_NOTICE_UID.equals(userId)) {
            UserInfoSimple userInfoSimple = new UserInfoSimple();
            userInfoSimple.setUserId(Constants.ONLINE_NOTICE_UID);
            userInfoSimple.setNickName("用户上线通知");
            userInfoSimple.setHeadImgUrl("http://static.example/headerImg/online_notice.png");
            userInfoSimpleCallback.onGotUserInfoSimple(userInfoSimple);
            return;
        } else if (Constants.SYSTEM_MESSAGE_UID.equals(userId)) {
            UserInfoSimple userInfoSimple = new UserInfoSimple();
            userInfoSimple.setUserId(Constants.SYSTEM_MESSAGE_UID);
            userInfoSimple.setNickName("系统消息");
            userInfoSimple.setHeadImgUrl("http://static.example/headerImg/sytem.png");
            userInfoSimpleCallback.onGotUserInfoSimple(userInfoSimple);
            return;
        }
        // Only network results are put in the cache. A database hit is returned uncached, so that
        // user is read from the database again on the next call.
        UserInfoSimple userInfoSim = userCache.get(userId);
        if (userInfoSim != null) {
            userInfoSimpleCallback.onGotUserInfoSimple(userInfoSim);
            return;
        }

        // Any database exception, such as a NullPointerException when no database is open, is
        // logged, and the lookup falls through to the network.
        try {
            UserInfoDao userInfoDao = daoSession.getUserInfoDao();
            com.caltebex.sns.data.db.UserInfo userInfo = userInfoDao.load(userId);
            if (userInfo != null) {
                UserInfoSimple userInfoSimple = new UserInfoSimple();
                userInfoSimple.setUserId(userId);
                userInfoSimple.setNickName(userInfo.getNickName());
                userInfoSimple.setHeadImgUrl(userInfo.getHeaderImgUrl());
                userInfoSimpleCallback.onGotUserInfoSimple(userInfoSimple);
                return;
            }
        } catch (Exception e) {
            KLog.e(TAG + " 从数据库获取用户信息失败", e);
        }
        try {
            Call<ApiBean<UserInfoSimple>> userInfoSimple = SnsRepository.getInstance().getUserListService().userDetailSimpleByUserId(userId);

            SnsRepository.getInstance().execute(userInfoSimple, new HttpSuccessCallBack<UserInfoSimple>() {
                @Override
                public void onSuccess(UserInfoSimple userInfoSimple) {
                    KLog.i(TAG, "获取用户信息：" + userId + ",from http");
                    // The result is cached under the requested userId but saved to the database
                    // under the userId in the response.
                    SnsRepository.userCache.put(userId, userInfoSimple);
                    userInfoSimpleCallback.onGotUserInfoSimple(userInfoSimple);

                    try {
                        SnsRepository.this.dbUpdateUserinfo(userInfoSimple.getUserId(), userInfoSimple.getNickName(), userInfoSimple.getHeadImgUrl());
                    } catch (Exception e) {
                        KLog.e(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            KLog.e(LogTag.COMMON + "获取用户信息失败", e);
        }
    }

    /**
     * Returns the cached own profile at once when present; otherwise it fetches the profile and
     * caches it for later calls. If two calls arrive before the first response, each sends a
     * request. On failure a toast is shown and the callback is not called.
     */
    public void getMyUserInfo(HttpSuccessCallBack<UserInfo> callBack) {
        if (myUserInfo != null) {
            callBack.onSuccess(myUserInfo);
            return;
        }

        Call<ApiBean<UserInfo>> apiBeanCall = getUserService().myUserInfoSimple(System.currentTimeMillis());
        execute(apiBeanCall, new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                SnsRepository.this.myUserInfo = userInfo;
                callBack.onSuccess(userInfo);
            }
        });
    }

    /**
     * The timed-message helpers below return quietly when no database is open; the query returns
     * an empty list instead.
     */
    public void addTmqqMessage(final TmqqMessage tmqqMessage) {
        DaoSession daoSession = getDaoSession();
        if (daoSession == null) {
            return;
        }
        TmqqMessageDao tmqqMessageDao = daoSession.getTmqqMessageDao();
        if (tmqqMessageDao == null) {
            return;
        }
        tmqqMessageDao.insert(tmqqMessage);
    }

    public void removeTmqqMessage(final TmqqMessage tmqqMessage) {
        DaoSession daoSession = getDaoSession();
        if (daoSession == null) {
            return;
        }
        TmqqMessageDao tmqqMessageDao = daoSession.getTmqqMessageDao();
        if (tmqqMessageDao == null) {
            return;
        }
        tmqqMessageDao.delete(tmqqMessage);
    }

    public void removeInvalidTmqqMessage() {
        DaoSession daoSession = getDaoSession();
        if (daoSession == null) {
            return;
        }
        TmqqMessageDao tmqqMessageDao = daoSession.getTmqqMessageDao();
        if (tmqqMessageDao == null) {
            return;
        }
        List<TmqqMessage> tmqqMessageList = tmqqMessageDao.loadAll();
        if (tmqqMessageList == null) {
            return;
        }
        for (TmqqMessage tmqqMessage : tmqqMessageList) {
            // Messages whose end time is now or already past are deleted one at a time. getEndTime
            // is read for every stored message, so each must have one.
            if (System.currentTimeMillis() >= tmqqMessage.getEndTime().getTime()) {
                tmqqMessageDao.delete(tmqqMessage);
            }
        }
    }

    public List<TmqqMessage> queryTmqqMessage(int uid) {
        if (getDaoSession() == null) {
            return new ArrayList<>();
        }
        TmqqMessageDao tmqqMessageDao = getDaoSession().getTmqqMessageDao();
        if (tmqqMessageDao == null) {
            return new ArrayList<>();
        }
        // Returns the messages addressed to uid, latest end time first.
        return tmqqMessageDao.queryBuilder().orderDesc(TmqqMessageDao.Properties.EndTime).where(TmqqMessageDao.Properties.ToUid.eq(uid)).list();
    }

    public void updateTmqqMessage(final TmqqMessage tmqqMessage) {
        DaoSession daoSession = getDaoSession();
        if (daoSession == null) {
            return;
        }
        TmqqMessageDao tmqqMessageDao = daoSession.getTmqqMessageDao();
        if (tmqqMessageDao == null) {
            return;
        }
        tmqqMessageDao.update(tmqqMessage);

    }

    /**
     * Returns the cached profile without fetching. It is null until getMyUserInfo has succeeded,
     * and null again after logout.
     */
    public UserInfo getMyUserInfo() {
        return myUserInfo;
    }

    /**
     * The log calls below send through the HttpCallBack execute; their onError only logs, so non-200
     * statuses and transport failures are only logged.
     */
    public void postLog(String logStr) {
        // postLog, screenshot and appLog differ only in the UserService endpoint they call; each
        // writes the outcome to the local log together with the original string.
        HttpCallBack<Object> callBack = new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "logStr=" + logStr + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode, String message) {
                KLog.e(LogTag.COMMON, "logStr=" + logStr + ",errCode=" + errCode + ",message=" + message);
            }
        };
        Call<ApiBean<Object>> call = getUserService().log(logStr);
        execute(call, callBack);
    }

    public void screenshot(String logStr) {
        HttpCallBack<Object> callBack = new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "logStr=" + logStr + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode, String message) {
                KLog.e(LogTag.COMMON, "logStr=" + logStr + ",errCode=" + errCode + ",message=" + message);
            }
        };
        Call<ApiBean<Object>> call = getUserService().screenshot(logStr);
        execute(call, callBack);
    }

    public void appLog(String logStr) {
        HttpCallBack<Object> callBack = new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "logStr=" + logStr + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode, String message) {
                KLog.e(LogTag.COMMON, "logStr=" + logStr + ",errCode=" + errCode + ",message=" + message);
            }
        };
        Call<ApiBean<Object>> call = getUserService().app_log(logStr);
        execute(call, callBack);
    }

    /**
     * The action and param go to clickLog as two separate values, and both appear in the local log
     * line.
     */
    public void postClickLog(final String action, String param) {
        HttpCallBack<Object> callBack = new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                KLog.i(LogTag.COMMON, "action=" + action + "," + param + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode, String message) {
                KLog.e(LogTag.COMMON, "action=" + action + "," + param + ",errCode=" + errCode + ",message=" + message);
            }
        };
        Call<ApiBean<Object>> call = getUserService().clickLog(action, param);
        execute(call, callBack);
    }

    /**
     * Unlike the other log calls, this one uses the SystemService log endpoint and logs under this
     * class's tag.
     */
    public void postErrorLog(String logStr) {
        HttpCallBack<Object> callBack = new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                KLog.i(TAG, "ErrorLogStr=" + logStr + ",rtn=" + data);
            }

            @Override
            public void onError(int errCode, String message) {
                KLog.e(TAG, "ErrorLogStr=" + logStr + ",errCode=" + errCode + ",message=" + message);
            }
        };
        Call<ApiBean<Object>> call = getSystemService().log(logStr);
        execute(call, callBack);
    }

    /**
     * IM and customer-service sessions end immediately. Tokens, id and cached user are cleared
     * whatever the answer, and also when none comes.
     */
    public void logout() {
        RongIM.getInstance().logout();
        Unicorn.logout();
        // HomeFragment.hasNear is set to -1 at once, before the server answers.
        HomeFragment.hasNear = -1;
        Call<ApiBean<Object>> apiBeanCall = getLoginService().logout(System.currentTimeMillis());
        execute(apiBeanCall, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Both branches do the same work. setRongToken(null) stores null without
                // connecting. setId(0) keeps initDataBase from opening a database until the next
                // login stores an id. daoSession itself is neither closed nor cleared.
                SnsRepository.this.setRongToken(null);
                SnsRepository.this.setUserToken(null);
                SnsRepository.this.setId(0);
                SnsRepository.this.myUserInfo = null;
                AdvertUtil.logout();
                KLog.i(TAG, "清除客服用户客服信息");
                EventBus.getDefault().post(new LogoutMessageEvent());
            }

            @Override
            public void onError(int errCode, String message) {
                SnsRepository.this.setRongToken(null);
                SnsRepository.this.setUserToken(null);
                SnsRepository.this.setId(0);
                SnsRepository.this.myUserInfo = null;
                AdvertUtil.logout();
                KLog.i(TAG, "清除客服用户客服信息");
                EventBus.getDefault().post(new LogoutMessageEvent());
            }
        });
    }

    /**
     * A lighter logout against a separate endpoint. It clears both tokens and posts the event, but
     * leaves the stored id, the cached profile, the advert state and HomeFragment.hasNear
     * untouched.
     */
    public void logout_unauthorized() {
        RongIM.getInstance().logout();
        Unicorn.logout();
        Call<ApiBean<Object>> apiBeanCall = getLoginService().logout_unauthorized(System.currentTimeMillis());
        execute(apiBeanCall, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                SnsRepository.this.setRongToken(null);
                SnsRepository.this.setUserToken(null);
                KLog.i(TAG, "退出登录 ");
                EventBus.getDefault().post(new LogoutMessageEvent());
            }

            @Override
            public void onError(int errCode, String message) {
                SnsRepository.this.setRongToken(null);
                SnsRepository.this.setUserToken(null);
                EventBus.getDefault().post(new LogoutMessageEvent());
            }
        });
    }

    /**
     * Ends the IM and customer-service sessions at once but clears the tokens only when the server
     * reports success. On failure the HttpSuccessCallBack overload shows a toast and the tokens
     * stay stored. No LogoutMessageEvent is posted.
     */
    public void logout2() {
        RongIM.getInstance().logout();
        Unicorn.logout();
        Call<ApiBean<Object>> apiBeanCall = getLoginService().logout(System.currentTimeMillis());
        execute(apiBeanCall, new HttpSuccessCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                SnsRepository.this.setRongToken(null);
                SnsRepository.this.setUserToken(null);
            }
        });
    }

    /**
     * Works entirely locally: no request is sent and no event is posted; only the two tokens are
     * cleared.
     */
    public void logout3() {
        RongIM.getInstance().logout();
        Unicorn.logout();
        SnsRepository.this.setRongToken(null);
        SnsRepository.this.setUserToken(null);
    }

    public String getRongToken() {
        return SPUtils.getInstance().getString(SnsApplication.RONG_TOKEN_NAME);
    }

    /**
     * Caches the device id read from external storage. An empty result is not kept, so the file is
     * read again on the next call.
     */
    String myDevId = null;

    public String getDevId() {
        if (StringUtils.isEmpty(myDevId)) {
            myDevId = getDevData();
        }
        return myDevId;
    }

    /**
     * Works the same way as myDevId, but getUnionDevData reads the file under the CSMX directory
     * through rwFileUtils.
     */
    String myUnionDevId = null;

    public String getUnionDevId() {
        if (StringUtils.isEmpty(myUnionDevId)) {
            myUnionDevId = getUnionDevData();
        }
        return myUnionDevId;
    }

    /**
     * Reads all of devId.txt under KJN/DevId on external storage, 1024 bytes at a time, decoding
     * each chunk with the platform default charset. A missing file gives "". An exception while
     * reading returns whatever was appended before it, which may be "".
     */
    private String getDevData() {
        StringBuilder res = new StringBuilder();
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KJN/DevId/";
        String appFileName = "devId.txt";
        String newPath = sdPath + appFileName;
        //到SD卡中进行读取，判断是否存在该文件
        try {
            File file = new File(newPath);
            if (file.exists()) {
                FileInputStream fs = new FileInputStream(newPath);
                byte[] buffer = new byte[1024];
                int len = fs.read(buffer);
                // read returns -1 at end of file, which ends the loop; a return of 0 would also
                // end it.
                while (len > 0) {
                    res.append(new String(buffer, 0, len));
                    len = fs.read(buffer);
                }
                fs.close();
            } else {
                KLog.i(TAG, newPath + " 文件不存在");
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res.toString();
    }

    /**
     * Creates the KJN/DevId directory if needed and writes the id through rwFileUtils to the path
     * getDevData reads. The cached myDevId is not updated, so getDevId keeps returning any value
     * it already read.
     */
    public void setDevId(String devId) {
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KJN/DevId/";
        File dir = new File(sdPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String appFileName = "devId.txt";
        String newPath = sdPath + appFileName;
        rwFileUtils.saveFileData(newPath, devId);
    }

    //读取统一设备id
    private String getUnionDevData() {
        // The path matches the one setUnionDevId writes, under CSMX instead of KJN.
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CSMX/DevId/";
        String apkFileName = "devId.txt";
        String newPath = sdPath + apkFileName;
        return rwFileUtils.readFileData(newPath);
    }

    //写入统一设备id
    public void setUnionDevId(String devId) {
        // Writes the file that getUnionDevData reads. myUnionDevId is not refreshed, so a value
        // already cached stays in use.
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CSMX/DevId/";
        File dir = new File(sdPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String appFileName = "devId.txt";
        String newPath = sdPath + appFileName;
        rwFileUtils.saveFileData(newPath, devId);
    }

    public void setPushId(String pushId) {
        SPUtils.getInstance().put("pushId", pushId);
    }

    public String getPushId() {
        return SPUtils.getInstance().getString("pushId");
    }

    //获取美颜信息
    public AccessBeautyParameterModel getFaceBeautyModule() {
        // A new model is built from the application context on every call; nothing is cached here.
        return new AccessBeautyParameterModel(SnsApplication.getContext());
    }

    public String getSignTime() {
        // The sign time is kept as a string exactly as given.
        return SPUtils.getInstance().getString("signTime");
    }

    public void setSignTime(String signTime) {
        SPUtils.getInstance().put("signTime", signTime);
    }

    public int getBeauty() {
        // When nothing is stored, beauty defaults to 1 and video quality to 3. loginSuccess
        // overwrites both from the server config.
        return SPUtils.getInstance().getInt("beautySetting", 1);
    }

    public void setBeauty(int beautySetting) {
        SPUtils.getInstance().put("beautySetting", beautySetting);
    }

    public int getVideo() {
        return SPUtils.getInstance().getInt("call_video_quality", 3);
    }

    public void setVideo(int call_video_quality) {
        SPUtils.getInstance().put("call_video_quality", call_video_quality);
    }

    public boolean getProtocolAgree() {
        // Protocol agreement and start-login default to false, so a fresh install reads as not
        // agreed and not started.
        return SPUtils.getInstance().getBoolean("isProtocolAgree", false);
    }

    public void setProtocolAgree(boolean isProtocolAgree) {
        SPUtils.getInstance().put("isProtocolAgree", isProtocolAgree);
    }

    public boolean getStartLogin() {
        return SPUtils.getInstance().getBoolean("startLogin", false);
    }

    public void setStartLogin(boolean startLogin) {
        SPUtils.getInstance().put("startLogin", startLogin);
    }

    public int getShowAccountLogin() {
        return SPUtils.getInstance().getInt("showAccountLogin", 0);
    }

    public void setShowAccountLogin(int showAccountLogin) {
        SPUtils.getInstance().put("showAccountLogin", showAccountLogin);
    }

    public long getLastPostTime() {
        // Returns 0 when no post time was ever stored.
        return SPUtils.getInstance().getLong("lastPostTime", 0);
    }

    public void setLastPostTime(long lastPostTime) {
        SPUtils.getInstance().put("lastPostTime", lastPostTime);
    }

    public void setUserHasNear(int status) {
        // The four feature statuses below default to 0 and are overwritten at each login from the
        // server config.
        SPUtils.getInstance().put("user_has_near", status);
    }

    public int getUserHasNear() {
        return SPUtils.getInstance().getInt("user_has_near", 0);
    }

    public void setBatChatStatus(int status) {
        SPUtils.getInstance().put("bat_chat_status", status);
    }

    public int getBatChatStatus() {
        return SPUtils.getInstance().getInt("bat_chat_status", 0);
    }

    public void setQbtStatus(int status) {
        SPUtils.getInstance().put("qbt_status", status);
    }

    public int getQbtStatus() {
        return SPUtils.getInstance().getInt("qbt_status", 0);
    }

    public void setFamilyStatus(int status) {
        SPUtils.getInstance().put("family_status", status);
    }

    public int getFamilyStatus() {
        return SPUtils.getInstance().getInt("family_status", 0);
    }

    public boolean isClearFamilyMessage() {
        // Defaults to true when never set, as does the font-size flag below.
        return SPUtils.getInstance().getBoolean("isClearFamilyMessage", true);
    }

    public void setClearFamilyMessage(boolean isClearFamilyMessage) {
        SPUtils.getInstance().put("isClearFamilyMessage", isClearFamilyMessage);
    }

    public boolean isFollowSystemFontSize() {
        return SPUtils.getInstance().getBoolean("isFollowSystemFontSize", true);
    }

    public void setFollowSystemFontSize(boolean isFollowSystemFontSize) {
        SPUtils.getInstance().put("isFollowSystemFontSize", isFollowSystemFontSize);
    }

    public long getClearFamilyMessageTime() {
        // These timestamps, and the ones that follow, return 0 when nothing was stored.
        return SPUtils.getInstance().getLong("clearMessageTime", 0);
    }

    public void setClearFamilyMessageTime(long time) {
        SPUtils.getInstance().put("clearMessageTime", time);
    }

    public long getFaceDetectTime() {
        return SPUtils.getInstance().getLong("faceDetectTime", 0);
    }

    public void setFaceDetectTime(long time) {
        SPUtils.getInstance().put("faceDetectTime", time);
    }

    public long getRequestGiftNoticeTime() {
        return SPUtils.getInstance().getLong("requestGiftNoticeTime", 0);
    }

    public void setRequestGiftNoticeTime(long time) {
        SPUtils.getInstance().put("requestGiftNoticeTime", time);
    }

    public void setTmqqCloseTime(long time) {
        SPUtils.getInstance().put("tmqqCloseTime", time);
    }

    public long getTmqqCloseTime() {
        return SPUtils.getInstance().getLong("tmqqCloseTime", 0);
    }

    /**
     * 判断是否是同一天
     *
     * @param timeMillis 时间戳date2.getTime();
     * @param when       时间戳date1.getTime();
     * @return 是否是同一天
     */
    public static boolean isSameDay(final long timeMillis, final long when) {
        // Both checks must hold: the two instants differ by less than a full day either way, and
        // they fall on the same local day number from millis2Days. The order of the two arguments
        // does not matter.
        final long delta = timeMillis - when;
        return delta < 24 * 60 * 60 * 1000 && delta > -24 * 60 * 60 * 1000 && millis2Days(timeMillis) == millis2Days(when);
    }

    /**
     * Shifts UTC millis by the default time zone's offset at that instant, then divides by
     * 86,400,000 to get a local day number. At an offset of 28,800,000, 57,599,999 ms gives day 0
     * and 57,600,000 gives day 1, so two instants one millisecond apart can fall on different
     * days.
     */
    private static long millis2Days(final long millis) {
        return (millis + TimeZone.getDefault().getOffset(millis)) / (24 * 60 * 60 * 1000);
    }
}
