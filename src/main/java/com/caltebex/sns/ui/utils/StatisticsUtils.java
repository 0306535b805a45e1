package com.caltebex.sns.ui.utils;

import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {
    public static Map map = new HashMap();





    public static void addParam(String key, String value) {
        if (map != null) {
            map.put(key, value);
        }
    }

    public static void resetMap() {
        if (map != null) {
            map.clear();
        }
    }

    public static void tongji(String key, String key2, String value) {
        addParam(key2, value);
        MobclickAgent.onEvent(SnsApplication.getContext(), key, map);
        resetMap();
    }


    public static void tongjiClick(String eventKey) {
        UserInfo userInfo = SnsRepository.getInstance().getMyUserInfo();
        if (userInfo == null) {
            return;
        }
        addParam(eventKey, userInfo.getSex() == 1? EventValue.man : EventValue.woman);
        MobclickAgent.onEvent(SnsApplication.getContext(), EventId.click_event, map);
        resetMap();
    }


    public static class EventId {
        public static String login_type = "login_type";
        public static String user_info_setting = "user_info_setting";

        public static String click_event = "click_event"; // 统计 点击事件
    }


    public static class EventKey {
        public static String loginType = "loginType";
        public static String step_detail = "step_detail";

        public static String click_call_tab = "click_call_tab";  //点击通话tab
        public static String click_msg_tab = "click_msg_tab";  //点击消息tab
        public static String click_unread_tab = "click_unread_tab";  //点击未读消息tab
        public static String click_soulmate_btn = "click_soulmate_btn";  //点击灵魂伴侣按钮
        public static String click_system_msg_btn = "click_system_msg_btn";  //点击系统消息按钮
        public static String click_dear_friend_btn = "click_dear_friend_btn";  //点击情投意合按钮
        public static String click_shop = "click_shop";  //点击商城
        public static String click_i_like_man_btn = "click_i_liek_man_btn";

        // 点击社交tab
        public static String click_shejiao_i_like_tab = "click_shejiao_i_like_tab";  //我喜欢的
        public static String click_shejiao_like_me_tab = "click_shejiao_like_me_tab";  //喜欢我的
        public static String click_shejiao_see_me_tab = "click_shejiao_see_me_tab";  //看过我的
        public static String click_shejiao_black_list_tab = "click_shejiao_black_list_tab";  //黑名单
    }


    public static class EventValue {

        public static String smsLogin = "短信登录方式";
        public static String oneBtnLogin = "一键登录方式";
        public static String wxLogin = "微信登录方式";

        public static String first_step = "第一步";
        public static String second_step = "第二步";
        public static String third_step = "第三步";

        public static String woman = "女生";
        public static String man = "男人";
    }



}
