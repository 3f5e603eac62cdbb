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

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SaleStasticOrderActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        store = CustomerTestSupport.signIn();
        StartTestSupport.signInAt(String.valueOf(CustomerTestSupport.SELLER));
    }

    private SaleStasticOrderActivity open(int type, String typeVal, int days) {
        String today = DateUtils.format("yyyy-MM-dd", System.currentTimeMillis());
        String start = DateUtils.format("yyyy-MM-dd", System.currentTimeMillis() - days * 86400000L);
        // no screen of the program starts it; its own start method does, from any screen
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SaleStasticOrderActivity.startWith(from, "订单", start, today, type, typeVal);
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(SaleStasticOrderActivity.class, started).setup().get();
    }

    /** The orders of the seller in the days asked, newest first, and when they end the footer says so. */
    @Test
    public void listsTheSellersOrdersOfTheDays() throws Exception {
        CustomerTestSupport.order(store, "SO1", "88000001", "S1", "9002", "wx", 2999.00, 1, 0);
        CustomerTestSupport.order(store, "SO2", "88000002", "S1", "9002", "ali", 199.00, 2, 1);
        CustomerTestSupport.order(store, "SO3", "88000002", "S1", "9001", "wx", 99.00, 1, 0);
        CustomerTestSupport.order(store, "SO4", "88000002", "S1", "9002", "wx", 50.00, 1, 5);
        SaleStasticOrderActivity activity = open(SaleStasticOrderActivity.TYPE_SELLER, "9002", 1);
        RecyclerView rv = activity.findViewById(R.id.rv);
        await(() -> activity.data != null && rv.getChildCount() >= 2);
        assertEquals(2, activity.data.customerOrders.size());
        assertEquals("SO1", activity.data.customerOrders.get(0).orderNo);
        assertTrue(shows(rv, "订单号：SO2"));
        assertEquals("订单", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aPayWayOfOneDayAndAnEmptyNextPageKeepsTheOrders() throws Exception {
        CustomerTestSupport.order(store, "SO1", "88000001", "S1", "9002", "wx", 2999.00, 1, 0);
        CustomerTestSupport.order(store, "SO2", "88000002", "S1", "9002", "ali", 199.00, 2, 0);
        SaleStasticOrderActivity activity = open(SaleStasticOrderActivity.TYPE_PAY_WAY, "ali", 0);
        RecyclerView rv = activity.findViewById(R.id.rv);
        await(() -> activity.data != null);
        assertEquals(1, activity.data.customerOrders.size());
        assertEquals("SO2", activity.data.customerOrders.get(0).orderNo);

        await(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).performClick();
        await(() -> activity.data.customerOrdersPage == 2);
        assertEquals(1, activity.data.customerOrders.size());
    }
}
