/*
 * Robolectric tests that drive the home screen through the Phone helper and check it against the
 * shared fake backend from Phone.backend(). They cover the recommend and nearby grids, paging,
 * accosting, opening a profile, and the gift banner. The helpers walk the decor view for shown
 * RecyclerViews with id list, so a grid's index follows its place in the view tree. Tests change
 * backend state (credit, unreachable paths), and the paths are restored in a finally block so
 * later tests see the backend unchanged.
 */
package com.caltebex.sns.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.Phone;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.event.AdvMainFlyingEvent;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.social.SocialTabLayoutActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M2-M5 the home grids, accost and row click; M10 social relations; M11 the fly-screen banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The grid of the tab on show (the recommend grid first). */
    private static RecyclerView grid(Phone phone, int tab) {
        // Every shown RecyclerView under the top activity's decor view, in depth-first pre-order.
        List<View> found = new ArrayList<>();
        collect(phone.top().getWindow().getDecorView(), RecyclerView.class, found);
        List<View> grids = new ArrayList<>();
        // Only grids with the list id count, so tab 0 is the first of these in tree order; asking
        // for a tab past the shown grids throws IndexOutOfBoundsException.
        for (View v : found) if (v.getId() == com.caltebex.sns.R.id.list) grids.add(v);
        return (RecyclerView) grids.get(tab);
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        // isShown skips grids whose own or parent visibility is off, so hidden tabs do not shift
        // the indexes.
        if (type.isInstance(v) && v.isShown()) out.add(v);
        // Parents are added before their children and children left to right, which fixes the
        // order grid() indexes by.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** The nearby grid, once its tab is open. */
    private static RecyclerView nearbyGrid(Phone phone) {
        // Once the nearby tab is open, its grid may be first or second among the shown grids, so
        // the adapter type decides between index 0 and 1; the tree is walked again on each grid
        // call.
        return grid(phone, 0).getAdapter() instanceof HomeUserNearbyListItemAdapter ? grid(phone, 0) : grid(phone, 1);
    }

    /** Pulls up for the next page and waits for it. */
    private static void loadMore(Phone phone, SmartRefreshLayout refresh) throws Exception {
        // Starts a load-more on the refresh layout as if the user had pulled up.
        refresh.autoLoadMore();
        // Advances the main looper by two seconds of virtual time so delayed callbacks and the
        // layout's animation run before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        phone.settle();
    }

    private static String name(RecyclerView grid, int row) {
        // findViewByPosition is null for a row that is not laid out, so this works only for rows
        // on screen and otherwise throws NullPointerException.
        return ((TextView) grid.getLayoutManager().findViewByPosition(row).findViewById(com.caltebex.sns.R.id.tvName)).getText().toString();
    }

    @Test
    public void aManSeesWomenAndLoadsTheNextPage() throws Exception {
        Phone phone = new Phone().onMain("13700000701", true);
        RecyclerView grid = grid(phone, 0);
        // A page holds four users.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("小雨", name(grid, 0));
        loadMore(phone, phone.top().findViewById(com.caltebex.sns.R.id.refreshLayout));
        long women = Phone.backend().users.values().stream().filter(u -> u.get("sex").getAsInt() == 2).count();
        // Two pages of four cap the count at 8; with six women in the backend, for example, the
        // expected count is min(6, 8) = 6.
        assertEquals("the first two pages of four", Math.min(women, 8), grid.getAdapter().getItemCount());
    }

    /** A load-more that gets no answer is asked for again, so no page of the nearby grid is skipped. */
    @Test
    public void nearbyAsksAgainForAPageThatFailed() throws Exception {
        Phone phone = new Phone().onMain("13700000705", true);
        phone.click("附近");
        View v = nearbyGrid(phone);
        while (!(v instanceof SmartRefreshLayout)) v = (View) v.getParent();
        SmartRefreshLayout refresh = (SmartRefreshLayout) v;
        // Makes the nearby list endpoint fail for the first load-more only.
        Phone.backend().unreachable.add("user_list/nearGirlV3");
        try {
            loadMore(phone, refresh);
        } finally {
            // Removing it in finally keeps the shared backend reachable even if the failing load
            // throws.
            Phone.backend().unreachable.remove("user_list/nearGirlV3");
        }
        // The second pull must fetch the page that failed, not the one after it.
        loadMore(phone, refresh);
        List<String> names = new ArrayList<>();
        // Reads the adapter's static data set directly and keeps only UserInfo entries, since the
        // set can hold items of other types.
        for (Object o : HomeUserNearbyListItemAdapter.mNearDataSet) if (o instanceof UserInfo) names.add(((UserInfo) o).getNickName());
        assertTrue("the fifth woman is on page 2: " + names, names.contains("木木"));
    }

    @Test
    public void accostNeedsDiamondsThenGreetsAndTurnsIntoChat() throws Exception {
        Phone phone = new Phone().onMain("13700000702", true);
        RecyclerView grid = grid(phone, 0);
        // The accost button of the first row, which is reused after the first click to check its
        // new text.
        TextView accost = grid.getLayoutManager().findViewByPosition(0).findViewById(com.caltebex.sns.R.id.tv_accost);
        accost.performClick();
        phone.settle();
        // The user starts with no diamonds, so the first accost is refused.
        assertEquals("钻石余额不足，请充值", phone.lastToast());
        int me = Phone.backend().uidOfMobile("13700000702");
        // Ten diamonds are enough for the second click to go through.
        Phone.backend().credit(me, 10);
        accost.performClick();
        phone.settle();
        assertEquals("搭讪成功", phone.lastToast());
        assertEquals("私聊", accost.getText().toString());
        // The greeting lands in the inbox of uid 10001; the last message must have non-empty
        // content.
        List<JsonObject> inbox = Phone.backend().inbox.get(10001);
        assertTrue(inbox.get(inbox.size() - 1).get("content").getAsString().length() > 0);
        // The backend records an accost as "<uid>>u<target>".
        assertTrue(Phone.backend().chatUps.contains(me + ">u10001"));
    }

    /** A row opens the profile; following there shows in the social-relations list. */
    @Test
    public void rowOpensTheProfileAndAFollowShowsInSocialRelations() throws Exception {
        Phone phone = new Phone().onMain("13700000703", true);
        // Row 1 is tapped, and the profile it opens must be that row's user.
        grid(phone, 0).getLayoutManager().findViewByPosition(1).performClick();
        phone.settle();
        assertTrue(phone.top() instanceof UserInfoActivity);
        assertTrue(phone.screen(), phone.screen().contains("晴天"));
        // The follower count goes from 0 to 1 after tvFollow, which shows the follow took effect
        // on the profile.
        assertEquals("0", phone.text("tvFollower"));
        phone.click("tvFollow");
        assertEquals("1", phone.text("tvFollower"));
        // Opens the social relations screen on its fans list.
        phone.start(new Intent(phone.top(), SocialTabLayoutActivity.class).putExtra("SocialType", "fans"));
        assertTrue(phone.screen(), phone.screen().contains("晴天"));
    }

    @Test
    public void nearbyGridAndGiftBroadcast() throws Exception {
        // Per the assertions below, false gives a woman, who is shown men.
        Phone phone = new Phone().onMain("13700000704", false);
        RecyclerView grid = grid(phone, 0);
        assertEquals("a woman sees men", "阿杰", name(grid, 0));
        phone.click("附近");
        RecyclerView nearby = nearbyGrid(phone);
        assertTrue(nearby.getAdapter() instanceof HomeUserNearbyListItemAdapter);
        // Row 0 of the nearby grid is the banner, so the first man is at row 1.
        assertEquals("the banner, then the men nearby", "阿杰", name(nearby, 1));
        // The event goes out on the greenrobot bus, and the main screen's banner shows the sender
        // and "x" plus giftNum, here x3.
        EventBus.getDefault().post(flying());
        phone.settle();
        assertEquals("小雨", phone.text("tv_send_name"));
        assertEquals("x3", phone.text("tv_gift_num"));
    }

    /**
     * A gift broadcast event with its sender, receiver, gift text and count set.
     */
    private static AdvMainFlyingEvent flying() {
        AdvMainFlyingEvent e = new AdvMainFlyingEvent();
        e.fromNickName = "小雨";
        e.toNickName = "阿杰";
        e.content = "玫瑰";
        e.giftNum = 3;
        return e;
    }
}
