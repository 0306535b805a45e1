package com.caltebex.sns.ui.me;

import com.caltebex.sns.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E1 the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Test
    public void meTabShowsTheUserAndBalances() throws Exception {
        Phone phone = new Phone().onMain("13700001101", true);
        int me = Phone.backend().uidOfMobile("13700001101");
        Phone.backend().credit(me, 30);
        phone.click("navigation_me");
        assertEquals(String.valueOf(me), phone.text("tv_user_id"));
        assertEquals("30", phone.text("tv_user_diamond"));
        assertEquals("0", phone.text("tv_mine_visit_count"));
    }

    /** E2 a new avatar from the Me tab: the phone's gallery, crop, upload, the profile. */
    @Test
    public void avatarIsChangedFromTheMeTab() throws Exception {
        Phone phone = new Phone().onMain("13700001103", true);
        int me = Phone.backend().uidOfMobile("13700001103");
        phone.click("navigation_me");
        phone.click("iv_avatar");
        phone.click("btn_done");
        String head = Phone.backend().users.get(me).get("headImgUrl").getAsString();
        assertTrue(head, head.startsWith(Phone.backend().url() + "cos-storage/sns/"));
    }

    /** E6 the guard lists open from the Me tab. */
    @Test
    public void guardListsOpenFromTheMeTab() throws Exception {
        Phone phone = new Phone().onMain("13700001102", true);
        phone.click("navigation_me");
        phone.click("cl_my_shouhu_list");
        assertTrue(phone.screen(), phone.top() instanceof com.caltebex.sns.ui.me.ShouHu.MyShouHuListActivity);
        assertTrue(phone.screen(), phone.screen().contains("我守护的"));
    }
}
