/*
 * Robolectric tests of private chat through RongIM against the fake backend. They cover texts and
 * gifts both ways, the conversation list, pictures, gifts without diamonds, a guard invite, and
 * server commands. The backend keeps each message's content Base64-encoded in a per-uid inbox, and
 * the last and content helpers read it back. deliver and command push traffic from the backend
 * side, and phone.until polls until the screen reflects it.
 */
package com.caltebex.sns.ui.im;

import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;

import com.caltebex.sns.Phone;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1-I3 a private chat both ways and the conversation list, I4 pictures, I5 gifts, I6 a guard invite, I8 commands. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The newest message in a uid's inbox; throws if the inbox is missing or empty.
     */
    private static JsonObject last(int uid) throws Exception {
        List<JsonObject> inbox = Phone.backend().inbox.get(uid);
        return inbox.get(inbox.size() - 1);
    }

    private static String content(JsonObject message) {
        // Message content is stored as Base64 without line breaks; decoding and reading it as
        // UTF-8 gives the sent text.
        return new String(Base64.decode(message.get("content").getAsString(), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    @Test
    public void textsAndAGiftGoBothWays() throws Exception {
        Phone phone = new Phone().onMain("13700000801", true);
        int me = Phone.backend().uidOfMobile("13700000801");
        // The target id is "u" plus the uid, so this chat's messages land in inbox 10002.
        RongIM.getInstance().startConversation(phone.top(), Conversation.ConversationType.PRIVATE, "u10002", "晴天");
        phone.settle();
        assertTrue(phone.top() instanceof ConversationActivity);
        assertEquals("晴天", phone.text("tv_name"));

        phone.type("rc_edit_text", "你好，晴天");
        phone.click("rc_send_toggle");
        assertEquals("RC:TxtMsg", last(10002).get("objectName").getAsString());
        assertTrue(content(last(10002)).contains("你好，晴天"));

        // With 100 diamonds credited, the balance of 90 asserted below shows that the first gift
        // costs 10.
        Phone.backend().credit(me, 100);
        phone.click("imageGift");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowGiftDialog);
        ((ViewGroup) phone.find("ll_gifts")).getChildAt(0).performClick();
        phone.settle();
        assertEquals("TT:GiftMsg", last(10002).get("objectName").getAsString());
        assertEquals(90, Phone.backend().users.get(me).get("diamonds").getAsInt());

        // A text from uid 10002 is encoded the way RongIM encodes a TextMessage and then wrapped
        // in Base64 for the backend.
        Phone.backend().deliver(10002, me, "RC:TxtMsg", Base64.encodeToString(TextMessage.obtain("谢谢你的玫瑰").encode(), Base64.NO_WRAP));
        // The reply arrives asynchronously, so the screen is polled until it shows the text.
        assertTrue(phone.screen(), phone.until(() -> phone.screen().contains("谢谢你的玫瑰")));

        // Leaves the chat for the message tab, whose conversation list needs two seconds of
        // virtual time to load.
        phone.back();
        phone.click("navigation_message");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first shown ListView on the screen is taken as the conversation list.
        android.widget.ListView list = findList(phone.top().getWindow().getDecorView());
        assertTrue(phone.screen(), phone.screen().contains("晴天"));
        // A tap on row 0 stands for opening the conversation with the peer.
        list.performItemClick(list.getChildAt(0), 0, 0);
        phone.settle();
        assertTrue("a tap on the conversation list opens the chat", phone.top() instanceof ConversationActivity);
    }

    private static android.widget.ListView findList(android.view.View v) {
        // Depth-first pre-order search that returns the first shown ListView, or null if none is
        // found, in which case the caller's use of it throws.
        if (v instanceof android.widget.ListView && v.isShown()) return (android.widget.ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** I8 server commands become the app's events, each on the bus its handler listens on. */
    @Test
    public void serverCommandsReachTheChatAndTheMainScreen() throws Exception {
        Phone phone = new Phone().onMain("13700000802", true);
        int me = Phone.backend().uidOfMobile("13700000802");
        RongIM.getInstance().startConversation(phone.top(), Conversation.ConversationType.PRIVATE, "u10003", "橙子");
        phone.settle();
        // A Balance2NoticeEvent command with its tips text in a JSON payload, sent while the chat
        // is open.
        Phone.backend().command(me, "Balance2NoticeEvent", "{\"tips\":\"钻石不足，充值后继续聊天\"}");
        // The tips text must appear in the chat's top-up bar.
        assertTrue(phone.until(() -> "钻石不足，充值后继续聊天".equals(phone.text("tv_top_ups"))));

        // The certification command is sent after leaving the chat and must still open the
        // certification screen.
        phone.back();
        Phone.backend().command(me, "CertificationEvent", "{}");
        assertTrue(phone.until(() -> phone.top() instanceof com.caltebex.sns.ui.init.InitCertificationActivity));
    }

    /**
     * I4 a picture from the peer shows as a picture; I5 a gift with too few diamonds opens the recharge sheet;
     * I6 a guard invite's 接受 opens the guard purchase for her.
     */
    @Test
    public void aPictureAGiftWithoutDiamondsAndAGuardInvite() throws Exception {
        Phone phone = new Phone().onMain("13700000803", true);
        int me = Phone.backend().uidOfMobile("13700000803");
        RongIM.getInstance().startConversation(phone.top(), Conversation.ConversationType.PRIVATE, "u10002", "晴天");
        phone.settle();
        android.widget.ListView chat = (android.widget.ListView) phone.find("rc_list");
        // A picture message's content is the Base64 of an image URL served by the backend.
        Phone.backend().deliver(10002, me, "RC:ImgMsg", Base64.encodeToString((Phone.backend().url() + "cos-storage/im/10002/photo.png").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // The chat list starts empty here, so one row means the picture arrived.
        assertTrue(phone.until(() -> chat.getCount() == 1));
        // Building row 0 with no view to reuse shows the picture is rendered as an ImageView.
        assertTrue(chat.getAdapter().getView(0, null, chat) instanceof android.widget.ImageView);

        // This user was given no diamonds, so picking a gift leads to the recharge option instead
        // of sending.
        phone.click("imageGift");
        ((ViewGroup) phone.find("ll_gifts")).getChildAt(0).performClick();
        phone.settle();
        phone.click("tv_no_money_recharge");
        assertTrue(phone.screen(), phone.top() instanceof com.caltebex.sns.ui.recharge.RechargeNewActivity);
        phone.back();

        // The guard invite JSON; its btnText becomes the button the test taps, and btnAction
        // selects the guard purchase.
        String invite = "{\"orderId\":0,\"title\":\"请你守护我\",\"content\":\"你愿意成为我的守护天使吗\",\"btnText\":\"接受\","
                + "\"btnAction\":\"action_shouhu_invite\",\"targetUserId\":\"u10002\",\"targetUid\":10002}";
        Phone.backend().deliver(10002, me, "TT:ChatNotice3Msg", Base64.encodeToString(invite.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // The picture plus the invite make two rows.
        assertTrue(phone.until(() -> chat.getCount() == 2));
        phone.click("接受");
        assertTrue(phone.screen(), phone.openDialog() instanceof com.caltebex.sns.ui.me.ShouHu.dialog.ShouHuDialog);
    }
}
