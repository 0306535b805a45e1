package com.caltebex.sns.ui.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.caltebex.sns.app.ActivityLifeCycle;
import com.caltebex.sns.data.vo.BannerInfo;
import com.caltebex.sns.event.AdvFloatActivityTopEvent;
import com.caltebex.sns.event.AdvToutiaoMessageEvent;
import com.caltebex.sns.event.AdvertCommonEvent;
import com.caltebex.sns.ui.webview.WebViewActivity;
import com.caltebex.sns.ui.webview.WebViewActivity2;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class PageOpenUtil {

    public static void open(BannerInfo bannerInfo) {
        if (bannerInfo == null || TextUtils.isEmpty(bannerInfo.getActionUrl())) {
            return;
        }
        Intent intent = null;

        if (!TextUtils.isEmpty(bannerInfo.getActionCode())) {

            if (bannerInfo.getActionCode().equals("open_url")) {
                //打开h5页面
                intent = new Intent(ActivityLifeCycle.currActivity, WebViewActivity.class);
            } else if (bannerInfo.getActionCode().equals("open_url2")) {
                //打开h5页面
                intent = new Intent(ActivityLifeCycle.currActivity, WebViewActivity2.class);
            } else if (bannerInfo.getActionCode().equals("goto_activity")) {
                //打开安卓activity
                String path = bannerInfo.getActionUrl();
                Class cls = null;
                try {
                    cls = Class.forName(path);
                    intent = new Intent(ActivityLifeCycle.currActivity, cls);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                intent = new Intent(ActivityLifeCycle.currActivity, WebViewActivity.class);
            }
        }
        if (intent == null) {
            ToastUtils.showShort("actionCode is null");
            return;
        }

        if (!TextUtils.isEmpty(bannerInfo.getActionUrl())) {
            intent.putExtra(WebViewActivity.EXTRA_URL, bannerInfo.getActionUrl());
        }

        ActivityLifeCycle.currActivity.startActivity(intent);

    }



    public static void open(Object obj) {
        if (obj == null) {
            return;
        }

        if (obj instanceof AdvertCommonEvent) {
            AdvertCommonEvent advertCommonEvent = (AdvertCommonEvent) obj;

            open(new BannerInfo(advertCommonEvent.imgUrl, advertCommonEvent.param, advertCommonEvent.action));
            return;
        }


        if (obj instanceof  AdvFloatActivityTopEvent) {
            AdvFloatActivityTopEvent advFloatActivityTopEvent = (AdvFloatActivityTopEvent) obj;
            open(new BannerInfo(advFloatActivityTopEvent.iconUrl, advFloatActivityTopEvent.param, advFloatActivityTopEvent.action));
            return;
        }

        if (obj instanceof  AdvToutiaoMessageEvent) {
            AdvToutiaoMessageEvent advToutiaoMessageEvent = (AdvToutiaoMessageEvent) obj;
            open(new BannerInfo(advToutiaoMessageEvent.iconUrl, advToutiaoMessageEvent.param, advToutiaoMessageEvent.action));
            return;
        }

    }

    public static void open(String url, String title, String action) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(ActivityLifeCycle.currActivity, "actionUrl is null", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(action)) {
            Toast.makeText(ActivityLifeCycle.currActivity, "actionCode is null", Toast.LENGTH_SHORT).show();
            return;
        }

        open(new BannerInfo(null, url, action));
    }


    public static void open(String url, String title) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(ActivityLifeCycle.currActivity, "actionUrl is null", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(ActivityLifeCycle.currActivity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        ActivityLifeCycle.currActivity.startActivity(intent);
    }

    public static void openNewTask(String actionUrl, String title, String actionCode) {
        if (TextUtils.isEmpty(actionUrl)) {
            Toast.makeText(ActivityLifeCycle.currActivity, "actionUrl is null", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = null;
        if (actionCode.equals("open_url")) {
            //打开h5页面
            intent = new Intent(ActivityLifeCycle.currActivity, WebViewActivity.class);
        } else if (actionCode.equals("open_url2")) {
            //打开h5页面
            intent = new Intent(ActivityLifeCycle.currActivity, WebViewActivity2.class);
        } else {
            intent = new Intent(ActivityLifeCycle.currActivity, WebViewActivity.class);
        }

        intent.putExtra(WebViewActivity.EXTRA_URL, actionUrl);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLifeCycle.currActivity.startActivity(intent);
    }

}
