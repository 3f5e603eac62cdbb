/*
 * Exercises the wallet's gift account end to end under Robolectric against the in-process backend
 * store. It seeds one wallet row and two giving limits, then opens the wallet and follows each
 * intent it starts into the next activity, checking figures, list rows, toasts and the history
 * along the way. The steps must run in this order, because each activity is built from the intent
 * that the previous screen started and read back with nextStarted. The helpers read a TextView's
 * text, count list rows without the last adapter item, and swipe a row into full view before it is
 * used.
 */
package com.elvelin.framework.myself.wallet.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class GiveAccountActivityTest {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text in the limits list's row that shows it whole on the screen, swiped to as a finger does. */
    private static android.view.View shown(android.app.Activity activity, String text) {
        return SelberixTestSupport.swipeTo(((StickyListHeadersListView) activity.findViewById(R.id.list)).getWrappedList(), text);
    }

    /**
     * Returns 0 while the wrapped list has no adapter yet, so waitFor keeps polling instead of
     * failing on null. Otherwise the last adapter item is left out of the count, so two seeded
     * limits give an adapter count of 3.
     */
    private static int rows(android.app.Activity activity) {
        ListAdapter adapter = ((StickyListHeadersListView) activity.findViewById(R.id.list)).getWrappedList().getAdapter();
        return adapter == null ? 0 : adapter.getCount() - 1;
    }

    /**
     * The wallet's gift account shows its figures; its limits list offers the limit still to be received
     * and not the expired one; receiving it counts it in the account and writes it into the history.
     */
    @Test
    public void receivesAWithdrawalLimit() throws Exception {
        String seller = signIn();
        Store store = BackendServer.store();
        // One day in milliseconds (24 × 60 × 60 × 1000), used to place the limits' dates relative
        // to now.
        long day = 86400000L;
        // The wallet and limits are written while holding the store's monitor, as every store
        // access in these tests does.
        synchronized (store) {
            store.list("wallets").put(new JSONObject().put("seller_id", seller).put("giving_amount", 20).put("giving_used", 5));
            // The expired limit, granted 40 days ago and ended one day ago: its row must show
            // "已失效".
            store.list("giving_limits").put(new JSONObject().put("id", store.nextId("giving_limits")).put("seller_id", seller)
                    .put("amount", 50).put("time", System.currentTimeMillis() - 40 * day).put("end_date", System.currentTimeMillis() - day));
            // The current limit, of amount 100 and ending 30 days from now: the one that "立即领取"
            // receives, and the later "￥100.00".
            store.list("giving_limits").put(new JSONObject().put("id", store.nextId("giving_limits")).put("seller_id", seller)
                    .put("amount", 100).put("time", System.currentTimeMillis()).put("end_date", System.currentTimeMillis() + 30 * day));
        }
        ActivityController<MySelfWalletActivity> wallet = Robolectric.buildActivity(MySelfWalletActivity.class).setup();
        wallet.get().findViewById(R.id.llyt_zs).performClick();
        Intent giving = nextStarted(wallet.get());
        assertEquals(GiveAccountActivity.class.getName(), giving.getComponent().getClassName());
        ActivityController<GiveAccountActivity> account = Robolectric.buildActivity(GiveAccountActivity.class, giving).setup();
        // The figures load asynchronously, so this polls; "￥20.00" comes from giving_amount 20.
        assertTrue(waitFor(() -> "￥20.00".equals(text(account.get(), R.id.give_yue))));
        // Matches giving_amount 20 plus giving_used 5 from the seeded wallet row.
        assertEquals("￥25.00", text(account.get(), R.id.give_cumulative));
        // Nothing has been received yet.
        assertEquals("0个", text(account.get(), R.id.give_used_limit));

        account.get().findViewById(R.id.llyt_used_limit).performClick();
        Intent limitsIntent = nextStarted(account.get());
        ActivityController<GiveMoneryListActivity> limits = Robolectric.buildActivity(GiveMoneryListActivity.class, limitsIntent).setup();
        // One row for each seeded limit, the expired one included.
        assertTrue(waitFor(() -> rows(limits.get()) == 2));
        assertEquals(R.id.give_btn, shown(limits.get(), "已失效").getId());
        android.view.View receive = shown(limits.get(), "立即领取");
        assertEquals(R.id.give_btn, receive.getId());
        // tapped twice before the list reloads: the second is refused
        GoodsTestSupport.tap(receive);
        // Both taps land before any reload, so the latest toast is the refusal while the first
        // tap's "领取成功" must still have been shown.
        GoodsTestSupport.tap(receive);
        assertTrue(waitFor(() -> "额度已领取".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ShadowToast.showedToast("领取成功"));

        account.get().findViewById(R.id.llyt_historyrecord).performClick();
        Intent historyIntent = nextStarted(account.get());
        ActivityController<GiveMoneryHistoryListActivity> history =
                Robolectric.buildActivity(GiveMoneryHistoryListActivity.class, historyIntent).setup();
        // The received limit is the history's only row.
        assertTrue(waitFor(() -> rows(history.get()) == 1));
        history.destroy();
        limits.destroy();
        // A fresh account screen built from the same intent reloads its figures, now counting the
        // one received limit of 100.
        ActivityController<GiveAccountActivity> again = Robolectric.buildActivity(GiveAccountActivity.class, giving).setup();
        assertTrue(waitFor(() -> "1个".equals(text(again.get(), R.id.give_used_limit))));
        assertEquals("￥100.00", text(again.get(), R.id.give_usemonery));
        again.destroy();
        account.destroy();
        wallet.destroy();
    }
}
