/*
 * Plays the far side of calls by injecting Base64 "RC:VCSignal" messages through the backend
 * relay. It reads what the app sent back from the newest entry in the backend inbox of the other
 * uid. The tests follow an outgoing voice call, an incoming video call with a gift, and a refused
 * call. Along the way they check the call screen, the backend's call reports, the local call log
 * and the settlement screen.
 */
package com.caltebex.sns.ui.SnsCallKit;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.caltebex.sns.Phone;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.db.CallLog;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import io.rong.calllib.RongCallClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1-C4: a call placed and received, over the relay, through to the hang-up and the call log. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /** What the other side's call client sends through the relay. */
    private static void signal(int fromUid, int toUid, String kind, String callId) throws Exception {
        // Uses mediaType 1, the value of every call made through this form; the video test passes
        // 2 explicitly.
        signal(fromUid, toUid, kind, callId, 1);
    }

    private static void signal(int fromUid, int toUid, String kind, String callId, int mediaType) throws Exception {
        // Builds the signal as plain concatenation, for example kind "accept" and callId "c1" give
        // {"kind":"accept","callId":"c1","mediaType":1}.
        String body = "{\"kind\":\"" + kind + "\",\"callId\":\"" + callId + "\",\"mediaType\":" + mediaType + "}";
        Phone.backend().deliver(fromUid, toUid, "RC:VCSignal", Base64.encodeToString(body.getBytes("UTF-8"), Base64.NO_WRAP));
    }

    private static String lastSignal(int uid) throws Exception {
        // Only the newest message is read; an empty inbox makes inbox.get(-1) throw, and a uid
        // with no inbox entry makes inbox null.
        List<JsonObject> inbox = Phone.backend().inbox.get(uid);
        JsonObject m = inbox.get(inbox.size() - 1);
        assertEquals("RC:VCSignal", m.get("objectName").getAsString());
        return new String(Base64.decode(m.get("content").getAsString(), Base64.NO_WRAP), "UTF-8");
    }

    /**
     * Depth-first search that returns the first shown Button whose text matches exactly, or null
     * when none does.
     */
    private static Button button(View v, String text) {
        // isShown() is needed because a hidden button with the same label would otherwise be
        // returned first.
        if (v instanceof Button && text.equals(((Button) v).getText().toString()) && v.isShown()) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void aCallFromTheProfileIsAnsweredTimedAndHungUp() throws Exception {
        Phone phone = new Phone().onMain("13700001001", true);
        int me = Phone.backend().uidOfMobile("13700001001");
        // Unlike the test at the end, this user gets 100 diamonds, so the call is allowed to
        // start.
        Phone.backend().credit(me, 100);
        phone.start(new Intent(phone.top(), UserInfoActivity.class).putExtra("userId", "u10001"));
        phone.click("llVoice");
        assertTrue(phone.top() instanceof CallActivity);
        // The call id comes from the live session, so signals, reports and the call log can all be
        // matched against it.
        String callId = RongCallClient.getInstance().getCallSession().getCallId();
        assertTrue(lastSignal(10001).contains("invite"));

        signal(10001, me, "accept", callId);
        // Waits until the timer shows any text; the first accepted value is then checked below.
        phone.until(() -> ((android.widget.TextView) phone.find("tv_timer")).getText().length() > 0);
        // The pattern accepts 00:01 to 00:09, so the call must have been running for one to nine
        // seconds.
        assertTrue(phone.text("tv_timer"), phone.text("tv_timer").matches("00:0[1-9]"));

        // The hang-up button is found by its label, because it has no id that phone.click could
        // use; a null result would fail here.
        button(phone.top().getWindow().getDecorView(), "挂断").performClick();
        // The hang-up is confirmed through a second control before the signal goes out.
        phone.click("tv_cancel");
        // Advances the main looper clock by one second so that delayed posts after the hang-up get
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        phone.settle();
        assertTrue(lastSignal(10001).contains("hangup"));
        String reports = String.join("\n", Phone.backend().callReports);
        for (String path : new String[]{"call/callOut", "call/callConnected", "call/callHandUp", "call/callDisconnected"}) {
            // Each report must read "<path> u<uid> <callId>", for example "call/callOut u42 c1"
            // for uid 42 and call c1.
            assertTrue(path + " in " + reports, reports.contains(path + " u" + me + " " + callId));
        }
        assertTrue("the after-call rating", phone.until(() -> phone.top() instanceof com.caltebex.sns.ui.im.CallSettlementActivity));
        // Takes the first stored call log, which is this test's call when the store starts empty.
        CallLog log = SnsRepository.getInstance().getDaoSession().getCallLogDao().loadAll().get(0);
        assertEquals(callId, log.getCallId());
        assertNotNull(log.getEndTime());
    }

    /** An incoming video call rings, is accepted and connects with both video views; a gift the caller sends shows in the call's list. */
    @Test
    public void anIncomingVideoCallIsAcceptedAndShowsAGift() throws Exception {
        Phone phone = new Phone().onMain("13700001002", false);
        int me = Phone.backend().uidOfMobile("13700001002");
        // mediaType 2 marks this incoming invite as a video call, as the test's own comment
        // describes.
        signal(10007, me, "invite", "call-in-1", 2);
        assertTrue(phone.until(() -> phone.top() instanceof CallActivity));
        assertTrue(String.join("\n", Phone.backend().callReports).contains("call/callIn u" + me + " call-in-1"));
        phone.click("btn_accept");
        assertTrue(lastSignal(10007).contains("accept"));
        assertTrue(String.join("\n", Phone.backend().callReports).contains("call/callConnected u" + me + " call-in-1"));
        // Each preview container must hold a SurfaceView as its first child once the call
        // connects.
        assertTrue(((ViewGroup) phone.find("rc_voip_call_small_preview")).getChildAt(0) instanceof android.view.SurfaceView);
        assertTrue(((ViewGroup) phone.find("rc_voip_call_large_preview")).getChildAt(0) instanceof android.view.SurfaceView);

        String gift = "{\"giftId\":1,\"giftName\":\"玫瑰\",\"count\":1,\"price\":10,\"svgUrl\":\"\"}";
        Phone.backend().deliver(10007, me, "TT:GiftMsg", Base64.encodeToString(gift.getBytes("UTF-8"), Base64.NO_WRAP));
        android.widget.ListView lines = (android.widget.ListView) phone.find("lvMsg");
        assertTrue(phone.until(() -> lines.getCount() > 0));
        // The expected line is built from the gift JSON: name 玫瑰, count 1 and price 10.
        assertEquals("收到了玫瑰*1个价值钻石10", ((android.widget.TextView) lines.getAdapter().getView(0, null, lines)).getText().toString());
    }

    @Test
    public void aManWithoutDiamondsIsSentToRecharge() throws Exception {
        // No diamonds are credited, so the call attempt must stop at a toast and stay on the
        // profile.
        Phone phone = new Phone().onMain("13700001003", true);
        phone.start(new Intent(phone.top(), UserInfoActivity.class).putExtra("userId", "u10002"));
        phone.click("llVoice");
        assertEquals("钻石不足，请充值", phone.lastToast());
        assertTrue(phone.top() instanceof UserInfoActivity);
    }
}
