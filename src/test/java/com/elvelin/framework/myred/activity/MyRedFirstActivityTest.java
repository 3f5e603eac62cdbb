/*
 * Drives the red packet screens from seeded store rows. putPacket writes packets for the signed-in
 * seller, and listed reads back what a tab's adapter holds. The first test goes from wallet to
 * summary to the unopened tab, opens one packet through its dialog, and checks that the store and
 * a freshly built wallet reflect it. The second test follows the summary's record button to the
 * opened and overdue tabs, then its option button to the detail, which lists a seeded red_water
 * row.
 */
package com.elvelin.framework.myred.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.myred.adapter.MyRedDetailAdapter;
import com.elvelin.framework.myred.adapter.MyRedExpiredAdapter;
import com.elvelin.framework.myred.adapter.MyRedRemovedAdapter;
import com.elvelin.framework.myred.adapter.MyRedUnRemovedAdapter;
import com.elvelin.framework.myred.entiy.MyRedEntity;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.widget.RedpacketDialog;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyRedFirstActivityTest {

    /**
     * Every packet gets the same company, name and begin date; only id, amount, opened flag
     * (is_use 1 opened, 0 not) and end date vary. Ids are built by the caller from a digit, the
     * seller id and a suffix, e.g. seller 12 gives 9121, so tests never collide on Id.
     */
    private static void putPacket(String seller, String id, double amount, int isUse, String end) throws Exception {
        synchronized (BackendServer.store()) {
            BackendServer.store().list("red_packets").put(new JSONObject().put("Id", id).put("seller_id", seller)
                    .put("CompanyName", "星辰科技").put("name", "开业红包").put("amount", amount).put("is_use", isUse)
                    .put("begin_date", "2026-01-01 00:00:00").put("end_date", end));
        }
    }

    private static List<?> unopened(MyRedActivity screen) {
        return listed(screen, MyRedUnRemovedActivity.class);
    }

    /** The packets the tab page of that type lists, null before it shows. */
    private static List<?> listed(MyRedActivity screen, Class<? extends Fragment> tab) {
        // Fragments are searched rather than fetched by tag, and a fragment whose view is not yet
        // created is skipped. That skip is why the result is null until the tab has shown.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                ListView list = fragment.getView().findViewById(R.id.myfriend_listView);
                // The ListView wraps its adapter in a HeaderViewListAdapter, so the real adapter
                // has to be unwrapped first.
                Object adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
                // Any adapter other than the unremoved and removed types is cast to
                // MyRedExpiredAdapter. listed therefore only works for those three tab classes.
                return adapter instanceof MyRedUnRemovedAdapter ? ((MyRedUnRemovedAdapter) adapter).getList()
                        : adapter instanceof MyRedRemovedAdapter ? ((MyRedRemovedAdapter) adapter).getList()
                        : ((MyRedExpiredAdapter) adapter).getList();
            }
        }
        // Callers wrap this in waitFor and null-check it, so null simply means "not yet".
        return null;
    }

    /**
     * The wallet's red packet row opens the red packets with the seller's figures; the unopened
     * row lists the unopened packet, which opens into his red account, as the wallet shows.
     */
    @Test
    public void theWalletOpensTheRedPacketsAndOneIsOpened() throws Exception {
        String seller = signIn();
        // Three packets: 8.8 already opened, 5 unopened ending 2099, and 3 unopened but ended in
        // 2020. The summary is then expected to show ￥8.80 and a count of 1 opened, and only the
        // 2099 packet counts toward nouse's 1.
        putPacket(seller, "9" + seller + "1", 8.8, 1, "2099-01-01 00:00:00");
        putPacket(seller, "9" + seller + "2", 5, 0, "2099-01-01 00:00:00");
        putPacket(seller, "9" + seller + "3", 3, 0, "2020-01-01 00:00:00");
        ActivityController<MySelfWalletActivity> wallet = Robolectric.buildActivity(MySelfWalletActivity.class).setup();
        wallet.get().findViewById(R.id.llyt_redwallet).performClick();
        Intent open = nextStarted(wallet.get());
        assertEquals(MyRedFirstActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MyRedFirstActivity> first = Robolectric.buildActivity(MyRedFirstActivity.class, open).setup();
        TextView money = first.get().findViewById(R.id.redMoney);
        // The figures arrive asynchronously, so the money text is polled. The two counts are read
        // only after it has settled.
        assertTrue(waitFor(() -> money.getText().toString().equals("￥8.80")));
        assertEquals("1", ((TextView) first.get().findViewById(R.id.getRed)).getText().toString());
        assertEquals("1", ((TextView) first.get().findViewById(R.id.nouse)).getText().toString());

        first.get().findViewById(R.id.unRemoved).performClick();
        Intent records = nextStarted(first.get());
        // The unopened row starts MyRedActivity; building it from that intent makes it open on the
        // unopened tab.
        ActivityController<MyRedActivity> controller = Robolectric.buildActivity(MyRedActivity.class, records).setup();
        MyRedActivity screen = controller.get();
        assertTrue(waitFor(() -> unopened(screen) != null && unopened(screen).size() == 1));
        ListView list = null;
        // The unopened fragment's ListView is fetched again here, because listed returns only the
        // data and the tap needs the view.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyRedUnRemovedActivity) {
                list = fragment.getView().findViewById(R.id.myfriend_listView);
            }
        }
        // the packet's row, tapped where it shows once the tab's page has slid on
        GoodsTestSupport.waitShown(list);
        // The row is found by its packet id. swipeTo scrolls the list until that row is laid out,
        // and tapRow then taps it.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(list, "9" + seller + "2"));
        // A one-element array lets the waitFor lambda hand the found dialog back out, since a
        // lambda can only capture effectively final locals.
        RedpacketDialog[] dialog = new RedpacketDialog[1];
        assertTrue(waitFor(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                // The RedpacketDialog lives in a fragment's child manager, not the activity's. The
                // wait also requires its Dialog to exist, because getDialog() is null before the
                // fragment shows.
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof RedpacketDialog) {
                        dialog[0] = (RedpacketDialog) child;
                    }
                }
            }
            return dialog[0] != null && dialog[0].getDialog() != null;
        }));
        // what tapping the packet starts, less its flip: the flip turns forever, and under
        // Robolectric its frames keep the main looper from ever running dry
        dialog[0].new UpdateTask().execute();
        // The opened view only becomes visible after the task's backend call comes back. Once it
        // has, the store's is_use for packet 2 is expected to be 1.
        waitUntil(() -> dialog[0].getDialog().findViewById(R.id.redpacket_opened).getVisibility() == View.VISIBLE);
        synchronized (BackendServer.store()) {
            assertEquals(1, BackendServer.store().find("red_packets", "Id", "9" + seller + "2").getInt("is_use"));
        }
        // The dialog goes first, then the packet screen, the summary and the wallet, so each
        // screen is torn down before the one that started it.
        dialog[0].dismiss();
        controller.destroy();
        first.destroy();
        wallet.destroy();
        // the wallet, opened again, holds it in the red account and the balance
        ActivityController<MySelfWalletActivity> again = Robolectric.buildActivity(MySelfWalletActivity.class).setup();
        // A fresh wallet reloads from the backend. Both the red account and the balance are
        // expected to read ￥5.00, the amount of the packet just opened.
        assertTrue(waitFor(() -> "￥5.00".equals(((TextView) again.get().findViewById(R.id.redwallet_txt)).getText().toString())));
        assertEquals("￥5.00", ((TextView) again.get().findViewById(R.id.yue_txt)).getText().toString());
        again.destroy();
    }

    /**
     * The record button opens the red packets on the opened ones; the overdue tab lists the
     * packets past their end unopened; the detail lists the red account's flow.
     */
    @Test
    public void theRecordsListOpenedAndOverduePacketsAndTheDetailTheFlow() throws Exception {
        String seller = signIn();
        // The same three-packet seed as above, prefixed 8, gives one opened packet, one unopened
        // live packet and one unopened overdue packet.
        putPacket(seller, "8" + seller + "1", 8.8, 1, "2099-01-01 00:00:00");
        putPacket(seller, "8" + seller + "2", 5, 0, "2099-01-01 00:00:00");
        putPacket(seller, "8" + seller + "3", 3, 0, "2020-01-01 00:00:00");
        synchronized (BackendServer.store()) {
            // The red_water row's orderno matches the opened packet's id, and its month groups it
            // under a header in the detail list.
            BackendServer.store().list("red_water").put(new JSONObject().put("Id", "8" + seller).put("seller_id", seller)
                    .put("amount", 8.8).put("create_date", "2026-12-01 10:00:00").put("orderno", "8" + seller + "1")
                    .put("txt", "开业红包").put("month", "2026-12"));
        }
        ActivityController<MyRedFirstActivity> first = Robolectric.buildActivity(MyRedFirstActivity.class).setup();
        first.get().findViewById(R.id.redRecord).performClick();
        // The record button's intent opens the packet screen on the opened tab, which should list
        // only the 8.8 packet.
        ActivityController<MyRedActivity> controller = Robolectric.buildActivity(MyRedActivity.class, nextStarted(first.get())).setup();
        MyRedActivity screen = controller.get();
        assertTrue(waitFor(() -> listed(screen, MyRedRemovedActivity.class) != null && listed(screen, MyRedRemovedActivity.class).size() == 1));
        // MyRedEntity.Id is numeric, so the seeded string id is parsed to a long for the
        // comparison. This needs the seller id to be digits.
        assertEquals(Long.parseLong("8" + seller + "1"), ((MyRedEntity) listed(screen, MyRedRemovedActivity.class).get(0)).Id);
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab 2 is the overdue page; only the packet that ended in 2020 and was never opened is
        // expected there.
        assertTrue(waitFor(() -> listed(screen, MyRedExpiredActivity.class) != null && listed(screen, MyRedExpiredActivity.class).size() == 1));
        assertEquals(Long.parseLong("8" + seller + "3"), ((MyRedEntity) listed(screen, MyRedExpiredActivity.class).get(0)).Id);
        controller.destroy();

        // The summary stays live after the packet screen is destroyed, so its option button can
        // still start the detail screen.
        first.get().findViewById(R.id.option_text).performClick();
        ActivityController<MyRedDetailActivity> detail = Robolectric.buildActivity(MyRedDetailActivity.class, nextStarted(first.get())).setup();
        MyRedDetailAdapter flow = (MyRedDetailAdapter) ((StickyListHeadersListView) detail.get().findViewById(R.id.list)).getAdapter();
        // The detail's adapter is read directly from the StickyListHeadersListView, and it is
        // polled until the single seeded flow row arrives.
        assertTrue(waitFor(() -> flow.getList().size() == 1));
        assertEquals("8" + seller + "1", flow.getList().get(0).orderno);
        detail.destroy();
        first.destroy();
    }
}
