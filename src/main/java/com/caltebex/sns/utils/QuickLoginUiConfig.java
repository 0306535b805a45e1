/*
 * Builds the one-tap login authorisation page's configuration, setting only its navigation title,
 * against the application context.
 */
package com.caltebex.sns.utils;

import android.app.Activity;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;

/**
 * 一键登录授权页的样式.
 */
public class QuickLoginUiConfig {

    public static UnifyUiConfig getUiConfig(Activity activity) {
        return new UnifyUiConfig.Builder().setNavigationTitle("一键登录").build(activity.getApplicationContext());
    }
}
