/*
 * Seeds orders at two shops, opens the order list on its second tab, and checks two things for the
 * signed-in seller's shop: the tab title counts that shop's unpaid orders, and the tab's list
 * shows only those orders. The expected count is read from the backend store itself because
 * earlier tests may have left unpaid orders at the same shop, and the screen counts those too.
 */
package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.StartTestSupport;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Appends one sale order with a single two-item goods line and no pay lines. The same amount
     * goes in as both acceptmoney and payamount, and the state string is what the tabs filter on.
     */
    private static void order(String id, String shop, String state, double amount) throws Exception {
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", id).put("shopkeeperid", shop)
                .put("state", state).put("acceptmoney", amount).put("payamount", amount).put("saledate", 1767225600000L)
                .put("goods", new JSONArray().put(new JSONObject().put("goodsid", "G1001").put("goodsname", "手机壳").put("count", 2).put("saleprice", 39.0)))
                .put("paylines", new JSONArray()));
    }

    /** The tab of orders to pay shows the shop's unpaid orders, and its title how many there are. */
    @Test
    public void showsTheShopsOrdersToPay() throws Exception {
        // seller 9003 works at S2; its unpaid orders are those other tests left there and XS-A
        StartTestSupport.signInAt("9003");
        // Only XS-A matches both shop S2 and state "9". XS-B differs in state and XS-C in shop, so
        // neither may appear in the list.
        order("XS-A", "S2", "9", 78.0);
        order("XS-B", "S2", "3", 20.0);
        order("XS-C", "S1", "9", 15.0);
        int toPayCount = 0;
        // Counts each stored order of shop S2 in state "9" while holding the store's lock. If
        // nothing else were left at S2, only XS-A counts and the title must end in "(1)".
        synchronized (BackendServer.store()) {
            JSONArray kept = BackendServer.store().list("sale_orders");
            for (int i = 0; i < kept.length(); i++) {
                toPayCount += "S2".equals(kept.getJSONObject(i).optString("shopkeeperid")) && "9".equals(kept.getJSONObject(i).optString("state")) ? 1 : 0;
            }
        }
        String count = "(" + toPayCount + ")";

        // An "item" extra of 1 selects the second page, and the pager must already show it right
        // after setup.
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("item", 1)).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tab title gets its count only once the backend answers, so the test waits for it
        // instead of reading it at once.
        CashierTests.await(() -> tabs.getTabAt(1).getText().toString().endsWith(count));

        RecyclerView list = null;
        // Each page fragment carries its state filter in its arguments, and the one with "9" holds
        // the to-pay list. If several matched, the last one found would be used.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if ("9".equals(fragment.getArguments().getString("state"))) {
                list = fragment.getView().findViewById(android.R.id.list);
            }
        }
        // Copied into a local that is never reassigned so the lambdas below can capture it.
        RecyclerView toPay = list;
        CashierTests.await(() -> CashierTests.texts(toPay).contains("XS-A"));
        // The texts of all visible rows are joined with line breaks, so each contains check covers
        // the whole list at once.
        String shown = CashierTests.texts(toPay);
        assertTrue(shown.contains("待支付"));
        assertFalse(shown.contains("XS-B"));
        assertFalse(shown.contains("XS-C"));
    }
}
