/*
 * Bridges JavaScript in an AgentWeb page to native code through @JavascriptInterface methods. Each
 * method either starts an app screen, customer service or a private chat from the stored context,
 * or returns a value (user id, user sex, build version code) straight to the script. gotoActivity
 * is the general entry: it launches any exported activity by class name and passes JSON fields as
 * String extras.
 */
package com.caltebex.sns.ui.webview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.caltebex.sns.BuildConfig;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.me.FeedBackActivity;
import com.caltebex.sns.ui.me.InviteRewardActivity;
import com.caltebex.sns.ui.me.MeAccountSecurityActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.recharge.ShowNoSuchMoneyFragment;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.just.agentweb.AgentWeb;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidInterface {

    private AgentWeb agent;
    private Context context;

    private Handler deliver = new Handler(Looper.getMainLooper());

    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    @JavascriptInterface
    public void gotoKefu() {
        OpenQYServiceUtils.getInstance().OpenQY("我的页面");
    }

    @JavascriptInterface
    public void gotoRechActivity() {
        Intent intent = new Intent(context, RechargeNewActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void gotoRechDialog() {
        ShowNoSuchMoneyFragment fragment = new ShowNoSuchMoneyFragment();
        // The cast requires that the constructor received an Activity as context; any other
        // Context type throws ClassCastException here.
        fragment.BottomDialog(context, ((Activity)context));
    }

    @JavascriptInterface
    public void gotoSuggestionActivity() {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void gotoInviteActivity() {
        Intent intent = new Intent(context, InviteRewardActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void gotoConversation(String id) {
        // The id from the page is the target user of a private conversation; the empty string is
        // passed as the conversation title.
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, id, "");
    }
    //跳转到账号安全页面，不是实名认证的页面
    @JavascriptInterface
    public void gotoAuthenticationActivity() {
        Intent intent = new Intent(context, MeAccountSecurityActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public long getUid() {
        return SnsRepository.getInstance().getId();
    }

    @JavascriptInterface
    public int getUserSex() {
        return SnsRepository.getInstance().getUserSex();
    }

    /**
     * @param path 目标Activity的路径（全类名），只能是对外开放(exported)的页面
     * @param intentParams 目标Activity需要接收的参数，用JSON串封装，格式为：{"key":"value"}
     */
    @JavascriptInterface
    public void gotoActivity(String path, String intentParams) {
        Log.d("mTest", "gotoActivity: intentParams:" + intentParams);
        try {
            // Collects every top-level JSON field first, so a malformed string fails before any
            // class lookup or launch.
            Map<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(intentParams);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // optString turns non-string values into text, so {"id":5} arrives as the String
                // extra "id" = "5"; all extras are Strings.
                String value = jsonObject.optString(key);
                map.put(key, value);
            }
            // path must be a fully qualified class name; an unknown name lands in the
            // ClassNotFoundException branch with the same toast as a non-exported page.
            Class<?> aClass = Class.forName(path);
            // getActivityInfo throws NameNotFoundException when the class is not a registered
            // activity of this package; a registered but non-exported activity is rejected here
            // and nothing is started.
            if (!context.getPackageManager().getActivityInfo(new ComponentName(context, aClass), 0).exported) {
                ToastUtils.showShort("找不到跳转页面的路径");
                return;
            }
            Intent intent = new Intent(context, aClass);
            for (String key : map.keySet()) {
                intent.putExtra(key, map.get(key));
            }
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();            //json解析异常的提示
            ToastUtils.showShort("json数据解析异常");
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();            //找不到指定的activity的提示
            ToastUtils.showShort("找不到跳转页面的路径");
        }
    }

    @JavascriptInterface
    public int getVersion() {
        // The integer versionCode of this build, not the version name.
        return BuildConfig.VERSION_CODE;
    }


}
