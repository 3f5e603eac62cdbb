/*
 * Checks that the points screen loads one month at a time and stops at a month with no records.
 * The test adds score records for the current and the previous month, then checks the overall
 * total and the first month. It taps the load-more footer to fetch earlier months until an empty
 * month sets noMoreData and shows the no-more-data toast, and a refresh goes back to one month.
 * monthsAgo builds the month keys, award appends a record on the first of that month, and footer
 * waits for layout before scrolling to the footer and tapping it.
 */
package com.selberix.asdsellerapk.v3.integral;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The seller's points (opened from the person tab's score) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IntegralListActivityTest {

    private ActivityController<IntegralListActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Calendar.add also moves the year, so in January monthsAgo(1) gives December of the year
     * before.
     */
    private static String monthsAgo(int months) {
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -months);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(month.getTime());
    }

    private static void award(String seller, String month, String reason, int score) throws Exception {
        BackendServer.store().list("score_records").put(new JSONObject().put("seller_id", seller)
                .put("Id", BackendServer.store().nextId("score")).put("Reason", reason).put("Score", score)
                .put("UpdateTime", month + "-01 09:00:00"));
    }

    /** The footer's 加载更多 where the list lays it out on the screen, swiped to and tapped as a finger does. */
    private void footer(IntegralListActivity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.binding.second;
        // swipeTo needs a finished layout with rows in it, or it cannot find the footer.
        waitUntil(() -> !list.isLayoutRequested() && list.getChildCount() > 0);
        GoodsTestSupport.tap(SelberixTestSupport.swipeTo(list, activity.getString(R.string.loadmore)));
    }

    @Test
    public void showsThePointsMonthByMonthUntilAMonthHasNone() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        award(seller, monthsAgo(0), "提报销量", 10);
        award(seller, monthsAgo(0), "实名认证", 5);
        award(seller, monthsAgo(1), "提报驳回", -3);

        controller = Robolectric.buildActivity(IntegralListActivity.class).setup();
        IntegralListActivity activity = controller.get();
        // Only the current month is loaded at first, even though last month also has a record.
        assertTrue(waitFor(() -> activity.adapter.items.size() == 1));
        // The total covers every record: 10 + 5 - 3 = 12.
        assertEquals("12", ((TextView) activity.binding.first).getText().toString());
        IntegralListRes.Data current = (IntegralListRes.Data) activity.adapter.items.get(0);
        assertEquals(monthsAgo(0), current.DataMonth);
        // 10 + 5 for the current month, and the record awarded second, which has the higher Id, is
        // expected first in Details.
        assertEquals(15, current.ScoreMonth);
        assertEquals("实名认证", current.Details.get(0).Reason);

        footer(activity);
        // The first tap adds the previous month, whose only record is -3.
        assertTrue(waitFor(() -> activity.adapter.items.size() == 2 && !activity.isLoading));
        assertEquals(-3, ((IntegralListRes.Data) activity.adapter.items.get(1)).ScoreMonth);

        footer(activity);
        // Two months ago has no records, so that load ends the list without adding an item.
        assertTrue(waitFor(() -> activity.noMoreData && !activity.isLoading));
        assertEquals(activity.getString(R.string.nomoredata), ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.adapter.items.size());
        // After the end, a tap starts no load, so isLoading stays false.
        footer(activity);
        assertEquals(false, activity.isLoading);

        // A refresh loads from the current month again and clears the end flag.
        activity.adapter.listener.onRefresh();
        assertTrue(waitFor(() -> !activity.isLoading && activity.adapter.items.size() == 1));
        assertEquals(false, activity.noMoreData);
    }
}
