/*
 * Covers the first cashier: amounts entered on the keypad, then taken by cash or card, or handed
 * to the scanner. A sale order can also be paid from the settlement's pay ways. Each test signs in
 * first and then drives the screens through the intents they start. next consumes the intent, so
 * each started screen is read once. Collections without an order are checked as the last row of
 * offline_orders. Settlement payments are checked on the seeded sale order's state and first pay
 * line.
 */
package com.elvelin.framework.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.OrderDetailActivity;
import com.elvelin.framework.cashier.v2.fragment.SettlementFragment;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The first cashier: an amount summed on the keypad, taken in cash, and the finish screen. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void signIn() {
        CashierTests.signIn();
    }

    /**
     * The ids are clicked in the order given, so a call reads like the keys pressed.
     */
    private static void keys(Activity activity, int... ids) {
        for (int id : ids) {
            CashierTests.click(activity.findViewById(id));
        }
    }

    private static Intent next(Activity activity) {
        // Taking the intent consumes it; a second call returns the next one started, not the same
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The keypad sums its parts (a second "+" or a dot in a part's decimals is refused) and hands the sum on. */
    @Test
    public void collectSumsThePartsForThePayScreens() {
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // With nothing entered there is no sum, so the sum key starts disabled.
        assertFalse(collect.findViewById(R.id.key_sum).isEnabled());
        // The trace runs as follows. 1, 0, 0 give "100"; + gives "100+" and the second + is
        // refused. 2, 0 and the dot give "100+20."; 5 gives "100+20.5" and the second dot is
        // refused. The parts add up to 120.5.
        keys(collect, R.id.key_1, R.id.key_0, R.id.key_0, R.id.key_add, R.id.key_add, R.id.key_2, R.id.key_0, R.id.key_dot,
                R.id.key_5, R.id.key_dot);
        assertEquals("100+20.5", ((TextView) collect.findViewById(R.id.input)).getText().toString());
        assertEquals("合计：￥120.5", ((TextView) collect.findViewById(R.id.total_amount)).getText().toString());
        // The sum key fixes the total, and the WeChat action passes pay_type "20" with that amount
        // to the scanner.
        keys(collect, R.id.key_sum, R.id.llyt_collect_action_weixin);
        Intent scan = next(collect);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("20", scan.getStringExtra("pay_type"));
        assertEquals(120.5, scan.getDoubleExtra("amount", 0), 0.001);
    }

    /** A sum whose first part is 0 ("0+5") can still be collected. */
    @Test
    public void aSumAfterAZeroCanBeCollected() {
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // A leading part of 0 still counts, so "0+5" enables the sum key and hands on 5.
        keys(collect, R.id.key_0, R.id.key_add, R.id.key_5);
        assertEquals("0+5", ((TextView) collect.findViewById(R.id.input)).getText().toString());
        assertTrue(collect.findViewById(R.id.key_sum).isEnabled());
        keys(collect, R.id.key_sum, R.id.llyt_collect_action_cash);
        assertEquals(5.0, next(collect).getDoubleExtra("amount", 0), 0.001);
    }

    /** Cash for an amount without an order: the tendered money must cover it, and the collection is kept. */
    @Test
    public void cashCollectsAnAmountWithoutOrder() throws Exception {
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // 50 is summed and taken in cash, which opens CashActivity with 50 due.
        keys(collect, R.id.key_5, R.id.key_0, R.id.key_sum, R.id.llyt_collect_action_cash);
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, next(collect)).setup().get();
        keys(cash, R.id.key_2, R.id.key_0);
        // A tendered 20 is less than the 50 due, so the sum key stays disabled; the next 0 makes
        // it 200.
        assertFalse(cash.findViewById(R.id.key_sum).isEnabled());
        keys(cash, R.id.key_0);
        // The change shown is 200 tendered minus 50 due, which is 150.
        assertEquals("￥150", ((TextView) cash.findViewById(R.id.left)).getText().toString());
        keys(cash, R.id.key_sum);
        // The collection is recorded before the finish screen is started, so this waits for the
        // start before reading the store.
        CashierTests.await(() -> shadowOf(cash).peekNextStartedActivity() != null);
        assertEquals(FinishActivity.class.getName(), next(cash).getComponent().getClassName());
        JSONArray orders = BackendServer.store().list("offline_orders");
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        assertEquals(50.0, order.getDouble("amount"), 0.001);
        // The newest offline order is this collection, kept with the amount due rather than the
        // money tendered, and with pay type "3".
        assertEquals("3", order.getString("pay_type"));
    }

    /** Cash for what a sale order has left to pay, opened by the settlement's pay way: the order is done. */
    @Test
    public void cashPaysWhatASaleOrderHasLeft() throws Exception {
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-CASH1").put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 80.0).put("paylines", new JSONArray()));
        Activity settlement = CashierTests.host();
        // Pay way "5" from the settlement opens the cash screen for the order's 80.
        SettlementFragment.startPaymentActivity(settlement, "5", "XS-CASH1", 80.0);
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, next(settlement)).setup().get();
        keys(cash, R.id.key_1, R.id.key_0, R.id.key_0, R.id.key_sum);
        CashierTests.await(() -> shadowOf(cash).peekNextStartedActivity() != null);
        JSONObject order = BackendServer.store().find("sale_orders", "orderid", "XS-CASH1");
        // 100 is tendered but only the 80 the order had left goes into its first pay line, and the
        // order moves to state "3".
        assertEquals("3", order.getString("state"));
        assertEquals(80.0, order.getJSONArray("paylines").getJSONObject(0).getDouble("amount"), 0.001);
    }

    /** The card pay way: an amount without order is kept as collected by card; a sale order's rest paid by card closes it. */
    @Test
    public void cardCollectsTheAmountOrPaysTheOrder() throws Exception {
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // 8 is summed and the card action opens PayActivity; its finish key records the collection
        // without needing an amount typed.
        keys(collect, R.id.key_8, R.id.key_sum, R.id.llyt_collect_action_pay);
        PayActivity card = Robolectric.buildActivity(PayActivity.class, next(collect)).setup().get();
        keys(card, R.id.finish);
        CashierTests.await(() -> shadowOf(card).peekNextStartedActivity() != null);
        assertEquals(FinishActivity.class.getName(), next(card).getComponent().getClassName());
        JSONArray orders = BackendServer.store().list("offline_orders");
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        assertEquals(8.0, order.getDouble("amount"), 0.001);
        // A card collection without an order is kept in offline_orders with pay type "4".
        assertEquals("4", order.getString("pay_type"));

        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-CARD1").put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 60.0).put("paylines", new JSONArray()));
        Activity settlement = CashierTests.host();
        // Pay way "6" opens the card screen for the order's 60; finishing it pays that amount and
        // closes the order.
        SettlementFragment.startPaymentActivity(settlement, "6", "XS-CARD1", 60.0);
        PayActivity orderCard = Robolectric.buildActivity(PayActivity.class, next(settlement)).setup().get();
        keys(orderCard, R.id.finish);
        CashierTests.await(() -> shadowOf(orderCard).peekNextStartedActivity() != null);
        JSONObject sale = BackendServer.store().find("sale_orders", "orderid", "XS-CARD1");
        assertEquals("3", sale.getString("state"));
        assertEquals(60.0, sale.getJSONArray("paylines").getJSONObject(0).getDouble("amount"), 0.001);
    }

    /** The finish screen shows what the paid order earned and opens its detail. */
    @Test
    public void finishShowsTheOrderAndOpensItsDetail() throws Exception {
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-FIN1").put("shopkeeperid", "S1")
                .put("state", "3").put("payamount", 30.0).put("score", 30.0).put("goods", new JSONArray()).put("paylines", new JSONArray()));
        // The finish screen gets the amount and the order number directly; the score comes from
        // the order after a load, hence the wait below.
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, new Intent()
                .putExtra("amount", 30.0).putExtra("orderNo", "XS-FIN1")).setup().get();
        TextView score = finish.findViewById(R.id.score);
        CashierTests.await(() -> score.getText().length() > 0);
        assertEquals("￥30", ((TextView) finish.findViewById(R.id.amount)).getText().toString());
        assertTrue(score.getText().toString().startsWith("本单积分"));
        CashierTests.click(finish.findViewById(R.id.order_detail));
        Intent detail = next(finish);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the order number as the "orderid" extra.
        assertEquals("XS-FIN1", detail.getStringExtra("orderid"));
    }
}
