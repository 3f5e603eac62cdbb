package com.elvelin.framework.income.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.putRevenues;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvelin.framework.income.adapter.MyIncomeAllAdapter;
import com.elvelin.framework.income.entry.MyIncomeAllEntry;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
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
 * The income lists, each hosted directly as the tabs screen's pager adds it (IncomeTest opens
 * that screen from the summary); nothing hosts the used income's list.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeFragmentsTest {

    private static View host(ActivityController<FragmentActivity> controller, Fragment fragment) throws Exception {
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static ListView rows(View view) {
        ListView list = ((StickyListHeadersListView) view.findViewById(R.id.list)).getWrappedList();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** All income: the seller's records newest first; one that came from an order opens the order. */
    @Test
    public void listsTheIncomeAndOpensItsOrder() throws Exception {
        putRevenues(signIn());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        View view = host(controller, new MyIncomeAllFragment());
        StickyListHeadersListView list = view.findViewById(R.id.list);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 5));
        MyIncomeAllEntry newest = ((MyIncomeAllAdapter) list.getAdapter()).getList().get(0);
        assertEquals("订单收入", newest.name);
        assertEquals("未结算", newest.statetxt);
        ListView rows = rows(view);
        assertTrue(texts(rows).contains(view.getContext().getString(R.string.footerview_nomore)));
        // the third newest is the income of order M20260106002; the newest came from none
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        rows.performItemClick(rows.getChildAt(2), 2, 0);
        Intent order = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OrderManagerDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("M20260106002", order.getStringExtra("order_no"));
        assertEquals("已结算", order.getStringExtra("order_state"));
        controller.destroy();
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
        // the list scrolled down to its footer (row 11) and stopped
        fragment.onScroll(null, 1, 10, 11);
        fragment.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12));
        // the oldest record last
        assertEquals("10.00", ((MyIncomeAllAdapter) list.getAdapter()).getList().get(11).transaction_amount);
        controller.destroy();
    }
}
