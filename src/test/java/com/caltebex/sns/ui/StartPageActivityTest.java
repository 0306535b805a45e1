/*
 * Follows the start page from the consent prompt onward. Agreeing registers the device, loads the
 * options and goes on to login; a relaunch must not register the device again. The tests also
 * cover a relaunch while the options endpoint is unreachable, refusing consent, and a forced
 * update whose dialog cannot be dismissed. Backend changes are undone in finally blocks so that
 * later tests see the defaults.
 */
package com.caltebex.sns.ui;

import com.caltebex.backend.SnsBackend;
import com.caltebex.sns.Phone;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.login.LoginActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** S1 (consent) and S2 (server probe, device, options, forced update, login screen). */
@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @Test
    public void agreeingGoesOnToLoginAndIsRemembered() throws Exception {
        SnsBackend backend = Phone.backend();
        // The baseline count is read before launch, so the check holds however many devices other
        // tests have registered.
        int devices = backend.deviceCount();
        Phone phone = new Phone().launch();
        phone.click("tvSure");
        assertTrue(phone.top() instanceof LoginActivityNew);
        assertEquals(devices + 1, backend.deviceCount());
        assertFalse(SnsRepository.getInstance().getUnionDevId().isEmpty());
        // The service URL in the loaded options must point at this backend.
        assertTrue(SnsApplication.sysOption.getFuwuUrl().startsWith(backend.url()));

        // Clears Robolectric's record of shown dialogs, so dialog checks after the relaunch see
        // only this launch.
        ShadowDialog.reset();
        Phone again = new Phone().launch();
        assertTrue(again.top() instanceof LoginActivityNew);
        assertEquals("a known device is not registered again", devices + 1, backend.deviceCount());
    }

    @Test
    public void unreachableOptionsStillGoOnToLogin() throws Exception {
        SnsBackend backend = Phone.backend();
        new Phone().launch().click("tvSure");
        // Consent was given just before, so the relaunch skips the prompt and reaches the options
        // call, which then fails.
        backend.unreachable.add("system/option");
        try {
            ShadowDialog.reset();
            Phone again = new Phone().launch();
            assertTrue(again.top() instanceof LoginActivityNew);
        } finally {
            backend.unreachable.remove("system/option");
        }
    }

    @Test
    public void refusingOffersExitOrAgree() throws Exception {
        Phone.backend();
        Phone phone = new Phone().launch();
        phone.click("tvCancel");
        // Refusing consent must open a dialog whose cancel button reads 退出, while its ok button
        // still leads on to login.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals("退出", phone.text("btn_cancel"));
        phone.click("btn_ok");
        assertTrue(phone.top() instanceof LoginActivityNew);
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        SnsBackend backend = Phone.backend();
        backend.setOption("forceDialogUrl", backend.url() + "app.apk");
        try {
            Phone phone = new Phone().launch();
            phone.click("tvSure");
            assertTrue(ShadowDialog.getLatestDialog() instanceof CommitDialog);
            assertEquals("立即更新", phone.text("tv_commit"));
            // Back must neither close the update dialog nor leave the start page.
            phone.back();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(phone.top() instanceof StartPageActivity);
        } finally {
            // Resetting to an empty URL stops later launches from showing the forced update.
            backend.setOption("forceDialogUrl", "");
        }
    }
}
