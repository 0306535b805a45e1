/*
 * Makes HTTP calls on behalf of an embedded web page. Each call takes a JSON string holding a path
 * relative to RetrofitClient.baseUrl and its parameters. httpGet builds a query string from
 * comma-separated keys and values. httpPost sends the data object as a JSON or form body with the
 * user token as a header. Both run the blocking request on a new thread through one shared
 * OkHttpClient. Only successful responses reach the caller: the GET result is delivered on the
 * worker thread, while the POST result is posted to the main thread.
 */
package com.caltebex.sns.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.TokenInterceptor;
import com.caltebex.sns.data.http.model.HtmlParamBean;
import com.caltebex.sns.data.utils.RetrofitClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {
    /**
     * Shared by both methods; the 5-second connect, read and write timeouts apply to every
     * request, and TokenInterceptor runs on each one.
     */
    static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)//设置连接超时时间
            .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(5, TimeUnit.SECONDS)//设置写入超时时间
            .addInterceptor(new TokenInterceptor())//设置token
            .build();
    /**
     * Bound to the main looper so httpPost can hand its response body to the JS-bridge callback on
     * the UI thread.
     */
    static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * get请求
     * @param json 从H5获取
     */
    public static void httpGet(String json, OnHtmlListener onHtmlListener) {
        //解析数据
        Gson gson = new Gson();
        HtmlParamBean htmlParamBean;
        // Expects an object with a url path and an optional data object; if url is null, "null" is
        // appended to the base URL.
        htmlParamBean = gson.fromJson(json, HtmlParamBean.class);
        StringBuffer url = new StringBuffer(RetrofitClient.baseUrl);
        url.append(htmlParamBean.url);
        HtmlParamBean.DataDTO data = htmlParamBean.data;
        String[] keys = null;
        String[] values = null;
        if (data != null && data.paramKey != null) {
            keys = data.paramKey.split(",");
        }
        if (data != null && data.paramValue != null) {
            values = data.paramValue.split(",");
        }
        // Parameters are added only when both lists exist and have equal length. For example,
        // paramKey "a,b" with paramValue "1,2" gives count 2, while "a,b" with "1" gives 0 and no
        // query string. split also drops trailing empty values, so "1,2," counts as 2.
        int count = keys == null || values == null || keys.length != values.length ? 0 : keys.length;
        for (int i = 0; i < count; i++) {
            // Picks the separator so a path that already carries a query string is extended, e.g.
            // "list?type=1" becomes "list?type=1&a=1".
            if (url.toString().contains("?")) {
                url.append("&");
            } else {
                url.append("?");
            }
            // Keys and values are URI-encoded separately, so commas have already been used as list
            // separators and never reach the URL.
            url.append(Uri.encode(keys[i]));
            url.append("=");
            url.append(Uri.encode(values[i]));
        }
        // execute() blocks, so the request runs on its own thread instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Request request = new Request.Builder()
                        .url(url.toString())
                        .get()
                        .build();
                final Call call = client.newCall(request);

                try (Response response = call.execute()) {
                    // Non-2xx responses are dropped without calling the listener or showing a
                    // message.
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        String result = responseBody.string();
                        if (onHtmlListener != null) {
                            // Called on the worker thread, not the main thread, so any view
                            // updates in the listener must be moved to the UI thread.
                            onHtmlListener.getResult(result);
                        }
                        Log.d("mTest", "httpGet: " + result);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(e.getMessage());

                }
            }
        }).start();


    }

    /**
     *
     * @param json 从H5获取
     * @param isJsonSubmit 是否需要转换成json提交
     */
    public static void httpPost(String json, CallBackFunction callBackFunction,boolean isJsonSubmit) {
        // With no stored token, the method shows a toast and returns before any parsing or
        // request.
        String userToken = SnsRepository.getInstance().getUserToken();
        if (TextUtils.isEmpty(userToken)) {
            ToastUtils.showShort("没有userToken");
            return;
        }

        Map<String, String> map = new HashMap<>();

        try {
            // Both url and data are required; if either is missing, or json is malformed,
            // JSONException skips the request and the callback is never called.
            final JSONObject jsonObject = new JSONObject(json);
            final String baseUrl = RetrofitClient.baseUrl;
            String url = jsonObject.getString("url");
            JSONObject data = jsonObject.getJSONObject("data");

            final String resUrl = baseUrl + url;

            // 遍历 data 中的参数
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString turns every value into a string, so a number 5 is sent as "5" in both
                // the JSON and form bodies.
                String value = data.optString(key);
                map.put(key, value);
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RequestBody requestBody;
                    // JSON mode serialises the flat string map, e.g. {"id":"5"}; form mode sends
                    // the same pairs as url-encoded fields.
                    if (isJsonSubmit) {
                        Gson gson = new Gson();
                        String sltString = gson.toJson(map);
                        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sltString);
                    } else {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        for (String key : map.keySet()) {
                            formBuilder.add(key, map.get(key).toString());
                        }
                        requestBody = formBuilder.build();

                    }


                    final Request request = new Request.Builder()
                            .addHeader(TokenInterceptor.HEADER, userToken)
                            .url(resUrl)
                            .post(requestBody)
                            .build();
                    final Call call = client.newCall(request);

                    try (Response response = call.execute()) {
                        if (response.isSuccessful()) {
                            final String body = response.body().string();
                            // The body is read on the worker thread before posting, because the
                            // response is closed when the try block ends.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBackFunction != null) {
                                        callBackFunction.onCallBack(body);
                                    }
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(e.getMessage());
                    }

                }
            }).start();

        } catch (JSONException e) {
            // Parse failures are only logged, so the web page's callback gets no reply.
            e.printStackTrace();
        }


    }

    public interface OnHtmlListener {
        public void getResult(String json);

    }
}
