package com.selberix.asdsellerapk.v3.task;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.task.detail.TaskDetailRes;
import com.selberix.asdsellerapk.task.old_version.SellerTaskScanSubmitActivity;
import com.selberix.asdsellerapk.task.old_version.SellerTaskSubmitActivity;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The v3 task list (the home menu's report entry, MainActivityTest sees the menu open it) against the
 * backend stand-in: the seeded reward tasks, each row opening its task's submit screen by the task's kind.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {

    private ActivityController<TaskListActivity> controller;

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    private static View row(TaskListActivity activity, RecyclerView list, long taskId) {
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            if (((TaskDetailRes.Data) activity.adapter.differ.getCurrentList().get(i)).id == taskId) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no task " + taskId);
    }

    @Test
    public void rowsOpenTheSubmitScreenOfTheirTaskKind() throws Exception {
        SelberixTestSupport.signedIn();
        controller = Robolectric.buildActivity(TaskListActivity.class).setup();
        TaskListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> activity.adapter.getItemCount() == 7));
        list.measure(0, 0);
        list.layout(0, 0, 720, 10000);

        // a sales report (302) opens the v3 report screen on its id
        row(activity, list, 302).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportSalesActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(302L, report.getLongExtra("t_id", 0));
        // a display cover (306) its stock form, a serial count (300) its scan form, both with the task
        row(activity, list, 306).performClick();
        Intent stock = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerTaskSubmitActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(306L, ((TaskDetailRes.Data) stock.getSerializableExtra("data")).id);
        row(activity, list, 300).performClick();
        assertEquals(SellerTaskScanSubmitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // a photo check-in (301) has no submit screen of its own
        row(activity, list, 301).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the description unfolds the task's content
        View content = row(activity, list, 302).findViewById(R.id.content);
        assertEquals(View.GONE, content.getVisibility());
        row(activity, list, 302).findViewById(R.id.desc).performClick();
        assertTrue(waitFor(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 720, 10000);
            return row(activity, list, 302).findViewById(R.id.content).getVisibility() == View.VISIBLE;
        }));

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
