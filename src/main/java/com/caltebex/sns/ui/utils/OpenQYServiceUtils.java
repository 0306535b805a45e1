package com.caltebex.sns.ui.utils;

import com.caltebex.sns.BuildConfig;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.QYIntentActivity;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import me.goldze.mvvmhabit.utils.KLog;

import org.json.JSONObject;

public class OpenQYServiceUtils {
    private String TAG = "SNS--OpenQYServiceUtils";



    private static OpenQYServiceUtils INSTANCE;

    public static OpenQYServiceUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (SnsRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OpenQYServiceUtils();
                }
            }
        }
        return INSTANCE;
    }


    public void OpenQY(String title) {
        ConsultSource source = new ConsultSource("", title, "custom information string");
        Unicorn.openServiceActivity(SnsApplication.getContext(), "客服", source);
    }


    public YSFOptions initYSFOptions() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.statusBarNotificationConfig.notificationSmallIconId = R.drawable.logo;
        options.statusBarNotificationConfig.notificationEntrance = QYIntentActivity.class;
        return options;
    }


    public void setYSFUserInfo(UserInfo userInfo){
        YSFUserInfo ysfUserInfo = new YSFUserInfo();
        ysfUserInfo.userId = SnsRepository.getInstance().getId() + "";
        ysfUserInfo.authToken = SnsRepository.getInstance().getUserToken();
        ysfUserInfo.data = "[{\"key\":\"real_name\",\"value\":" + JSONObject.quote(userInfo.getNickName()) + "},{\"key\":\"avatar\",\"value\":" + JSONObject.quote(userInfo.getHeadImgUrl()) + "},"
                + "{\"index\":0,\"key\":\"account\",\"label\":\"uid\",\"value\":\""+ SnsRepository.getInstance().getId()+"\"},"
                + "{\"index\":1,\"key\":\"userId\",\"label\":\"userId\",\"value\":\""+ SnsRepository.getInstance().getUserId()+"\"},"
                +"{\"index\":2,\"key\":\"sex\",\"label\":\"性别\",\"value\":\""+ (SnsRepository.getInstance().getUserSex() == 1 ? "男" : "女")+"\"},"
                +"{\"index\":3,\"key\":\"version\",\"label\":\"APP\",\"value\":\""+ "SNS_KJN" +"\"},"
                +"{\"index\":4,\"key\":\"version\",\"label\":\"版本号\",\"value\":\""+ BuildConfig.VERSION_CODE +"\"}" +
                "]";
        Unicorn.setUserInfo(ysfUserInfo);
        KLog.i(TAG, "七鱼信息：" + ysfUserInfo.data);
    }

}
