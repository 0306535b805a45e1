/*
 * Drives the backend to push two server dialogs to one signed-in user and checks that they appear
 * in turn. The second dialog is checked only once the first is closed. A second test delivers a
 * text message from another uid and waits for a notification to show up in Robolectric's shadow
 * NotificationManager. Both tests look up the user's uid by mobile number, so that backend
 * commands and deliveries reach that account.
 */
package com.caltebex.sns.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;

import com.caltebex.sns.Phone;
import com.caltebex.sns.ui.View.dialog.Message1Dialog;
import com.caltebex.sns.ui.View.dialog.RedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M7 the server's dialogs one after another; M8 a notification for a new message. */
@RunWith(RobolectricTestRunner.class)
public class ServerPushTest {

    @Test
    public void twoServerDialogsShowOneAfterTheOther() throws Exception {
        Phone phone = new Phone().onMain("13700001201", true);
        int me = Phone.backend().uidOfMobile("13700001201");
        while (phone.openDialog() != null) phone.back();
        // The DialogEvent payload carries its title and content as a JSON string nested under
        // "data", hence the double escaping; the RedDialogEvent payload is a flat object.
        Phone.backend().command(me, "DialogEvent", "{\"data\":\"{\\\"title\\\":\\\"公告\\\",\\\"content\\\":\\\"欢迎来到这里\\\"}\"}");
        Phone.backend().command(me, "RedDialogEvent", "{\"title\":\"红包\",\"content\":\"恭喜获得红包\"}");
        // The screen dump is the failure message, so a wrong or missing dialog shows what was on
        // screen instead.
        assertTrue(phone.screen(), phone.until(() -> phone.openDialog() instanceof Message1Dialog));
        assertEquals("欢迎来到这里", phone.text("txt_content"));
        phone.click("btn_ok");
        // Checked straight after the click with no polling, so the red dialog must already be open
        // once the first one closes.
        assertTrue("the second shows once the first is closed", phone.openDialog() instanceof RedDialog);
    }

    @Test
    public void aTextFromAnotherUserRaisesANotification() throws Exception {
        Phone phone = new Phone().onMain("13700001202", true);
        int me = Phone.backend().uidOfMobile("13700001202");
        // The encoded TextMessage bytes go through Base64 with NO_WRAP, so the content holds no
        // line breaks.
        Phone.backend().deliver(10003, me, "RC:TxtMsg", Base64.encodeToString(TextMessage.obtain("在吗").encode(), Base64.NO_WRAP));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(phone.until(() -> !shadowOf(nm).getAllNotifications().isEmpty()));
    }
}
