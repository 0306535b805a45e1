/*
 * Builds a shared OkHttp client and Retrofit instance and hands out Retrofit service proxies from
 * them. init stores the server base URL and rebuilds the singleton. Each construction overwrites
 * the static okHttpClient and retrofit, so create on any instance uses whatever was built last.
 * Requests go through a persistent cookie jar, a 10 MiB disk cache and three interceptors. execute
 * runs an Rx Observable on the io scheduler and delivers its results on the Android main thread.
 */
package com.caltebex.sns.data.utils;

import android.content.Context;
import android.text.TextUtils;

import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.http.TokenInterceptor;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.http.cookie.CookieJarImpl;
import me.goldze.mvvmhabit.http.cookie.store.PersistentCookieStore;
import me.goldze.mvvmhabit.http.interceptor.BaseInterceptor;
import me.goldze.mvvmhabit.http.interceptor.CacheInterceptor;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit管理类
 */
public class RetrofitClient {

  //缓存大小 10 mib
  private static final int CACHE_SIZE = 10 * 1024 * 1024;
  //超时时间20s
  private static final int DEFAULT_TIMEOUT = 20;

  /**
   * Static and shared by every instance; each constructor run replaces both this and retrofit.
   */
  private static OkHttpClient okHttpClient;
  private static Retrofit retrofit;
  private File httpCacheDirectory;
  private Cache cache = null;
  /**
   * Read once when the class loads, so the framework's context must already be available the first
   * time this class is touched.
   */
  private static Context mContext = Utils.getContext();
  private static RetrofitClient INSTANCE;
  /**
   * Empty until init sets it; the no-arg constructor, and so getInstance, build from this value.
   */
  public static String baseUrl = "";
  public static String TAG = "SNS---RetrofitClient";

  /**
   * Builds a client on the first call only; after init has run, it returns the instance init
   * built.
   */
  public static RetrofitClient getInstance() {
    if (INSTANCE == null) {
      synchronized (RetrofitClient.class) {
        INSTANCE = new RetrofitClient();
      }
    }

    return INSTANCE;
  }

  //构造方法私有
  private RetrofitClient() {
    this(baseUrl, null);
  }

  private RetrofitClient(String url, Map<String, String> headers) {

    if (TextUtils.isEmpty(url)) {
      // A null or empty url falls back to the static baseUrl.
      url = baseUrl;
    }
    //缓存目录
    if (httpCacheDirectory == null) {
      // Both cache fields are per instance and start null, so every construction makes a new Cache
      // over the same sns_cache directory.
      httpCacheDirectory = new File(mContext.getCacheDir(), "sns_cache");
      KLog.i(TAG, "cache_size" + httpCacheDirectory.getTotalSpace());
    }
    //设置缓存 10M
    try {
      if (cache == null) {
        // If creating the cache fails, cache stays null and the client runs without one.
        cache = new Cache(httpCacheDirectory, CACHE_SIZE);
      }
    } catch (Exception e) {
      KLog.e("Could not create http cache", e);
    }

    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
    try{
      // Interceptors run in the order added: base headers, then cache handling, then token.
      // Connect and write time out after 20 s, the read timeout keeps OkHttp's default, and the
      // pool holds at most 8 idle connections, each for up to 15 s.
      okHttpClient = new OkHttpClient.Builder().
                proxy(Proxy.NO_PROXY)
                //支持cookies
              .cookieJar(new CookieJarImpl(new PersistentCookieStore(mContext)))
              .cache(cache)
              .addInterceptor(new BaseInterceptor(headers))
              .addInterceptor(new CacheInterceptor(mContext))
              .addInterceptor(new TokenInterceptor())
              .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
              .retryOnConnectionFailure(true)
              .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
              .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
              .connectionPool(new ConnectionPool(8, 15, TimeUnit.SECONDS))
              .build();

      Gson gson = new GsonBuilder()
              .setLenient()
              .create();

      // Retrofit.Builder.baseUrl throws on a URL it cannot parse, or on one whose path does not
      // end in '/', so an empty baseUrl before init also lands in the catch below.
      retrofit = new Retrofit.Builder()
              .client(okHttpClient)
              .addConverterFactory(GsonConverterFactory.create(gson))
              .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
              .baseUrl(url)
              .build();
    }catch (Exception e){
      // Any exception from building the client or Retrofit shows this dialog and a toast, then
      // System.exit(0) ends the process.
      CommitDialog dialog = new CommitDialog(SnsApplication.getContext(),"提醒","禁止使用代理网络");
      dialog.show();
      ToastUtils.showLong("禁止使用代理模式");
      System.exit(0);
    }

  }



  /**
   * 初始化baseUrl
   * @param serverBaseUrl
   */
  public static void init(String serverBaseUrl) {
    KLog.i(TAG,"RetrofitClient init ,serverBaseUrl="+serverBaseUrl);
    // Replaces the singleton under the class lock, so later getInstance calls and the static
    // retrofit use the new URL.
    synchronized (RetrofitClient.class) {
      baseUrl = serverBaseUrl;
      INSTANCE = new RetrofitClient(baseUrl, null);
    }
  }

  /**
   * Throws RuntimeException for a null service. Otherwise the proxy comes from the static
   * retrofit, so it targets the base URL of the most recent construction.
   */
  public <T> T create(final Class<T> service) {
    if (service == null) {
      throw new RuntimeException("Api service is null!");
    }
    return retrofit.create(service);
  }

  /**
   * Subscribes on the io thread and observes on the main thread; always returns null.
   */
  public static <T> T execute(Observable<T> observable, Observer<T> subscriber) {
    // Disposal also runs on io; onNext, onError and onComplete all reach the subscriber on the
    // main thread.
    observable
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
    return null;
  }
}
