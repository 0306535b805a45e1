/*
 * Robolectric tests of profile completion, which an SMS login of a new number opens. They cover
 * choosing a sex, the drawn nickname given to men only, skipping to the main screen, and picking,
 * cropping and uploading an avatar. Results are checked both in SnsRepository and in the backend's
 * user record.
 */
package com.caltebex.sns.ui.init;

import com.caltebex.sns.Phone;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** S8 profile completion. */
@RunWith(RobolectricTestRunner.class)
public class CompletionActivityTest {

    @Test
    public void womanConfirmsSexGetsNoDrawnNicknameAndSkipsToMain() throws Exception {
        // An SMS login of a new number lands on the completion screen.
        Phone phone = new Phone().smsLogin("13700000101");
        phone.click("rl_woman");
        // Choosing woman first opens a confirmation dialog, and tv_commit accepts it.
        assertTrue("choosing woman asks first", ShadowDialog.getLatestDialog() instanceof CommitDialog);
        phone.click("tv_commit");
        phone.click("tvNext1");
        // A woman gets no drawn nickname, so the field is left empty.
        assertEquals("a nickname is drawn for men only", "", phone.text("etNickName"));
        phone.click("tv_jump");
        assertTrue(phone.top() instanceof MainActivity);
        // Sex 2 is the woman chosen above.
        assertEquals(2, SnsRepository.getInstance().getUserSex());
        int uid = Phone.backend().uidOfMobile("13700000101");
        // Skipping still marks the user as set up on the backend (isInit 1).
        assertEquals(1, Phone.backend().users.get(uid).get("isInit").getAsInt());
    }

    @Test
    public void manGetsADrawnNicknameAndCannotSkipWithoutSex() throws Exception {
        Phone phone = new Phone().smsLogin("13700000102");
        // Skipping before a sex is chosen only shows a toast and stays on this screen.
        phone.click("tv_jump");
        assertEquals("请选择性别", phone.lastToast());
        assertTrue(phone.top() instanceof CompletionActivity);
        phone.click("rl_man");
        phone.click("tvNext1");
        assertFalse(phone.text("etNickName").isEmpty());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSet() throws Exception {
        Phone phone = new Phone().smsLogin("13700000103");
        phone.click("rl_man");
        phone.click("tvNext1");
        phone.click("tvNext2");
        // Opens the avatar picker; going back cancels the crop.
        phone.click("ivHead");
        phone.back();
        // The cancelled crop must not leave the loading dialog open.
        assertFalse("a cancelled crop ends the loading", phone.openDialog() instanceof LoadingDialog);
        phone.click("ivHead");
        phone.click("btn_done");
        assertEquals("上传成功", phone.lastToast());
        String head = Phone.backend().users.get(Phone.backend().uidOfMobile("13700000103")).get("headImgUrl").getAsString();
        // The uploaded avatar is stored under the backend's header image folder.
        assertTrue(head.startsWith(Phone.backend().url() + "cos-storage/sns/headerImg/"));
        phone.click("tvNext3");
        assertTrue(phone.top() instanceof MainActivity);
    }
}
