package com.caltebex.sns.ui;

import com.caltebex.sns.Phone;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.caltebex.sns.ui.login.LoginActivityNew;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S2 a stored session opens the main screen (and customer service knows the user); S11 an ended session (code 777) goes back to login. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void storedSessionOpensMainAndAnEndedOneReturnsToLogin() throws Exception {
        Phone phone = new Phone().smsLogin("13700000301");
        phone.click("rl_man");
        phone.click("tv_jump");

        // customer service knows the user by the session's token, and any nickname keeps its place in the profile list
        java.lang.reflect.Field field = Unicorn.class.getDeclaredField("userInfo");
        field.setAccessible(true);
        assertEquals(SnsRepository.getInstance().getUserToken(), ((YSFUserInfo) field.get(null)).authToken);
        UserInfo info = new UserInfo();
        info.setNickName("小\"雨\",\"uid\":\"1");
        OpenQYServiceUtils.getInstance().setYSFUserInfo(info);
        JSONArray data = new JSONArray(((YSFUserInfo) field.get(null)).data);
        assertEquals(info.getNickName(), data.getJSONObject(0).getString("value"));
        assertEquals(String.valueOf(SnsRepository.getInstance().getId()), data.getJSONObject(2).getString("value"));

        ShadowDialog.reset();
        Phone again = new Phone().launch();
        assertTrue(again.top() instanceof MainActivity);

        Phone.backend().endSessions(SnsRepository.getInstance().getId());
        ShadowDialog.reset();
        Phone later = new Phone().launch();
        assertTrue(later.top() instanceof LoginActivityNew);
    }
}
