/*
 * Buys the first recharge item on a Robolectric Phone. An Alipay app is registered on the package
 * manager, and the payment dialog opens for the 60-diamond item. Paying with Alipay ends in a
 * failure toast, and the backend order stays unpaid. Only the test's own markPaid then credits the
 * diamonds, after which the balance text and the closed dialog are checked.
 */
package com.caltebex.sns.ui.recharge;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;

import com.caltebex.sns.Phone;
import com.caltebex.sns.ui.View.dialog.RechargeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1 recharge: the items, the payment dialog, an unpaid order, and a paid one. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Test
    public void anItemIsPaidWithAlipayAndStaysUnpaidUntilPaid() throws Exception {
        Phone phone = new Phone().onMain("13700001301", true);
        int me = Phone.backend().uidOfMobile("13700001301");
        // the phone has the Alipay app
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Launcher");
        // An activity with a VIEW filter for the alipays scheme makes intents of that scheme
        // resolve on this phone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, filter);

        phone.start(new Intent(phone.top(), RechargeNewActivity.class));
        assertEquals("我的钻石：0", phone.text("tv_recharge_balance"));
        ((ViewGroup) phone.find("ll_products")).getChildAt(0).performClick();
        phone.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        assertEquals("60钻石", phone.text("tv_product_name"));
        phone.click("iv_alipay");
        // The toast text equals the memo of the failed payV2 answer (resultStatus 4000); until
        // reports whether the condition came true while the phone ran.
        assertTrue(phone.until(() -> "订单支付失败".equals(phone.lastToast())));
        assertFalse(Phone.backend().payOrders.get(Phone.backend().payOrders.size() - 1).get("paid").getAsBoolean());

        // The newest order is the one the dialog just created. markPaid sets it paid, credits its
        // 60 diamonds and relays a PaySuccessEvent command to that user.
        Phone.backend().markPaid(Phone.backend().payOrders.get(Phone.backend().payOrders.size() - 1).get("orderId").getAsString());
        assertTrue(phone.until(() -> "我的钻石：60".equals(phone.text("tv_recharge_balance"))));
        assertFalse("the payment dialog closes", ShadowDialog.getLatestDialog().isShowing());
    }
}
