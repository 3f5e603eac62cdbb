/*
 * Checks the records screen page by page. open builds the activity with two states, keys "2" and
 * "5", and a chosen index, then returns the fragment for that state. The first test shows a
 * state-2 record on page 0 and opens its detail with its id. The second test pages 23 completed
 * records by 20 and ends on the short page. It then shows the empty view for a state with no
 * records.
 */
package com.selberix.asdsellerapk.v3.record;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.v3.main.GetTaskStatusRes;
import com.selberix.asdsellerapk.v3.record.detail.RecordDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import recordlist.RecordListFragment;

/** The seller's records by state (opened from the person tab's record grid) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    /**
     * open reassigns this, and finish() tears down only the last activity it holds.
     */
    private ActivityController<RecordListActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds one entry of the list extra: Key is the state code the fragment loads, and Value is
     * its label.
     */
    private static GetTaskStatusRes.Data state(String key, String value) {
        GetTaskStatusRes.Data state = new GetTaskStatusRes.Data();
        state.Key = key;
        state.Value = value;
        return state;
    }

    private RecordListFragment open(int currentItem) {
        ArrayList<GetTaskStatusRes.Data> states = new ArrayList<>();
        states.add(state("2", "待审核"));
        states.add(state("5", "已完成"));
        controller = Robolectric.buildActivity(RecordListActivity.class, new Intent(App.instance, RecordListActivity.class)
                .putExtra("list", states).putExtra("currentItem", currentItem)).setup();
        // Each fragment is cast to RecordListFragment and matched by its state's Key, not by its
        // place in the fragment manager.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (((RecordListFragment) fragment).getTaskData().Key.equals(states.get(currentItem).Key)) {
                return (RecordListFragment) fragment;
            }
        }
        // Reached when no fragment was created for the chosen state.
        throw new AssertionError("no page " + currentItem);
    }

    @Test
    public void showsTheRecordsOfTheChosenStateAndOpensOne() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        SelberixTestSupport.join(seller, "春季促销", "12.50", 5, "2026-01-05 10:00:00");
        // The numbers 5 and 2 match the states' keys, so only this record belongs on page 0, and
        // its returned id is the one the detail must carry.
        long pending = SelberixTestSupport.join(seller, "门店陈列", "", 2, "2026-01-06 10:00:00");

        RecordListFragment page = open(0);
        // Page 0 is key "2", so the record joined with 5 must not appear.
        assertTrue(waitFor(() -> page.adapter.items.size() == 1));
        assertEquals("门店陈列", page.adapter.items.get(0).title);
        RecyclerView list = (RecyclerView) page.binding.second;
        // swipeTo needs laid-out rows before it can find the title.
        waitUntil(() -> !list.isLayoutRequested() && list.getChildCount() > 0);
        GoodsTestSupport.tap(SelberixTestSupport.swipeTo(list, "门店陈列"));
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the id that join returned for this record.
        assertEquals(pending, detail.getLongExtra("detail_id", 0));
    }

    /** Pages of 20 follow while scrolling until a short one ends them; an empty state shows the empty view. */
    @Test
    public void pagesUntilAShortPage() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        // 23 records make one full page of 20 and a short page of 3.
        for (int i = 0; i < 23; i++) {
            SelberixTestSupport.join(seller, "任务" + i, "1.00", 5, "2026-01-05 10:00:00");
        }
        RecordListFragment page = open(1);
        assertTrue(waitFor(() -> page.adapter.items.size() == 20 && !page.getLoading()));
        // A full page of 20 does not end the list, because more may follow.
        assertEquals(false, page.getEndReached());
        RecyclerView list = (RecyclerView) page.binding.second;
        waitUntil(() -> !list.isLayoutRequested() && list.getChildCount() > 0);
        // Scrolling to index 19, the last loaded row, is enough to load the next page without a
        // tap.
        SelberixTestSupport.swipeTo(list, page.adapter.items.get(19).title);
        assertTrue(waitFor(() -> page.adapter.items.size() == 23 && !page.getLoading()));
        // The second page holds 3 rows, fewer than 20, so it sets endReached.
        assertTrue(page.getEndReached());
        // binding.first is the empty view, hidden while the list has rows.
        assertEquals(View.GONE, ((View) page.binding.first).getVisibility());
        // Destroyed here because open replaces controller, and finish() would never reach this
        // first activity.
        controller.pause().stop().destroy();

        RecordListFragment empty = open(0);
        // No record is in state 2 in this test, so page 0 loads nothing and shows its empty view.
        assertTrue(waitFor(() -> !empty.getLoading() && ((View) empty.binding.first).getVisibility() == View.VISIBLE));
    }
}
