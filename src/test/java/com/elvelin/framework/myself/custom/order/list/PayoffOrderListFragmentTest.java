/*
 * Tests the pay-off order list inside PayOffOrderListActivity's tabs. seller() seeds three orders:
 * two for the signed-in seller and one for another seller id, all sharing the same time, amount,
 * freight and goods. list(state) builds a host, taps the tab at that index, and returns the
 * fragment whose position matches, once its adapter has rows and its list is shown. row() returns
 * a row scrolled fully onto the screen. The tests check row texts, the pay intent, the to-pay tab,
 * the detail screen, and cancelling then deleting an order through confirm dialogs.
 */
package com.elvelin.framework.myself.custom.order.list;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.myself.custom.order.detail.PayoffOrderDetailActivity;
import com.elvelin.framework.myself.custom.order.pay.PayChannelActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

/** The orders customers pay off at the seller's shop, in the tabs of their host (PayOffOrderListActivity). */
@RunWith(RobolectricTestRunner.class)
public class PayoffOrderListFragmentTest {

    private static String seller() throws Exception {
        String sellerId = TabTestSupport.signIn();
        synchronized (BackendServer.store()) {
            JSONArray orders = BackendServer.store().list("payoff_orders");
            // Each entry is order_no, seller_id, customer name and status; the middle order
            // belongs to seller "1", so the signed-in seller's tab shows only the other two.
            Object[][] rows = {{"P1-" + sellerId, sellerId, "王五", 4}, {"P2-" + sellerId, "1", "别家客户", 1}, {"P3-" + sellerId, sellerId, "赵六", 1}};
            for (Object[] row : rows) {
                // The summary text asserted below is derived from these fields: goods_nums 3,
                // order_amount 120.5 and payable_freight 10, the freight shown as 10.0.
                orders.put(new JSONObject().put("order_no", row[0]).put("seller_id", row[1]).put("user_name", row[2]).put("status", row[3])
                        .put("create_time", 1767225600000L).put("order_amount", 120.5).put("payable_freight", 10)
                        .put("goods", new JSONArray().put(new JSONObject().put("goods_name", "手机壳").put("goods_nums", 3).put("real_price", 36.85))));
            }
        }
        return sellerId;
    }

    /** The host MyFragment opens (买单订单), showing the tab of this state, tapped, once its list has slid on. */
    private static PayoffOrderListFragment list(int state) throws Exception {
        PayOffOrderListActivity host = Robolectric.buildActivity(PayOffOrderListActivity.class).setup().get();
        // Tab index 0 lists all of the seller's orders and index 1 lists those still to pay.
        GoodsTestSupport.tap(((TabLayout) host.findViewById(R.id.tabs)).getTabAt(state).view);
        PayoffOrderListFragment fragment = null;
        // Every fragment of this host is cast to PayoffOrderListFragment; the one whose position
        // equals the tapped tab index is kept.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (((PayoffOrderListFragment) f).position == state) {
                fragment = (PayoffOrderListFragment) f;
            }
        }
        // An effectively final copy, so the lambda can capture it.
        PayoffOrderListFragment shown = fragment;
        // The list must both have data and be shown before rows can be scrolled to and tapped.
        assertTrue(waitFor(() -> shown.adapter.getCount() > 0));
        GoodsTestSupport.waitShown(fragment.getView().findViewById(R.id.lv));
        return fragment;
    }

    /** The list's row of the order at this position, swiped to until it shows whole on the screen. */
    private static View row(PayoffOrderListFragment fragment, int position) {
        return TabTestSupport.shownRow(fragment.getView().findViewById(R.id.lv), position);
    }

    /**
     * The seller's orders, newest first, each with its customer, state, goods and amounts; one to pay
     * is paid through the pay channels with its amount, and a row opens the order's detail.
     */
    @Test
    public void listsTheOrdersAndPaysOne() throws Exception {
        String sellerId = seller();
        PayoffOrderListFragment fragment = list(0);
        // Two of the three seeded orders: the other seller's order is excluded.
        assertEquals(2, fragment.adapter.getCount());
        List<String> first = texts(row(fragment, 0));
        // The unpaid order comes first and offers both pay and cancel actions.
        assertTrue(first.toString(), first.containsAll(java.util.Arrays.asList("赵六", "待付款", "订单号：P3-" + sellerId,
                "共3件商品 合计：￥120.5（含运费￥10.0）", "确认支付", "取消支付")));
        assertTrue(texts(row(fragment, 1)).containsAll(java.util.Arrays.asList("王五", "已完成", "删除订单")));

        GoodsTestSupport.tap(row(fragment, 0).findViewById(R.id.action));
        Intent pay = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(PayChannelActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the order amount as the double "data" extra, 120.5, together
        // with the order number.
        assertEquals(120.5, pay.getDoubleExtra("data", 0), 0);
        assertEquals("P3-" + sellerId, pay.getStringExtra("orderNo"));

        // A second host on tab 1 lists only the one order still to pay.
        PayoffOrderListFragment toPay = list(1);
        assertEquals(1, toPay.adapter.getCount());
        assertTrue(texts(row(toPay, 0)).contains("赵六"));

        // This still uses the first host's list; the title of row 1 opens the completed order's
        // detail.
        GoodsTestSupport.tap(row(fragment, 1).findViewById(R.id.title));
        Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
        PayoffOrderDetailActivity order = Robolectric.buildActivity(PayoffOrderDetailActivity.class, detail).setup().get();
        TextView info = order.findViewById(R.id.info);
        assertTrue(waitFor(() -> info.getText().toString().contains("手机壳 ×3")));
        // The detail text begins with the order number, then the customer on the next line.
        assertTrue(info.getText().toString().startsWith("订单号：P1-" + sellerId + "\n客户：王五"));
    }

    /** An unpaid order cancelled after confirming becomes cancelled; a closed one removed leaves the list. */
    @Test
    public void cancelsThenRemovesAnOrder() throws Exception {
        String sellerId = seller();
        PayoffOrderListFragment fragment = list(0);
        // action0 on the unpaid row cancels it, but only after the dialog's positive button is
        // pressed.
        GoodsTestSupport.tap(row(fragment, 0).findViewById(R.id.action0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancelled row keeps its place and now offers deletion.
        assertTrue(waitFor(() -> texts(row(fragment, 0)).contains("已取消")));
        assertTrue(texts(row(fragment, 0)).contains("删除订单"));

        // action1 on the now-cancelled row deletes it once confirmed, dropping the count from 2 to
        // 1 and leaving the completed order.
        GoodsTestSupport.tap(row(fragment, 0).findViewById(R.id.action1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> fragment.adapter.getCount() == 1));
        assertTrue(texts(row(fragment, 0)).contains("王五"));
        // Drains pending main-looper work before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
