package com.caltebex.sns.ui.utils;

import android.text.TextUtils;

import com.caltebex.sns.event.AdvFloatActivityTopEvent;
import com.caltebex.sns.event.AdvToutiaoMessageEvent;
import com.caltebex.sns.event.AdvertCommonEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;

public class AdvertUtil {

    private static AdvertCommonEvent mAdvIndexRightData;
    public static AdvertCommonEvent mAdvGiftData;
    public static List<AdvFloatActivityTopEvent> mAdvFloatData;
    public static List<AdvToutiaoMessageEvent> mAdvToutiaoData;

    /**
     * 首页右侧广告
     */
    public static void setAdvIndexRightData(String json) {
        if (!TextUtils.isEmpty(json)) {
            mAdvIndexRightData = new Gson().fromJson(json, AdvertCommonEvent.class);
            SPUtils.getInstance().put("advIndexRightData", json);
        }
    }

    public static AdvertCommonEvent getAdvIndexRightData() {
        if (mAdvIndexRightData != null) {
            return mAdvIndexRightData;
        }

        try {
            String json = SPUtils.getInstance().getString("advIndexRightData", null);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, AdvertCommonEvent.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 送赠广告
     */
    public static void setAdvGiftData(String json) {
        if (!TextUtils.isEmpty(json)) {
            mAdvGiftData = new Gson().fromJson(json, AdvertCommonEvent.class);
            SPUtils.getInstance().put("advGiftData", json);
        }
    }

    public static AdvertCommonEvent getAdvGiftData() {
        if (mAdvGiftData != null) {
            return mAdvGiftData;
        }

        try {
            String json = SPUtils.getInstance().getString("advGiftData", null);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, AdvertCommonEvent.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 悬浮活动广告列表
     */
    public static void setAdvFloatData(String json) {
        if (!TextUtils.isEmpty(json)) {
            mAdvFloatData = new Gson().fromJson(json, new TypeToken<List<AdvFloatActivityTopEvent>>(){}.getType());
            SPUtils.getInstance().put("advFloatData", json);
        }
    }

    public static List<AdvFloatActivityTopEvent> getAdvFloatData() {
        if (mAdvFloatData != null && mAdvFloatData.size() != 0) {
            return mAdvFloatData;
        }

        try {
            String json = SPUtils.getInstance().getString("advFloatData", null);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, new TypeToken<List<AdvFloatActivityTopEvent>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 头条消息广告列表
     */
    public static void setAdvToutiaoData(String json) {
        if (!TextUtils.isEmpty(json)) {
            mAdvToutiaoData = new Gson().fromJson(json, new TypeToken<List<AdvToutiaoMessageEvent>>(){}.getType());
            SPUtils.getInstance().put("advToutiaoData", json);
        }
    }

    public static List<AdvToutiaoMessageEvent> getAdvToutiaoData() {
        if (mAdvToutiaoData != null && mAdvToutiaoData.size() != 0) {
            return mAdvToutiaoData;
        }

        try {
            String json = SPUtils.getInstance().getString("advToutiaoData", null);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, new TypeToken<List<AdvToutiaoMessageEvent>>(){}.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void logout() {
        SPUtils.getInstance().put("advIndexRightData", (String) null);
        SPUtils.getInstance().put("advGiftData", (String) null);
        SPUtils.getInstance().put("advFloatData", (String) null);
        SPUtils.getInstance().put("advToutiaoData", (String) null);

        mAdvIndexRightData = null;
        mAdvGiftData = null;
        mAdvFloatData = null;
        mAdvToutiaoData = null;
    }
}
