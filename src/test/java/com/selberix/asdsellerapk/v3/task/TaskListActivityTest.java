package com.selberix.asdsellerapk.v3.task;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The row of the task with this title, swiped to where it shows whole on the screen. */
    private static View row(RecyclerView list, String title) {
        View row = SelberixTestSupport.swipeTo(list, title);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void rowsOpenTheSubmitScreenOfTheirTaskKind() throws Exception {
        SelberixTestSupport.signedIn();
        controller = Robolectric.buildActivity(TaskListActivity.class).setup();
        TaskListActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> activity.adapter.getItemCount() == 7));
        waitUntil(() -> !list.isLayoutRequested() && list.getChildCount() > 0);

        // a sales report (302) opens the v3 report screen on its id
        GoodsTestSupport.tap(SelberixTestSupport.swipeTo(list, "新品试用反馈"));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportSalesActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(302L, report.getLongExtra("t_id", 0));
        // a display cover (306) its stock form, a serial count (300) its scan form, both with the task
        GoodsTestSupport.tap(SelberixTestSupport.swipeTo(list, "门店陈列覆盖"));
        Intent stock = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerTaskSubmitActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(306L, ((TaskDetailRes.Data) stock.getSerializableExtra("data")).id);
        GoodsTestSupport.tap(SelberixTestSupport.swipeTo(list, "门店终端串码盘点"));
        assertEquals(SellerTaskScanSubmitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // a photo check-in (301) has no submit screen of its own
        GoodsTestSupport.tap(SelberixTestSupport.swipeTo(list, "门店拍照打卡"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the description unfolds the task's content
        View content = row(list, "新品试用反馈").findViewById(R.id.content);
        assertEquals(View.GONE, content.getVisibility());
        GoodsTestSupport.tap(row(list, "新品试用反馈").findViewById(R.id.desc));
        waitUntil(() -> row(list, "新品试用反馈").findViewById(R.id.content).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }
}
