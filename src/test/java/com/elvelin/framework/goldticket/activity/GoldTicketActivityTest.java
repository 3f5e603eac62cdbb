/*
 * Exercises the gold ticket screens under Robolectric, with tickets and trades written straight
 * into the backend store. The paths covered are the tabbed ticket list, offering a ticket to
 * another seller through TradeActivity, the buyer cancelling or paying a pending trade, and the
 * ticket picker used by an order. Tickets come from issue and a pending trade from
 * offeredToANewBuyer. Each screen is reached by clicking, then building the intent the previous
 * screen started, and every controller is destroyed at the end. The helpers tickets and row wait
 * for a list's rows and scroll to them; their list positions count a header before the tickets.
 */
package com.elvelin.framework.goldticket.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvelin.framework.goldticket.activity.entity.GoldTicketParamEntity;

import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class GoldTicketActivityTest {

    /**
     * One day in milliseconds, used to place a ticket's begin and end around the current time.
     */
    private static final long DAY = 86400000L;

    /** A ticket of the seller as the backend issues it; its id. */
    private static long issue(String sellerId, double amount, long begin, long end) throws Exception {
        Store store = BackendServer.store();
        synchronized (store) {
            // The id is drawn inside the same lock that appends the row, so two concurrent issues
            // cannot take the same id.
            long id = store.nextId("goldstamp");
            store.list("goldstamps").put(new JSONObject().put("goldSpId", id).put("seller_id", sellerId).put("amount", amount)
                    .put("totalamount", "500").put("begin", begin).put("end", end));
            return id;
        }
    }

    /** The list of the tab's fragment, once it shows n tickets (header and footer aside). */
    private static ListView tickets(GoldTicketActivity screen, Class<? extends Fragment> tab, int n) throws Exception {
        ListView[] list = new ListView[1];
        waitUntil(() -> {
            // All fragments of the screen are scanned, and the last one of the given tab class
            // that has a view supplies the list.
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(android.R.id.list);
                }
            }
            // The adapter count includes a header and a footer, so one ticket is awaited as a
            // count of 3 and no tickets as 2.
            return list[0] != null && list[0].getAdapter().getCount() == n + 2;
        });
        return list[0];
    }

    /** The list's row at the position (header included) as the screen shows it, the list scrolled to it as a finger does. */
    private static View row(ListView list, int position) {
        // A row outside the visible range is selected, and the main looper is idled so the list
        // lays it out before its view is read.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Child views are indexed from the first visible position, so position 1 with position 0
        // first visible is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The tab's title view, by the order the screen adds its tabs (bind, freeze, invalid). */
    private static View indicator(TabHost tabs, int index) {
        return tabs.getTabWidget().getChildTabViewAt(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The owner's usable and expired tickets in their tabs; a usable one is offered to another seller
     * found by his mobile, for a price less the charge of the rules, and the trade waits for his payment.
     */
    @Test
    public void aTicketIsOfferedToASellerFoundByHisMobile() throws Exception {
        // The buyer signs in first so that the owner, signed in last, is the seller whose tickets
        // the screen shows.
        String buyer = signIn();
        String owner = signIn();
        long now = System.currentTimeMillis();
        // This ticket began a day ago and ends in thirty days; the next one ended a day ago.
        long usable = issue(owner, 50, now - DAY, now + 30 * DAY);
        issue(owner, 20, now - 60 * DAY, now - DAY);
        ActivityController<GoldTicketActivity> controller = Robolectric.buildActivity(GoldTicketActivity.class).setup();
        GoldTicketActivity screen = controller.get();
        ListView list = tickets(screen, GoldBindFragment.class, 1);
        TabHost tabs = screen.findViewById(android.R.id.tabhost);
        // The third tab's count is awaited before the other tabs are read; it counts the expired
        // ticket.
        waitUntil(() -> text(indicator(tabs, 2), R.id.tab_text).endsWith("(1)"));
        assertTrue(text(indicator(tabs, 0), R.id.tab_text).endsWith("(1)"));
        assertTrue(text(indicator(tabs, 1), R.id.tab_text).endsWith("(0)"));
        View row = row(list, 1);
        // The ticket number is shown as the string resource followed directly by the issued id.
        assertEquals(screen.getString(R.string.goldticket_no) + usable, text(row, R.id.activity_goldticket_no));

        row.findViewById(R.id.activity_goldticket_state_txt).performClick();
        Intent open = nextStarted(screen);
        assertEquals(TradeActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<TradeActivity> trade = Robolectric.buildActivity(TradeActivity.class, open).setup();
        TradeActivity offer = trade.get();
        // Before any amount is typed, the charge field shows the rate; typing replaces it with the
        // computed charge.
        waitUntil(() -> "0.6%".equals(text(offer.getWindow().getDecorView(), R.id.goldticket_trade_charge)));
        ((EditText) offer.findViewById(R.id.goldticket_trade_pay_amount)).setText("100");
        // 0.6% of 100 is 0.6, yet 1.0 is shown, so for this amount the charge is not the bare
        // rate. At 200 the rate gives 1.2, and the order amount is 200 - 1.2 = 198.8.
        assertEquals("1.0", text(offer.getWindow().getDecorView(), R.id.goldticket_trade_charge));
        ((EditText) offer.findViewById(R.id.goldticket_trade_pay_amount)).setText("200");
        assertEquals("1.2", text(offer.getWindow().getDecorView(), R.id.goldticket_trade_charge));
        assertEquals("198.8", text(offer.getWindow().getDecorView(), R.id.goldticket_trade_order_amount));
        ((EditText) offer.findViewById(R.id.goldticket_trade_buyer_mobile)).setText(mobile(buyer));
        // The tag on the other seller's name is set once the typed mobile has been resolved to a
        // seller; confirming before that would find no buyer.
        waitUntil(() -> offer.findViewById(R.id.goldticket_trade_other_name).getTag() != null);
        offer.findViewById(R.id.goldticket_trade_confirm).performClick();
        waitUntil(offer::isFinishing);
        JSONObject order;
        synchronized (BackendServer.store()) {
            JSONArray orders = BackendServer.store().list("goldstamp_orders");
            // The last order in the array is taken as the one this offer just created.
            order = orders.getJSONObject(orders.length() - 1);
        }
        assertEquals(buyer, order.optString("buyer_id"));
        assertEquals(usable, order.optLong("goldSpId"));
        assertEquals(198.8, order.optDouble("real_amount"), 0.001);
        // State 1 is the trade's state while it awaits the buyer's payment, the same state
        // offeredToANewBuyer writes.
        assertEquals(1, order.optInt("state"));
        trade.destroy();
        controller.destroy();
    }

    /** An offer to oneself is refused with the stand-in's message; no trade is made. */
    @Test
    public void aTicketIsNotOfferedToItsOwner() throws Exception {
        String owner = signIn();
        long now = System.currentTimeMillis();
        issue(owner, 50, now - DAY, now + 30 * DAY);
        ActivityController<GoldTicketActivity> controller = Robolectric.buildActivity(GoldTicketActivity.class).setup();
        ListView list = tickets(controller.get(), GoldBindFragment.class, 1);
        row(list, 1).findViewById(R.id.activity_goldticket_state_txt).performClick();
        ActivityController<TradeActivity> trade = Robolectric.buildActivity(TradeActivity.class, nextStarted(controller.get())).setup();
        TradeActivity offer = trade.get();
        waitUntil(() -> "0.6%".equals(text(offer.getWindow().getDecorView(), R.id.goldticket_trade_charge)));
        ((EditText) offer.findViewById(R.id.goldticket_trade_buyer_mobile)).setText(mobile(owner));
        // Typing the owner's own mobile brings up the toast asserted here instead of resolving a
        // buyer.
        waitUntil(() -> "不能转让给自己".equals(ShadowToast.getTextOfLatestToast()));
        // With the tag still null, no buyer is set for the trade.
        assertEquals(null, offer.findViewById(R.id.goldticket_trade_other_name).getTag());
        trade.destroy();
        controller.destroy();
    }

    /** An amount typed and cleared again leaves nothing to trade: the offer is refused. */
    @Test
    public void aClearedAmountIsNotOffered() throws Exception {
        String buyer = signIn();
        String owner = signIn();
        long now = System.currentTimeMillis();
        issue(owner, 50, now - DAY, now + 30 * DAY);
        ActivityController<GoldTicketActivity> controller = Robolectric.buildActivity(GoldTicketActivity.class).setup();
        ListView list = tickets(controller.get(), GoldBindFragment.class, 1);
        row(list, 1).findViewById(R.id.activity_goldticket_state_txt).performClick();
        ActivityController<TradeActivity> trade = Robolectric.buildActivity(TradeActivity.class, nextStarted(controller.get())).setup();
        TradeActivity offer = trade.get();
        waitUntil(() -> "0.6%".equals(text(offer.getWindow().getDecorView(), R.id.goldticket_trade_charge)));
        EditText amount = offer.findViewById(R.id.goldticket_trade_pay_amount);
        amount.setText("200");
        // Clearing the amount after typing it checks that the field's empty state, not the earlier
        // 200, is what confirm reads.
        amount.setText("");
        ((EditText) offer.findViewById(R.id.goldticket_trade_buyer_mobile)).setText(mobile(buyer));
        waitUntil(() -> offer.findViewById(R.id.goldticket_trade_other_name).getTag() != null);
        offer.findViewById(R.id.goldticket_trade_confirm).performClick();
        // Confirm is refused with a toast carrying the amount field's hint text, and the offer
        // stays open.
        assertEquals(offer.getString(R.string.goldticket_trade_pay_amount_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(offer.isFinishing());
        trade.destroy();
        controller.destroy();
    }

    /** A new buyer, signed in, to whom the owner of a ticket offered it for 200 (charge 1.2); the trade's id. */
    private static long offeredToANewBuyer() throws Exception {
        // Here the owner signs in first and the buyer last, so the screens built afterwards run as
        // the buyer.
        String owner = signIn();
        String buyer = signIn();
        long now = System.currentTimeMillis();
        long ticket = issue(owner, 50, now - DAY, now + 30 * DAY);
        synchronized (BackendServer.store()) {
            long orderId = BackendServer.store().nextId("goldstamp_order");
            // The stored figures match what the offer test computes for 200: charge 1.2 and a real
            // amount of 198.8, in state 1.
            BackendServer.store().list("goldstamp_orders").put(new JSONObject().put("orderId", orderId).put("goldSpId", ticket)
                    .put("seller_id", owner).put("buyer_id", buyer).put("mobile", mobile(buyer)).put("pay_amount", 200)
                    .put("charge", 1.2).put("real_amount", 198.8).put("state", 1).put("createtime", now));
            return orderId;
        }
    }

    /** The frozen tickets' list of the gold ticket screen (its second tab). */
    private static ListView frozen(GoldTicketActivity screen) throws Exception {
        // The buyer owns no ticket of his own, so the first tab is awaited empty, which means the
        // screen has loaded before its second tab is clicked.
        tickets(screen, GoldBindFragment.class, 0);
        indicator(screen.findViewById(android.R.id.tabhost), 1).performClick();
        return tickets(screen, GoldFreezeFragment.class, 1);
    }

    /**
     * The buyer finds the offered ticket frozen, with its trade to pay; he cancels it and reads the
     * cancelled trade, which his trade records list too.
     */
    @Test
    public void theBuyerCancelsAnOfferAndReadsItInHisRecords() throws Exception {
        offeredToANewBuyer();
        ActivityController<GoldTicketActivity> controller = Robolectric.buildActivity(GoldTicketActivity.class).setup();
        GoldTicketActivity screen = controller.get();
        ListView list = frozen(screen);
        View row = row(list, 1);
        // For a frozen ticket with a trade to pay, the row's state text is the one asserted here,
        // and tapping it opens that trade.
        assertEquals("去付款", text(row, R.id.activity_goldticket_state_txt));
        row.findViewById(R.id.activity_goldticket_state_txt).performClick();
        ActivityController<TradeActivity> trade = Robolectric.buildActivity(TradeActivity.class, nextStarted(screen)).setup();
        TradeActivity pay = trade.get();
        // The order amount is read from the stored trade, so 198.8 shows that the trade has
        // loaded.
        waitUntil(() -> "198.8".equals(text(pay.getWindow().getDecorView(), R.id.goldticket_trade_order_amount)));
        // Cancelling starts the order detail for the trade, which then shows the state description
        // asserted below.
        pay.findViewById(R.id.goldticket_trade_cancel).performClick();
        Intent detail = nextStarted(pay);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<OrderDetailActivity> order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup();
        waitUntil(() -> "已取消".equals(text(order.get().getWindow().getDecorView(), R.id.goldticket_orderdetail_state_desc)));
        order.destroy();
        trade.destroy();

        // The option text in the title bar opens the trade records.
        screen.findViewById(R.id.option_text).performClick();
        ActivityController<TradeRecordActivity> records = Robolectric.buildActivity(TradeRecordActivity.class, nextStarted(screen)).setup();
        ListView[] recordList = new ListView[1];
        waitUntil(() -> {
            for (Fragment fragment : records.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TradeRecordFragment && fragment.getView() != null) {
                    recordList[0] = fragment.getView().findViewById(android.R.id.list);
                }
            }
            // The records list is accepted once its adapter counts more than one item.
            return recordList[0] != null && recordList[0].getAdapter().getCount() > 1;
        });
        // The first row of the records shows the cancelled state of the trade just cancelled.
        assertEquals("已取消", text(row(recordList[0], 0), R.id.goldticket_traderecord_item_state_desc));
        records.destroy();
        controller.destroy();
    }

    /** The buyer pays a trade through the pay screen's bank channel: the bank's page opens for the trade's amount, and the trade waits unpaid. */
    @Test
    public void theBuyerPaysATradeOnTheBanksPage() throws Exception {
        long orderId = offeredToANewBuyer();
        ActivityController<GoldTicketActivity> controller = Robolectric.buildActivity(GoldTicketActivity.class).setup();
        GoldTicketActivity screen = controller.get();
        ListView list = frozen(screen);
        row(list, 1).findViewById(R.id.activity_goldticket_state_txt).performClick();
        ActivityController<TradeActivity> trade = Robolectric.buildActivity(TradeActivity.class, nextStarted(screen)).setup();
        TradeActivity confirm = trade.get();
        waitUntil(() -> "198.8".equals(text(confirm.getWindow().getDecorView(), R.id.goldticket_trade_order_amount)));
        // For the buyer, confirm on a pending trade starts the pay screen rather than a new offer.
        confirm.findViewById(R.id.goldticket_trade_confirm).performClick();
        ActivityController<com.elvelin.framework.pay.PayActivity> pay = Robolectric.buildActivity(com.elvelin.framework.pay.PayActivity.class, nextStarted(confirm)).setup();
        android.widget.LinearLayout channels = pay.get().findViewById(R.id.pay_channels);
        // The channels are added to the layout after it is built, so at least three children are
        // awaited before the third is tapped.
        waitUntil(() -> channels.getChildCount() > 2);
        channels.getChildAt(2).performClick();
        // Peeking first and only then taking the intent makes sure the bank page has been started
        // before it is read.
        waitUntil(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        Intent bank = shadowOf(pay.get()).getNextStartedActivity();
        assertEquals(com.elvelin.framework.web.WebViewPayActivity.class.getName(), bank.getComponent().getClassName());
        synchronized (BackendServer.store()) {
            // The payment is stored under the pay id made of "GS" followed by the trade's id.
            JSONObject payment = BackendServer.store().find("pay_trades", "pay_id", "GS" + orderId);
            // The bank page's url ends with the payment's trade number, tying the page to this
            // payment.
            assertTrue(bank.getStringExtra("url").endsWith("trade=" + payment.getString("trade_no")));
            assertEquals("198.8", payment.getString("amount"));
            assertEquals("unpaid", payment.getString("state"));
            // Opening the bank page leaves the payment unpaid and the trade still in state 1.
            assertEquals(1, BackendServer.store().find("goldstamp_orders", "orderId", String.valueOf(orderId)).getInt("state"));
        }
        pay.destroy();
        trade.destroy();
        controller.destroy();
    }

    /** An order picks among the seller's usable tickets (an expired one is not offered); the chosen come back with their amounts. */
    @Test
    public void anOrderPicksAmongTheUsableTickets() throws Exception {
        String seller = signIn();
        long now = System.currentTimeMillis();
        long usable = issue(seller, 50, now - DAY, now + 30 * DAY);
        issue(seller, 20, now - 60 * DAY, now - DAY);
        // An empty list is passed, so no ticket starts out chosen.
        Intent pick = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PickGoldTicketActivity.class)
                .putExtra("list", new java.util.ArrayList<GoldTicketParamEntity>());
        ActivityController<PickGoldTicketActivity> controller = Robolectric.buildActivity(PickGoldTicketActivity.class, pick).setup();
        PickGoldTicketActivity screen = controller.get();
        ListView list = screen.findViewById(android.R.id.list);
        // A count of 3 is one ticket plus header and footer, so the expired ticket is not offered.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        View row = row(list, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.activity_goldticket_choose).getVisibility());
        row.findViewById(R.id.activity_goldticket_choose).performClick();
        screen.findViewById(R.id.goldticket_pick_confirm).performClick();
        // Confirm sets an OK result whose list holds only the chosen tickets.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        java.util.List<?> chosen = (java.util.List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("list");
        assertEquals(1, chosen.size());
        assertEquals(String.valueOf(usable), ((GoldTicketParamEntity) chosen.get(0)).gid);
        // The amount comes back as text; the issued amount 50 reads as "50.0".
        assertEquals("50.0", ((GoldTicketParamEntity) chosen.get(0)).amount);
        controller.destroy();
    }
}
