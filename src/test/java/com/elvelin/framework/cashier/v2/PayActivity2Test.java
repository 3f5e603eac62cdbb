/*
 * Runs a combined payment from start to finish. An unpaid order of 80 is seeded and the pay screen
 * is started the way the settlement starts it. The combine row is then opened, cash and bank card
 * are ticked, and they are given 50 and 30. Confirming must lead to the finish screen, with the
 * order stored as paid in two pay lines. Rows are looked up again by text at every step instead of
 * being kept between steps.
 */
package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.FinishActivity;
import com.elvelin.framework.cashier.v2.fragment.SettlementFragment;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Combined payment from the settlement's pay way: two counter channels share the order's amount. */
@RunWith(RobolectricTestRunner.class)
public class PayActivity2Test {

    /** The first row after {@code from} whose text starts with the name (sub pay ways follow the combine row). */
    private static View row(ViewGroup list, String name, View from) {
        // The search starts just past from, so with the combine row as from, the sub way of that
        // name below it is found. With null the whole list is searched, and a name found nowhere
        // fails the test.
        int start = from == null ? 0 : list.indexOfChild(from) + 1;
        for (int i = start; i < list.getChildCount(); i++) {
            // Uses startsWith rather than contains, so a row is taken only if its first text is
            // the name.
            if (CashierTests.texts(list.getChildAt(i)).startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The row swiped up to where it shows whole, and tapped there. */
    private static void tap(View row) throws Exception {
        GoodsTestSupport.scrollTo(row);
        GoodsTestSupport.tapRow(row);
    }

    @Test
    public void twoChannelsPayTheOrderTogether() throws Exception {
        CashierTests.signIn();
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-COMB1").put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 80.0).put("paylines", new JSONArray()));
        Activity settlement = CashierTests.host();
        // The store id B1, the order id and the amount 80.0 go into the intent the settlement
        // builds. The host only records that intent, and the pay screen is built from the recorded
        // one.
        SettlementFragment.startPaymentActivity(settlement, "B1", "XS-COMB1", 80.0);
        PayActivity2 pay = Robolectric.buildActivity(PayActivity2.class, shadowOf(settlement).getNextStartedActivity()).setup().get();
        RecyclerView ways = pay.findViewById(R.id.rv);
        // Waits until the pay ways from the backend have filled the adapter beyond a single item.
        CashierTests.await(() -> ways.getAdapter().getItemCount() > 1);
        SelberixTestSupport.swipeTo(ways, "组合支付");
        tap(row(ways, "组合支付", null));
        // Bank card appears only after the combine row has opened its sub ways, so the taps below
        // wait for it.
        CashierTests.await(() -> CashierTests.texts(ways).contains("银行卡"));
        // Both sub ways are ticked before their amounts are typed. The amounts 50 and 30 together
        // make up the order's 80.
        tap(row(ways, "现金", row(ways, "组合支付", null)));
        tap(row(ways, "银行卡", row(ways, "组合支付", null)));
        ((EditText) row(ways, "现金", row(ways, "组合支付", null)).findViewById(R.id.amount)).setText("50");
        ((EditText) row(ways, "银行卡", row(ways, "组合支付", null)).findViewById(R.id.amount)).setText("30");
        // The finish screen is started only after the backend answers the payment, so the test
        // waits for the started intent.
        GoodsTestSupport.tap(pay.findViewById(R.id.confirm));
        CashierTests.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent finish = shadowOf(pay).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("XS-COMB1", finish.getStringExtra("orderNo"));
        JSONObject order = BackendServer.store().find("sale_orders", "orderid", "XS-COMB1");
        // The order leaves state "9" for "3" and holds one pay line per channel, two in all.
        assertEquals("3", order.getString("state"));
        assertEquals(2, order.getJSONArray("paylines").length());
    }
}
