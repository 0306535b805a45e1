package com.caltebex.sns.ui;

import com.caltebex.sns.Phone;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.login.LoginActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** S2 a stored session opens the main screen; S11 an ended session (code 777) goes back to login. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void storedSessionOpensMainAndAnEndedOneReturnsToLogin() throws Exception {
        Phone phone = new Phone().smsLogin("13700000301");
        phone.click("rl_man");
        phone.click("tv_jump");

        ShadowDialog.reset();
        Phone again = new Phone().launch();
        assertTrue(again.top() instanceof MainActivity);

        Phone.backend().endSessions(SnsRepository.getInstance().getId());
        ShadowDialog.reset();
        Phone later = new Phone().launch();
        assertTrue(later.top() instanceof LoginActivityNew);
    }
}
