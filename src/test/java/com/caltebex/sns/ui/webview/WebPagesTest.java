/*
 * Drives in-app web pages on a Robolectric Phone against the local backend. The shadow WebView
 * runs no page, so each test plays the page's side by hand: it calls the WebViewClient's callbacks
 * and answers evaluated JavaScript, or it calls the AndroidInterface object directly. The tests
 * also check that bridge tokens go only to the backend's own page, that page requests carry the
 * user's token, and that time in use is stored and reported once.
 */
package com.caltebex.sns.ui.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.caltebex.sns.Phone;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.PageOpenUtil;
import com.caltebex.sns.utils.HttpRequestUtil;
import com.qmuiteam.qmui.widget.webview.QMUIBridgeWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S10 in-app web pages (bridge, app links, AndroidInterface, page requests); S12 time in use. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Depth-first search of a view tree for the first WebView, so no view id is needed; gives null
     * when the tree holds none.
     */
    private static WebView webViewOf(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = webViewOf(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The page asks the bridge for a temporary token, then follows an app link to the recharge screen. */
    @Test
    public void bridgeHandsThePageATokenAndAppLinksOpenScreens() throws Exception {
        Phone phone = new Phone().onMain("13700000601", true);
        String page = Phone.backend().url() + "page/fuwu";
        phone.start(new Intent(phone.top(), WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, page).putExtra(WebViewActivity.EXTRA_TITLE, "用户服务协议"));
        assertEquals("用户服务协议", phone.text("base_title_text"));
        WebView web = webViewOf(phone.top().getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        assertEquals(page, shadow.getLastLoadedUrl());
        // Robolectric loads no HTML, so the page-finished callback that the client would get from
        // a real load is sent here explicitly.
        shadow.getWebViewClient().onPageFinished(web, page);
        phone.settle();

        // The bridge's has-message URL makes the client evaluate JavaScript with a callback to
        // fetch the page's queue; the test answers that callback below instead of a page.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, QMUIBridgeWebViewClient.QMUI_BRIDGE_HAS_MESSAGE);
        // One queued message with callback id 1, asking for cmd tempToken with id 7; the 7 comes
        // back in the reply prefix callback('tempToken',7,'.
        String queue = "[{\"callbackId\":\"1\",\"data\":\"{\\\"cmd\\\":\\\"tempToken\\\",\\\"id\\\":7}\"}]";
        // the page's message queue as the web view hands it back: a JSON string
        String queued = "\"" + queue.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(queued);
        phone.settle();
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("callback('tempToken',7,'"));
        // Cuts the prefix and the last two characters, leaving the token; for example
        // callback('tempToken',7,'abc') gives abc.
        String temp = js.substring("callback('tempToken',7,'".length(), js.length() - 2);
        // The token must be one the backend issued for the signed-in user, and that user's id must
        // be stored under it.
        assertEquals(Integer.valueOf(SnsRepository.getInstance().getId()), Phone.backend().tempTokens.get(temp));

        // a page of another site, reached by a link, gets no token
        String other = "http://localhost/other";
        // Counted before the foreign page asks, so the check below shows the backend issued no new
        // token.
        int tokens = Phone.backend().tempTokens.size();
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, other);
        // Finishing a load of the other URL makes it the current page, so the same queued request
        // now comes from a foreign page.
        shadow.getWebViewClient().onPageFinished(web, other);
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, QMUIBridgeWebViewClient.QMUI_BRIDGE_HAS_MESSAGE);
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(queued);
        phone.settle();
        assertTrue(shadow.getLastEvaluatedJavascript(), !shadow.getLastEvaluatedJavascript().startsWith("callback('tempToken'"));
        assertEquals(tokens, Phone.backend().tempTokens.size());

        // An app link in the page must open the recharge screen on top of the web view.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "xinpan://recharge");
        phone.settle();
        assertTrue(phone.top() instanceof RechargeNewActivity);
    }

    @Test
    public void openUrl2PageReachesTheAppThroughAndroidInterface() throws Exception {
        Phone phone = new Phone().onMain("13700000602", false);
        // The open_url2 mode is expected to open WebViewActivity2, which exposes AndroidInterface
        // to pages under the name android.
        PageOpenUtil.open(Phone.backend().url() + "page/yinsi", "隐私政策", "open_url2");
        phone.settle();
        assertTrue(phone.top() instanceof WebViewActivity2);
        AndroidInterface android = (AndroidInterface) shadowOf(webViewOf(phone.top().getWindow().getDecorView())).getJavascriptInterface("android");
        // getUid must answer the id of the signed-in user that the repository holds.
        assertEquals((long) SnsRepository.getInstance().getId(), android.getUid());
        assertEquals(2, android.getUserSex());
        // The generic gotoActivity call must leave the web page on top even with the recharge
        // class name; only gotoRechActivity below opens the recharge screen.
        android.gotoActivity(RechargeNewActivity.class.getName(), "{}");
        phone.settle();
        assertTrue(phone.top() instanceof WebViewActivity2);
        android.gotoRechActivity();
        phone.settle();
        assertTrue(phone.top() instanceof RechargeNewActivity);
    }

    /** A page's GET without parameters still reaches the backend with the user's token. */
    @Test
    public void pageRequestsCarryTheUsersToken() throws Exception {
        new Phone().onMain("13700000603", true);
        // Each answer is put on this queue by the callback, and poll waits up to 10 seconds for
        // it.
        BlockingQueue<String> got = new ArrayBlockingQueue<>(2);
        // user/balance only answers code 0 for a known login token, so a success shows the token
        // was sent even though data is empty.
        HttpRequestUtil.httpGet("{\"url\":\"user/balance\",\"data\":{}}", got::add);
        String answer = got.poll(10, TimeUnit.SECONDS);
        assertTrue(answer, answer.contains("\"code\":0") && answer.contains("diamonds"));
        // The backend numbers users from 10001 and creates its seeded users first, so u10001 is
        // the first seeded user; the answer must contain that user's nickname.
        HttpRequestUtil.httpGet("{\"url\":\"user_list/userDetailSimpleByUserId\",\"data\":{\"paramKey\":\"userId\",\"paramValue\":\"u10001\"}}", got::add);
        answer = got.poll(10, TimeUnit.SECONDS);
        assertTrue(answer, answer.contains("小雨"));
    }

    /** Leaving with Back adds the last stretch once, and the day's total is reported. */
    @Test
    public void timeInUseIsCountedOnceAndReported() throws Exception {
        // Taken before sign-in, so the elapsed time bounds any time the app could have counted.
        long start = System.currentTimeMillis();
        Phone phone = new Phone().onMain("13700000604", true);
        phone.back();
        phone.back();
        long elapsed = System.currentTimeMillis() - start;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The app keeps the day's total in preferences under APP_USE_TIME. plus the yyyy-MM-dd
        // date.
        long total = SPUtils.getInstance().getLong("APP_USE_TIME." + day, 0);
        // Counting the last stretch twice could push the total past the elapsed time, so a total
        // of at most elapsed shows it was added once.
        assertTrue(total + " ms counted in " + elapsed + " ms", total > 0 && total <= elapsed);
        int uid = Phone.backend().uidOfMobile("13700000604");
        // The backend saves each reported total under the user's timeInUse object, keyed by the
        // reported day.
        assertTrue(Phone.backend().users.get(uid).getAsJsonObject("timeInUse").get(day).getAsLong() > 0);
    }
}
