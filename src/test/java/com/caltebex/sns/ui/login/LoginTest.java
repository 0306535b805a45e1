/*
 * Robolectric tests of the login screens: SMS, one-key, WeChat and account login, and the
 * agreement tick that gates them. Each test launches the app and taps tvSure before anything else.
 * fl_agree toggles the same agreement state as cb_agree, and a WeChat answer is fed in through a
 * WeChatLoginEvent on the greenrobot bus. Success is checked by the screen reached and a non-empty
 * token in SnsRepository.
 */
package com.caltebex.sns.ui.login;

import com.caltebex.sns.Phone;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.event.WeChatLoginEvent;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.webview.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** S3 SMS login, S4 one-key login, S5 WeChat login, S6 account login, S7 the agreement tick. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void smsLoginOfANewUserGoesToProfileCompletion() throws Exception {
        // A new number gets a token and goes on to profile completion.
        Phone phone = new Phone().smsLogin("13700000001");
        assertTrue(phone.top() instanceof CompletionActivity);
        assertFalse(SnsRepository.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void smsLoginChecksPhoneAndCode() throws Exception {
        Phone phone = new Phone().launch();
        phone.click("tvSure");
        // The agreement is ticked through its frame before SMS login is opened.
        phone.click("fl_agree");
        phone.click("sms_login");
        // Seven digits are rejected before any code is sent.
        phone.type("et_phone", "1370000");
        phone.click("tv_get_code");
        assertEquals("手机格式有误，请重新输入 ", phone.lastToast());
        phone.type("et_phone", "13700000002");
        phone.click("tv_get_code");
        // After sending, the button counts down from 59 and stays disabled.
        assertEquals("已发送(59)", phone.text("tv_get_code"));
        assertFalse("no second code during the countdown", phone.find("tv_get_code").isEnabled());
        // Picks whichever of two codes differs from the one the backend sent, so the code is
        // always wrong.
        phone.type("et_code", "000000".equals(Phone.backend().smsCode("13700000002")) ? "111111" : "000000");
        phone.click("bt_commit");
        assertEquals("验证码错误", phone.lastToast());
        assertTrue(phone.top() instanceof LoginSmsActivity);
    }

    @Test
    public void oneKeyLoginWaitsForTheAgreementAndLogsIn() throws Exception {
        Phone phone = new Phone().launch();
        phone.click("tvSure");
        // Without the agreement ticked, one-key login first shows the agreement dialog, and
        // tv_submit agrees and goes on.
        phone.click("ll_verify_code_login");
        assertTrue("the bottom agreement dialog shows first", ShadowDialog.getLatestDialog().isShowing());
        phone.click("tv_submit");
        assertFalse("signed in: profile completion for a new number, else the main screen", phone.top() instanceof LoginActivityNew);
        assertFalse(SnsRepository.getInstance().getUserToken().isEmpty());
        assertTrue("the agreement is kept", SnsRepository.getInstance().getProtocolAgree());
    }

    @Test
    public void weChatLoginNeedsWeChat() throws Exception {
        Phone phone = new Phone().launch();
        phone.click("tvSure");
        // cb_agree ticks the box, fl_agree unticks it, and the second cb_agree ticks it again.
        phone.click("cb_agree");
        phone.click("fl_agree");
        assertFalse("the frame unticks the box too", phone.find("cb_agree").isSelected());
        phone.click("cb_agree");
        phone.click("ll_wx_login");
        // WeChat is not installed on the Robolectric device, so login stops at a toast.
        assertEquals("请先安装微信", phone.lastToast());
    }

    /** WeChat's answer reaches the login screen as WXEntryActivity posts it. */
    @Test
    public void weChatsAnswerLogsIn() throws Exception {
        Phone phone = new Phone().launch();
        phone.click("tvSure");
        // Posts the answer as if it came back from WeChat, with no taps on the login screen.
        EventBus.getDefault().post(new WeChatLoginEvent("wx-answer-1"));
        phone.settle();
        assertTrue(phone.top() instanceof CompletionActivity);
        assertFalse(SnsRepository.getInstance().getUserToken().isEmpty());
    }

    @Test
    public void accountLoginOpensFromItsEntry() throws Exception {
        Phone phone = new Phone().launch();
        phone.click("tvSure");
        phone.click("fl_agree");
        phone.click("account_login");
        assertTrue(phone.top() instanceof AccountLoginActivity);
        // A wrong password must be refused with the account error toast.
        phone.type("et_account", "test001");
        phone.type("et_password", "wrong");
        phone.click("bt_account_login");
        assertEquals("账号或密码错误", phone.lastToast());
    }

    @Test
    public void agreementLinkOpensTheWebPage() throws Exception {
        Phone phone = new Phone().launch();
        phone.click("tvSure");
        phone.click("tvProtocol");
        assertTrue(phone.top() instanceof WebViewActivity);
        // The agreement link opens the web view on a URL ending in page/fuwu.
        assertTrue(phone.top().getIntent().getStringExtra("EXTRA_URL").endsWith("page/fuwu"));
    }
}
