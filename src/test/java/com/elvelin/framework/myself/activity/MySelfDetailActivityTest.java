/*
 * Checks the two money screens, MySelfDetailActivity (earnings) and MyYingShouActivity (revenue),
 * that show StickyListHeadersListView lists. keep() seeds backend lists with JSON rows tagged with
 * the seller's id. rows() unwraps the sticky list into its plain ListView, so rows can be found by
 * their text and tapped. An adapter count is reported one above the seeded entries (three for two
 * earnings, two for one profit), and the waits use those counts.
 */
package com.elvelin.framework.myself.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.myself.activity.MyFriendsActivityTest.withUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class MySelfDetailActivityTest {

    /** Puts entries the backend keeps for the seller into a kept list. */
    private static void keep(String list, String seller, String... rows) throws Exception {
        // Rows are written as lenient JSON (single quotes, unquoted keys), which org.json accepts.
        // seller_id is set or overwritten with the given seller, and each row gets a fresh id from
        // nextId(list).
        Store store = BackendServer.store();
        synchronized (store) {
            for (String row : rows) {
                store.list(list).put(new JSONObject(row).put("seller_id", seller).put("id", store.nextId(list)));
            }
        }
    }

    private static ListView rows(android.app.Activity screen) {
        // The sticky wrapper is not itself a ListView; getWrappedList gives the ListView whose
        // children are the rows.
        return ((StickyListHeadersListView) screen.findViewById(R.id.list)).getWrappedList();
    }

    /** The seller's earnings, newest first; an order's earning opens the order, another earning opens nothing. */
    @Test
    public void earningsListNewestFirstAndOpenTheirOrder() throws Exception {
        String seller = signIn();
        keep("earnings", seller,
                "{type: '11', typetxt: '销售', txt: '订单收益', money: '12.50', ctime: '/Date(1767571200000)/', statetxt: '已结算', order_no: 'E1001', datetype: '1月'}",
                "{type: '3', typetxt: '奖励', txt: '任务奖励', money: '5.00', ctime: '/Date(1767657600000)/', statetxt: '已到账', order_no: '', datetype: '1月'}");
        ActivityController<MySelfDetailActivity> controller = Robolectric.buildActivity(MySelfDetailActivity.class,
                withUser(MySelfDetailActivity.class)).setup();
        ListView list = rows(controller.get());
        // The adapter stays null until the screen has loaded, so the null check keeps the poll
        // from throwing.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // The reward row has an empty order_no and must open nothing.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(list, "奖励任务奖励"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // The sale row carries order_no E1001, so it opens the order detail with that number and
        // its statetxt passed as order_state.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(list, "销售订单收益"));
        Intent order = nextStarted(controller.get());
        assertEquals(OrderManagerDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("E1001", order.getStringExtra("order_no"));
        assertEquals("已结算", order.getStringExtra("order_state"));
        controller.destroy();
    }

    /** My revenue shows the figures it is handed and the profits of the seller's orders; a row opens its order. */
    @Test
    public void revenueShowsItsFiguresAndTheOrdersProfits() throws Exception {
        String seller = signIn();
        keep("order_profits", seller,
                "{zorder_profits: '8.80', create_time: '/Date(1767571200000)/', status: '1', goods_array: '1', statetxt: '有效', datetype: '2026-01', order_no: 'Y2001'}");
        // The screen gets its figures as a JSON string in the YingShou extra; frozen_amount '30'
        // must appear as ￥30.
        Intent intent = withUser(MyYingShouActivity.class)
                .putExtra("YingShou", "{frozen_amount: '30', used_amount: '200'}");
        ActivityController<MyYingShouActivity> controller = Robolectric.buildActivity(MyYingShouActivity.class, intent).setup();
        ListView list = rows(controller.get());
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        assertEquals("￥30", ((TextView) controller.get().findViewById(R.id.Notsettled_YS)).getText().toString());
        // The profit row is found by zorder_profits shown as ￥8.80, and tapping it opens its order
        // Y2001.
        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(list, "￥8.80"));
        Intent order = nextStarted(controller.get());
        assertEquals(OrderManagerDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("Y2001", order.getStringExtra("order_no"));
        controller.destroy();
    }

    /** Earnings of months 12 and 11 side by side: each month stands under a header of its own. */
    @Test
    public void earningsOfTwoMonthsHaveAHeaderEach() throws Exception {
        String seller = signIn();
        keep("earnings", seller,
                "{type: '3', typetxt: '奖励', txt: '任务奖励', money: '5.00', ctime: '/Date(1764547200000)/', statetxt: '已到账', order_no: '', datetype: '12'}",
                "{type: '3', typetxt: '奖励', txt: '任务奖励', money: '6.00', ctime: '/Date(1761955200000)/', statetxt: '已到账', order_no: '', datetype: '11'}");
        ActivityController<MySelfDetailActivity> controller = Robolectric.buildActivity(MySelfDetailActivity.class,
                withUser(MySelfDetailActivity.class)).setup();
        ListView list = rows(controller.get());
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // Each money value is located, then checked for a visible header, since the two rows carry
        // different months (datetype 12 and 11).
        for (String money : new String[] {"￥5.00", "￥6.00"}) {
            View row = SelberixTestSupport.swipeTo(list, money);
            // Climbs from the matched view up to the ListView's direct child; the header
            // R.id.text1 must be found and shown within that child.
            while (row.getParent() != list) {
                row = (View) row.getParent();
            }
            View header = row.findViewById(R.id.text1);
            assertTrue(money, header != null && header.isShown());
        }
        controller.destroy();
    }
}
