/*
 * Drives the gifts screen under Robolectric against prizes seeded into BackendServer's shared
 * store. wonPrize appends a prize record for a seller. list and gifts find a tab's fragment by
 * class and unwrap its ListView adapter to read the loaded prizes. Each test seeds prizes, builds
 * the activity with the signed-in user, then polls with waitFor until the asynchronously loaded
 * lists reach their expected sizes. Only then does it check order, per-tab filtering, the
 * follow-up screen and paging.
 */
package com.elvelin.framework.scoreshop.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.scoreshop.adapter.MyGiftFragmentAdapter;
import com.elvelin.framework.scoreshop.entry.MyGiftEntry;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyGiftFragmentActivityTest {

    /**
     * Every prize gets activity "A1", the same datetime and the same source. state_txt is chosen
     * from state: "1" gives "待填写地址" and any other state gives "已发货", so state "0" and state "2"
     * both read "已发货".
     */
    static void wonPrize(String seller, String name, String type, String value, String state) throws Exception {
        // The server side waits on this same lock (the upload test in ElvelinServicesTest relies
        // on it), so appending under it keeps a request from reading the list half-written.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("prizes").put(new JSONObject().put("seller_id", seller).put("activity_id", "A1")
                    .put("name", name).put("type", type).put("value", value).put("state", state)
                    .put("state_txt", "1".equals(state) ? "待填写地址" : "已发货").put("datetime", "/Date(1700000000000)/")
                    .put("source", "幸运抽奖"));
        }
    }

    /**
     * Returns the android.R.id.list of the first fragment that is an instance of tab and already
     * has a view. It returns null while no such fragment has created its view, which is why
     * callers poll or check for null.
     */
    private static ListView list(MyGiftFragmentActivity screen, Class<?> tab) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(android.R.id.list);
            }
        }
        return null;
    }

    /** The prizes a tab of the gifts screen lists, null before it shows (the draws' tests read them too). */
    public static List<MyGiftEntry> gifts(MyGiftFragmentActivity screen, Class<?> tab) {
        ListView list = list(screen, tab);
        // The list's adapter is a HeaderViewListAdapter because the list carries a footer.
        // Unwrapping it reaches the MyGiftFragmentAdapter whose getList holds the prizes loaded so
        // far.
        return list == null ? null : ((MyGiftFragmentAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
    }

    /** The seller's prizes, newest first, in all of them and by state in their tabs; a goods prize waiting for its address opens its follow-up. */
    @Test
    public void theGiftsListThePrizesWonByStateAndOpenTheirFollowUp() throws Exception {
        String seller = signIn();
        // Seller "1" is another seller: the all tab expecting three prizes, not four, proves this
        // one is filtered out.
        wonPrize("1", "别人的奖品", "1", "1", "1");
        // A state "0" prize appears only in the all tab: the finish and unfinish tabs each expect
        // exactly one prize.
        wonPrize(seller, "话费", "2", "20", "0");
        wonPrize(seller, "蓝牙耳机", "1", "1.0", "1");
        wonPrize(seller, "充电宝", "1", "2", "2");
        // The UserEntity extra is the signed-in user whose prizes the screen requests.
        ActivityController<MyGiftFragmentActivity> controller = Robolectric.buildActivity(MyGiftFragmentActivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUser())).setup();
        final MyGiftFragmentActivity screen = controller.get();
        // The null check covers polls made before the all tab's fragment has a view.
        assertTrue(waitFor(() -> gifts(screen, MyGiftAllFragment.class) != null && gifts(screen, MyGiftAllFragment.class).size() == 3));
        // 充电宝 was seeded last and heads the all tab, which lists newest first.
        assertEquals("充电宝", gifts(screen, MyGiftAllFragment.class).get(0).name);
        // The finish fragment shows only the state "1" prize, and the unfinish fragment below
        // shows only the state "2" prize.
        assertTrue(waitFor(() -> gifts(screen, MyGiftfinishFragment.class).size() == 1));
        assertEquals("蓝牙耳机", gifts(screen, MyGiftfinishFragment.class).get(0).name);
        assertTrue(waitFor(() -> gifts(screen, MyGiftunfinishFragment.class).size() == 1));
        assertEquals("充电宝", gifts(screen, MyGiftunfinishFragment.class).get(0).name);

        // the finished tab tapped, its list slid on the screen: the prize's row
        GoodsTestSupport.tap(((TabWidget) screen.findViewById(android.R.id.tabs)).getChildTabViewAt(1));
        // Tab index 1 is the finish fragment's tab. Its list must be shown before swipeTo can
        // scroll it.
        ListView finished = list(screen, MyGiftfinishFragment.class);
        GoodsTestSupport.waitShown(finished);
        // swipeTo scrolls until the view with this text shows whole and returns it. Only the state
        // "1" goods prize offers it.
        View receive = SelberixTestSupport.swipeTo(finished, "选择收货地址");
        assertEquals(R.id.gift_shouhuo, receive.getId());
        // gift_num sits in the same row, and the prize's value "1.0" is shown as "x1".
        assertEquals("x1", ((TextView) ((View) receive.getParent()).findViewById(R.id.gift_num)).getText().toString());
        GoodsTestSupport.tap(receive);
        // Robolectric records the started intent without launching it, so the follow-up activity
        // is built from that intent by hand.
        Intent open = nextStarted(screen);
        assertEquals(ScoreShopFollowUpActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ScoreShopFollowUpActivity> followUp = Robolectric.buildActivity(ScoreShopFollowUpActivity.class, open).setup();
        // The follow-up's action bar title is the prize's name, which shows the intent carried
        // that prize.
        assertEquals("蓝牙耳机", ((TextView) followUp.get().findViewById(R.id.actionbar_title)).getText().toString());
        // Both controllers are destroyed so their activities do not outlive the test.
        followUp.destroy();
        controller.destroy();
    }

    /** Twelve prizes: the first page holds ten, "more" brings the last two, the next "more" finds none and says so. */
    @Test
    public void moreLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        String seller = signIn();
        // Prizes 奖品1 to 奖品12 are seeded in order, so 奖品12 is the newest and 奖品1 the oldest.
        for (int i = 1; i <= 12; i++) {
            wonPrize(seller, "奖品" + i, "2", String.valueOf(i), "0");
        }
        ActivityController<MyGiftFragmentActivity> controller = Robolectric.buildActivity(MyGiftFragmentActivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUser())).setup();
        final MyGiftFragmentActivity screen = controller.get();
        // The first page holds ten of the twelve.
        assertTrue(waitFor(() -> gifts(screen, MyGiftAllFragment.class) != null && gifts(screen, MyGiftAllFragment.class).size() == 10));
        // The "more" footer belongs to the list, so it is found through the list rather than the
        // activity.
        View footer = list(screen, MyGiftAllFragment.class).findViewById(R.id.more_text);
        footer.performClick();
        // The second page brings the remaining two.
        assertTrue(waitFor(() -> gifts(screen, MyGiftAllFragment.class).size() == 12));
        // The oldest prize, 奖品1, ends last at index 11.
        assertEquals("奖品1", gifts(screen, MyGiftAllFragment.class).get(11).name);
        footer.performClick();
        // The third page is empty, and the footer's text turns to the footerview_nomore string.
        assertTrue(waitFor(() -> screen.getString(R.string.footerview_nomore).equals(((TextView) footer).getText().toString())));
        // The empty page appends nothing, so the list stays at twelve.
        assertEquals(12, gifts(screen, MyGiftAllFragment.class).size());
        controller.destroy();
    }
}
