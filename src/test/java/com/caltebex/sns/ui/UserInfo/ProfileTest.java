/*
 * Opens another user's profile from the main screen and works its actions. It asks for a WeChat
 * id, which is refused until call minutes and diamonds are set on the backend. It also opens a
 * dynamic, files a report, blocks a user through the more menu, and checks that a profile which
 * failed to load answers with a toast. Results are checked on screen, in toasts and in the
 * backend's users, inbox and reports.
 */
package com.caltebex.sns.ui.UserInfo;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.Phone;
import com.caltebex.sns.ui.View.dialog.AskForWxErrorDialog;
import com.caltebex.sns.ui.askForWx.AskForWxStateActivity2_0;
import com.caltebex.sns.ui.me.ReportUserActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U1 a profile, U5 asking for a WeChat id, U6 report, U7 dynamics. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Every test starts from its own mobile number, so accounts do not share state between tests.
     */
    private static Phone profileOf(String mobile, String userId) throws Exception {
        Phone phone = new Phone().onMain(mobile, true);
        phone.start(new Intent(phone.top(), UserInfoActivity.class).putExtra("userId", userId));
        return phone;
    }

    @Test
    public void askingForAWeChatIdNeedsCallTimeThenSendsTheRequest() throws Exception {
        Phone phone = profileOf("13700000901", "u10001");
        assertEquals("小雨", phone.text("tvNick"));
        // The first request comes before any call time exists and must show the error dialog; back
        // closes it.
        phone.click("ll_exact_wx");
        assertTrue("not yet eligible", ShadowDialog.getLatestDialog() instanceof AskForWxErrorDialog);
        phone.back();

        int me = Phone.backend().uidOfMobile("13700000901");
        // Three minutes of call time with 10001 plus 100 diamonds make the same click reach the
        // send step.
        Phone.backend().callMinutes(me, 10001, 3);
        Phone.backend().credit(me, 100);
        phone.click("ll_exact_wx");
        phone.click("tv_send");
        assertTrue(phone.top() instanceof AskForWxStateActivity2_0);
        // With 100 credited just before, a balance of 80 means the request took 20 diamonds.
        assertEquals(80, Phone.backend().users.get(me).get("diamonds").getAsInt());
        List<JsonObject> inbox = Phone.backend().inbox.get(10001);
        // The newest message in 10001's inbox must be the request sent by the app.
        assertEquals("TT:AskForWx2_0Msg", inbox.get(inbox.size() - 1).get("objectName").getAsString());
    }

    @Test
    public void dynamicsOpenAndAReportIsSent() throws Exception {
        Phone phone = profileOf("13700000902", "u10001");
        RecyclerView dynamics = phone.top().findViewById(com.caltebex.sns.R.id.rv_dynamic_list);
        // Clicks the first dynamic in the list; settle then lets the detail screen open.
        dynamics.getLayoutManager().findViewByPosition(0).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof DynamicsDetailActivity);
        assertEquals("今天天气真好", phone.text("tv_dynamic_content"));

        // Opens the report screen directly with type 0 and callId 0 instead of going through the
        // menu.
        phone.start(new Intent(phone.top(), ReportUserActivity.class).putExtra("userId", "u10001").putExtra("type", 0).putExtra("callId", 0));
        phone.click("tv_submit");
        assertEquals("请选择举报类型", phone.lastToast());
        RadioGroup types = (RadioGroup) phone.find("rg_types");
        // The third option (index 2) is checked, so the report reaches the backend with typeId
        // "3".
        types.check(types.getChildAt(2).getId());
        phone.click("tv_submit");
        assertEquals("举报成功，我们会尽快处理", phone.lastToast());
        assertEquals("3", Phone.backend().reports.get(Phone.backend().reports.size() - 1).get("typeId"));
    }

    /** U6 the more menu offers its items; 拉黑 asks, blocks her on the backend, and the menu then offers 取消拉黑. */
    @Test
    public void theMoreMenuBlocks() throws Exception {
        Phone phone = profileOf("13700000903", "u10001");
        phone.click("topbar_right_change_button");
        String menu = phone.screen();
        assertTrue(menu, menu.contains("举报") && menu.contains("对TA隐身"));
        // The menu item is clicked by its visible text; btn_ok then confirms in the follow-up
        // dialog.
        phone.click("拉黑");
        phone.click("btn_ok");
        assertTrue(phone.lastToast(), phone.lastToast().startsWith("您已拉黑"));
        phone.click("topbar_right_change_button");
        assertTrue(phone.screen(), phone.screen().contains("取消拉黑"));
    }

    /** A profile that did not load: the more menu and the guard entry say so instead of failing. */
    @Test
    public void aProfileThatDidNotLoadSaysSo() throws Exception {
        // u99999 matches no profile, so both entries must answer with the same toast and stay on
        // the profile screen.
        Phone phone = profileOf("13700000904", "u99999");
        phone.click("topbar_right_change_button");
        assertEquals("数据出错", phone.lastToast());
        phone.click("tv_guard_status");
        assertEquals("数据出错", phone.lastToast());
        assertTrue(phone.top() instanceof UserInfoActivity);
    }
}
