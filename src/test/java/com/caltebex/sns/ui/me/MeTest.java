package com.caltebex.sns.ui.me;

import com.caltebex.sns.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E1-E7 the Me area, M9 the Cupid widget. */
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

    /** E3 an edited nickname, birthday, marriage and signature reach the backend and come back when the screen reloads. */
    @Test
    public void editedNicknameAndBirthdayShowOnReload() throws Exception {
        Phone phone = new Phone().onMain("13700001106", true);
        phone.click("navigation_me");
        phone.click("rl_mine_edit_btn");
        phone.click("ll_modify_nickname");
        phone.type("et_input", "阿木");
        phone.click("tv_input_commit");
        phone.click("ll_modify_birthday");
        ((android.app.AlertDialog) phone.openDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        phone.click("ll_modify_marriage");
        phone.click("未婚");
        phone.click("ll_modify_sign");
        phone.type("et_signature", "爱笑的人运气不会太差");
        phone.click("bt_signature_save");
        assertEquals("a new signature waits for review", "审核中-爱笑的人运气不会太差", phone.text("tv_sign_status"));
        phone.back();
        assertEquals("签名审核中", phone.text("tv_personalized_signature"));
        phone.click("rl_mine_edit_btn");
        assertEquals("阿木", phone.text("tv_nickname_status"));
        assertEquals("1999-05-27", phone.text("tv_birthday"));
        assertEquals("未婚", phone.text("tv_marriage_status"));
    }

    /** Log-out from the settings ends the session on the backend and opens the login screen. */
    @Test
    public void logOutFromTheSettings() throws Exception {
        Phone phone = new Phone().onMain("13700001110", true);
        String token = com.caltebex.sns.data.SnsRepository.getInstance().getUserToken();
        phone.click("navigation_me");
        phone.click("ll_setting");
        phone.click("tv_logout");
        assertTrue(phone.screen(), phone.top() instanceof com.caltebex.sns.ui.login.LoginActivityNew);
        assertTrue(token != null && !Phone.backend().isSignedIn(token));
    }

    /** E4 a WeChat id with the gift that opens it: checked before sending, stored, then closed. */
    @Test
    public void weChatIdIsSetWithItsGiftThenClosed() throws Exception {
        Phone phone = new Phone().onMain("13700001107", true);
        com.google.gson.JsonObject user = Phone.backend().users.get(Phone.backend().uidOfMobile("13700001107"));
        phone.click("navigation_me");
        phone.click("rl_mine_edit_btn");
        phone.click("tv_wx");
        phone.type("et_content", "wx_amu");
        ((androidx.recyclerview.widget.RecyclerView) phone.find("rv_gift")).getChildAt(1).performClick();
        phone.click("tv_open_function");
        assertEquals("请先勾选同意规则", phone.lastToast());
        phone.click("iv_agree");
        phone.click("tv_open_function");
        assertEquals("wx_amu", user.get("wxCode").getAsString());
        assertEquals("12", user.get("wxGiftId").getAsString());
        phone.click("tv_wx");
        assertEquals("修改设置", phone.text("tv_open_function"));
        phone.click("tv_close_function");
        phone.click("btn_ok");
        assertTrue(!user.has("wxCode"));
    }

    /** E5 real-name status, and the face check confirmed once the verification service has passed it. */
    @Test
    public void faceCheckIsConfirmedAfterTheVerification() throws Exception {
        Phone phone = new Phone().onMain("13700001108", true);
        int me = Phone.backend().uidOfMobile("13700001108");
        // the phone has Alipay
        android.content.ComponentName alipay = new android.content.ComponentName("com.eg.android.AlipayGphone", "Main");
        android.content.IntentFilter view = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        view.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        view.addDataScheme("alipays");
        org.robolectric.Shadows.shadowOf(phone.top().getPackageManager()).addActivityIfNotPresent(alipay);
        org.robolectric.Shadows.shadowOf(phone.top().getPackageManager()).addIntentFilterForActivity(alipay, view);
        phone.click("navigation_me");
        phone.click("ll_certification");
        assertEquals("未认证", phone.text("tv_face_binding_status"));
        assertEquals("未上传", phone.text("tv_card_spplement_status"));
        phone.click("ll_face_binding");
        // the user comes back from the face check; the app asks three seconds later
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(phone.screen(), phone.until(() -> phone.openDialog() != null));
        Phone.backend().certify(me);
        phone.click("tv_commit");
        assertEquals("认证成功", phone.lastToast());
        assertEquals("已认证", phone.text("tv_face_binding_status"));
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

    /** A recording of the phone's, in the folder the app keeps the signed-in user's recordings in. */
    private static java.io.File recording() throws Exception {
        java.io.File dir = new java.io.File(com.caltebex.sns.data.AutoRecordDao.getInstance().getRecordDir());
        dir.mkdirs();
        java.io.File wav = new java.io.File(dir, "hello.wav");
        // 3 s of silence at 8000 bytes a second: a RIFF header with its byte rate, then the sound
        java.nio.ByteBuffer sound = java.nio.ByteBuffer.allocate(44 + 24000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        sound.put("RIFF".getBytes()).putInt(28, 8000);
        java.nio.file.Files.write(wav.toPath(), sound.array());
        return wav;
    }

    /** M9 Cupid greets the backend's users with the woman's own greeting text and counts them. */
    @Test
    public void cupidGreetsUsersWithTheGreetingTexts() throws Exception {
        Phone phone = new Phone().smsLogin("13900000006");
        com.caltebex.backend.SnsBackend backend = Phone.backend();
        int me = backend.uidOfMobile("13900000006");
        recording();
        phone.start(new android.content.Intent(phone.top(), com.caltebex.sns.ui.me.SayHelloTextSettingActivity.class));
        phone.type("et_hello_text", "你好呀");
        phone.click("tv_hello_text_add");
        phone.click("base_title_left");
        phone.click("cl_auto_chat");
        assertTrue(phone.until(() -> backend.chatUps.stream().anyMatch(c -> c.startsWith(me + ">"))));
        assertTrue(phone.screen(), phone.until(() -> phone.text("tv_open_auto").endsWith("：1人")));
        assertTrue(backend.inbox.values().stream().flatMap(java.util.List::stream).anyMatch(m ->
                new String(android.util.Base64.decode(m.get("content").getAsString(), 0), java.nio.charset.StandardCharsets.UTF_8).contains("你好呀")));
    }

    /** E7 my recordings list the phone's .wav files; a long press while Cupid runs stops it, then deletes. */
    @Test
    public void recordingIsDeletedAfterCupidStops() throws Exception {
        Phone phone = new Phone().onMain("13700001105", false);
        java.io.File wav = recording();
        com.caltebex.sns.im.SnsAutoHelloService.getInstance().startAutoHello(phone.top());
        phone.click("navigation_me");
        phone.click("ll_my_record");
        assertTrue(phone.screen(), phone.screen().contains("\"hello\""));
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) phone.find("rv_record_list");
        list.getChildAt(0).performLongClick();
        phone.click("btn_ok");
        assertTrue(com.caltebex.sns.im.SnsAutoHelloService.getInstance().isStop());
        assertTrue(!wav.exists());
        assertTrue(phone.screen(), !phone.screen().contains("\"hello\""));
    }

    /** E6 a guard bought with diamonds from a profile: paid, the success dialog, the notice to her. */
    @Test
    public void guardIsBoughtWithDiamonds() throws Exception {
        Phone phone = new Phone().onMain("13700001109", true);
        int me = Phone.backend().uidOfMobile("13700001109");
        Phone.backend().friendly(me, 10002, 100);
        Phone.backend().credit(me, 120);
        phone.start(new android.content.Intent(phone.top(), com.caltebex.sns.ui.UserInfo.UserInfoActivity.class).putExtra("userId", "u10002"));
        phone.click("tv_guard_status");
        android.widget.ListView products = (android.widget.ListView) phone.find("lv_data");
        assertTrue(phone.until(() -> products.getAdapter() != null));
        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        phone.settle();
        assertEquals(20, Phone.backend().users.get(me).get("diamonds").getAsInt());
        assertTrue(phone.text("tv_content"), phone.text("tv_content").contains("7天"));
        java.util.List<com.google.gson.JsonObject> inbox = Phone.backend().inbox.get(10002);
        assertEquals("TT:ChatNotice3Msg", inbox.get(inbox.size() - 1).get("objectName").getAsString());
    }
}
