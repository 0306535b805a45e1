/*
 * Robolectric tests of the forced real-name certification screen and of logging out from it.
 * certificationScreen signs in a new one-key user and reaches the main screen. It then posts a
 * CertificationEvent on RongIM's bundled EventBus, the bus the certification handler listens on.
 * The main screen opens only after phone binding and card certification are both done.
 */
package com.caltebex.sns.ui.init;

import com.caltebex.sns.Phone;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.event.CertificationEvent;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.login.LoginActivityNew;
import com.caltebex.sns.ui.me.MeAuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S9 forced real-name certification and S11 the end of a session. */
@RunWith(RobolectricTestRunner.class)
public class InitCertificationActivityTest {

    /** A new one-key user (no phone number known) on the main screen, asked to certify. */
    private static Phone certificationScreen() throws Exception {
        // The opening taps accept the first dialog and the agreement, then log in with one key.
        Phone phone = new Phone().launch();
        phone.click("tvSure");
        phone.click("fl_agree");
        phone.click("ll_verify_code_login");
        // A number seen for the first time goes through completion first, where choosing man and
        // skipping reaches the main screen.
        if (phone.top() instanceof CompletionActivity) {
            phone.click("rl_man");
            phone.click("tv_jump");
        }
        assertTrue(phone.top() instanceof MainActivity);
        // The io.rong.eventbus bus is used here, not greenrobot's.
        EventBus.getDefault().post(new CertificationEvent());
        phone.settle();
        assertTrue(phone.top() instanceof InitCertificationActivity);
        return phone;
    }

    @Test
    public void mainScreenOpensOnlyOnceAllThreeAreDone() throws Exception {
        Phone phone = certificationScreen();
        // A one-key user has no bound phone at first.
        assertEquals("未认证", phone.text("tv_phone_binding_status"));

        // Going on before certifying is refused with a toast.
        phone.click("bt_go_main");
        assertEquals("请完成认证", phone.lastToast());
        assertTrue(phone.top() instanceof InitCertificationActivity);

        phone.click("ll_phone_binding");
        assertTrue(phone.top() instanceof SMSAuthentication);
        phone.type("et_phone", "13700000201");
        phone.click("tv_code");
        // The code is read from the backend for the number just entered.
        phone.type("et_code", Phone.backend().smsCode("13700000201"));
        phone.click("bt_enter");
        assertEquals("13700000201", phone.text("tv_phone_binding_status"));
        // The backend is set to certified before the card step, so that step can succeed.
        Phone.backend().certify(SnsRepository.getInstance().getId());

        phone.click("ll_card_binding");
        assertTrue(phone.top() instanceof MeAuthenticationActivity);
        phone.type("et_real_name", "张三");
        phone.type("et_id_card", "11010519491231002X");
        phone.click("bt_authentication");
        assertEquals("已认证", phone.text("tv_card_binding_status"));

        // With both steps done the main screen opens.
        phone.click("bt_go_main");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        Phone phone = certificationScreen();
        phone.click("tv_log_out");
        assertTrue(phone.top() instanceof LoginActivityNew);
        // Logging out empties the stored token.
        assertEquals("", SnsRepository.getInstance().getUserToken());
    }
}
