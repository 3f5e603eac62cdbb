package com.elvelin.framework.income.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.putRevenues;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvelin.framework.income.adapter.MyIncomeAllAdapter;
import com.elvelin.framework.income.entry.MyIncomeAllEntry;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The income lists: all income in the tab screen the summary's 类目查询 opens; the used income's
 * list, which nothing hosts, in a bare screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeFragmentsTest {

    private static View host(ActivityController<FragmentActivity> controller, Fragment fragment) throws Exception {
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The list's rows as laid out on the screen. */
    private static ListView rows(View view) {
        return ((StickyListHeadersListView) view.findViewById(R.id.list)).getWrappedList();
    }

    /** The row at the position, the list swiped up to it and its time (below the month that stays on top of the list) brought whole on the screen, tapped as a finger does. */
    private static void tapRow(ListView rows, int position) throws Exception {
        for (int i = 0; i < 20 && rows.getLastVisiblePosition() < position; i++) {
            GoodsTestSupport.swipe(rows, 2 / 3f, 1 / 3f);
        }
        GoodsTestSupport.scrollTo(rows.getChildAt(position - rows.getFirstVisiblePosition()).findViewById(R.id.cashreord_time));
        View row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        GoodsTestSupport.tapRow(row.findViewById(R.id.cashreord_time));
    }

    /** The list swiped up as a finger does until its footer shows whole, where the finger lifts: the footer. */
    private static View footer(ListView rows) {
        for (int i = 0; i < 40 && rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.more_text) == null; i++) {
            GoodsTestSupport.swipe(rows, 2 / 3f, 1 / 3f);
        }
        View footer = rows.getChildAt(rows.getChildCount() - 1);
        GoodsTestSupport.scrollTo(footer);
        return footer;
    }

    /** All income: the seller's records newest first; one that came from an order opens the order. */
    @Test
    public void listsTheIncomeAndOpensItsOrder() throws Exception {
        putRevenues(signIn());
        GoodsTestSupport.tap(IncomeTest.summary().findViewById(R.id.option_text));
        MyInComeFragmentActivity screen = startNext(MyInComeFragmentActivity.class);
        View view = screen.findViewById(R.id.pager);
        StickyListHeadersListView list = view.findViewById(R.id.list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 5));
        MyIncomeAllEntry newest = ((MyIncomeAllAdapter) list.getAdapter()).getList().get(0);
        assertEquals("订单收入", newest.name);
        assertEquals("未结算", newest.statetxt);
        ListView rows = rows(view);
        // the third newest is the income of order M20260106002; the newest came from none
        tapRow(rows, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        tapRow(rows, 2);
        // the footer reached asks for the next page, which has none
        View footer = footer(rows);
        assertTrue(waitFor(() -> texts(footer).contains(view.getContext().getString(R.string.footerview_nomore))));
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderManagerDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("M20260106002", order.getStringExtra("order_no"));
        assertEquals("已结算", order.getStringExtra("order_state"));
    }

    /** Used income: a full page offers more, the footer's more loads the next page behind it. */
    @Test
    public void loadsTheNextPage() throws Exception {
        String seller = signIn();
        // seven records and the five later ones make two pages
        for (int i = 0; i < 7; i++) {
            BackendServer.store().list("revenues").put(new JSONObject().put("seller_id", seller).put("kind", "income")
                    .put("state", "usable").put("amount", 10 + i).put("time", 1767000000000L + i * 86400000L).put("name", "订单收入"));
        }
        putRevenues(seller);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyIncomeUseFragment fragment = new MyIncomeUseFragment();
        View view = host(controller, fragment);
        StickyListHeadersListView list = view.findViewById(R.id.list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 10));
        // the list swiped down to its footer (row 11), where it stops
        footer(rows(view));
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12));
        // the oldest record last
        assertEquals("10.00", ((MyIncomeAllAdapter) list.getAdapter()).getList().get(11).transaction_amount);
        controller.destroy();
    }
}
