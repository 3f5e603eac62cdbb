/*
 * Tests the sales statistics order list, which shows one seller's orders, or one pay way's orders,
 * over a range of days. Setup clears the store and signs in with StartTestSupport.signInAt. Each
 * test then makes sales through CustomerTestSupport.sold and moves their saledate back by whole
 * days, so the range has orders on both sides of it. The screen is opened only through its
 * startWith method, from a bare activity, and the started intent is then built into the screen.
 * Checks read the screen's data field, with its orders and page number, and the RecyclerView's
 * laid-out rows.
 */
package com.elvelin.framework.customer.sale_stastic;

import static com.elvelin.framework.customer.CustomerTestSupport.await;
import static com.elvelin.framework.customer.CustomerTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.util.DateUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SaleStasticOrderActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        store = CustomerTestSupport.cleared();
        StartTestSupport.signInAt(String.valueOf(CustomerTestSupport.SELLER));
    }

    private SaleStasticOrderActivity open(int type, String typeVal, int days) {
        String today = DateUtils.format("yyyy-MM-dd", System.currentTimeMillis());
        // The long literal keeps days * 86400000L in long arithmetic; with days 1 the start is
        // exactly 24 hours back, so the range is yesterday to today.
        String start = DateUtils.format("yyyy-MM-dd", System.currentTimeMillis() - days * 86400000L);
        // no screen of the program starts it; its own start method does, from any screen
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "订单" is the title the first test checks.
        SaleStasticOrderActivity.startWith(from, "订单", start, today, type, typeVal);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(SaleStasticOrderActivity.class, started).setup().get();
    }

    /** A sale of cases at S1's cashier for the seller, paid at the counter (cash "5", card "6"), made the given days ago: its order id. */
    private String sold(String seller, String payWay, int daysAgo) throws Exception {
        // Always one unit of the same goods at shop S1, storage K1, with no member card; only the
        // seller and the pay way vary.
        String orderId = CustomerTestSupport.sold(seller, "S1", "天河旗舰店", "K1", "6901234567890", 1, "", payWay);
        // The backend answers under its store's lock, so the date is changed under the same lock;
        // daysAgo 1 moves saledate back 86400000 ms.
        synchronized (store) {
            store.find("sale_orders", "orderid", orderId).put("saledate", System.currentTimeMillis() - daysAgo * 86400000L);
        }
        return orderId;
    }

    /** The orders of the seller in the days asked, newest first, and when they end the footer says so. */
    @Test
    public void listsTheSellersOrdersOfTheDays() throws Exception {
        // Four sales: two of seller 9002 within the last day, one of seller 9001, and one of 9002
        // five days back. Only the first two fall in a one-day range for 9002.
        String today = sold("9002", "5", 0);
        String yesterday = sold("9002", "6", 1);
        sold("9001", "5", 0);
        sold("9002", "5", 5);
        SaleStasticOrderActivity activity = open(SaleStasticOrderActivity.TYPE_SELLER, "9002", 1);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Waits for data and for at least two laid-out rows before reading them.
        await(() -> activity.data != null && rv.getChildCount() >= 2);
        assertEquals(2, activity.data.customerOrders.size());
        // Newest first, so today's order comes before yesterday's.
        assertEquals(today, activity.data.customerOrders.get(0).orderNo);
        assertTrue(shows(rv, "订单号：" + yesterday));
        assertEquals("订单", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aPayWayOfOneDayAndAnEmptyNextPageKeepsTheOrders() throws Exception {
        sold("9002", "5", 0);
        String byCard = sold("9002", "6", 0);
        // With 0 days, start and end are both today, and only the card sale, pay way "6", matches.
        SaleStasticOrderActivity activity = open(SaleStasticOrderActivity.TYPE_PAY_WAY, "6", 0);
        RecyclerView rv = activity.findViewById(R.id.rv);
        await(() -> activity.data != null);
        assertEquals(1, activity.data.customerOrders.size());
        assertEquals(byCard, activity.data.customerOrders.get(0).orderNo);

        // One order row plus a second row; clicking the second row asks for page 2, which comes
        // back empty and must leave the one order in place.
        await(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).performClick();
        await(() -> activity.data.customerOrdersPage == 2);
        assertEquals(1, activity.data.customerOrders.size());
    }

    /** Turned before the first reply came, the screen still loads the seller's orders. */
    @Test
    public void turnedBeforeTheFirstReplyStillLoads() throws Exception {
        String today = sold("9002", "5", 0);
        String date = DateUtils.format("yyyy-MM-dd", System.currentTimeMillis());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SaleStasticOrderActivity.startWith(from, "订单", date, date, SaleStasticOrderActivity.TYPE_SELLER, "9002");
        ActivityController<SaleStasticOrderActivity> controller;
        // the stand-in answers under its store's lock: held, no reply comes before the turn
        synchronized (store) {
            // Setup and recreate run while this thread holds the store's lock, so no answer
            // reaches the first instance before it is replaced, and the new instance must still
            // load.
            controller = Robolectric.buildActivity(SaleStasticOrderActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            controller.recreate();
        }
        SaleStasticOrderActivity activity = controller.get();
        await(() -> activity.data != null);
        // The only sale made is dated today, so it is entry 0.
        assertEquals(today, activity.data.customerOrders.get(0).orderNo);
    }
}
