/*
 * Checks the seller's report list. Two joins with different states are seeded, and the list is
 * read by collecting each visible row's name text. Tabs are then clicked to filter it, and the one
 * row left by the last filter must start the detail screen with that join's id as an int extra.
 */
package com.selberix.asdsellerapk.task.record.list;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.task.record.detail.TaskRecordDetailActivity;
import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.SelberixTestSupport;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskRecordListActivityTest {

    /**
     * Creates a join for the seller with the given state and a fixed time, then sets activity_type
     * 1 and isrotary false on its stored row, and returns the join's id.
     */
    private static long record(String seller, String title, int state) throws Exception {
        long id = SelberixTestSupport.join(seller, title, "30", state, "2026-03-01 10:00:00");
        BackendServer.store().find("task_joins", "id", String.valueOf(id)).put("activity_type", 1).put("isrotary", false);
        return id;
    }

    /** The titles the list shows (its rows other than the footer). */
    private static String names(RecyclerView list) {
        // Only children attached to the RecyclerView are read, so the result reflects the rows
        // laid out on screen; names are comma-joined, and the string is empty when no row has a
        // name view.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.append(names.length() == 0 ? "" : ",").append(name.getText());
            }
        }
        return names.toString();
    }

    /** The seller's reports, all of them and by state (the tabs); a report opens its detail. */
    @Test
    public void recordsListByStateAndOpenTheirDetail() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        record(seller, "星辰X1销售提报", 5);
        long reviewing = record(seller, "门店陈列覆盖", 2);
        ActivityController<TaskRecordListActivity> controller = Robolectric.buildActivity(TaskRecordListActivity.class).setup();
        TaskRecordListActivity activity = controller.get();
        RecyclerView list = activity.recyclerView;
        // With no tab clicked, both joins show, the state 2 record listed before the state 5 one.
        assertTrue(StartTestSupport.waitFor(() -> names(list).equals("门店陈列覆盖,星辰X1销售提报")));

        // tab6 keeps only the state 5 record and is marked activated.
        activity.tab6View.performClick();
        assertTrue(StartTestSupport.waitFor(() -> names(list).equals("星辰X1销售提报")));
        assertTrue(activity.tab6View.isActivated());

        // tab2 keeps only the state 2 record.
        activity.tab2View.performClick();
        assertTrue(StartTestSupport.waitFor(() -> names(list).equals("门店陈列覆盖")));
        // findViewHolderForAdapterPosition needs the row laid out; the waitFor just above
        // guarantees it before the click.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted(activity);
        assertEquals(TaskRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the join's id as an int extra, so it is read back with
        // getIntExtra.
        assertEquals(reviewing, detail.getIntExtra("id", 0));
        controller.destroy();
    }
}
