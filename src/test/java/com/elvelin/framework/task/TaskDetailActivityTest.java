/*
 * Tests the task's step detail: openFirstStep takes the task on the task screen, waits until the
 * 开单 step is listed, taps it and returns the detail activity it starts. One test reads the step's
 * rule, its progress and its days left, then gives it up through the confirm dialog and checks the
 * stored states and the header button's again-label. The other marks the seller's launched row as
 * ended in the BackendServer's store before giving up, and expects the refusal toast while the
 * page stays open.
 */
package com.elvelin.framework.task;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    /** The taken task's first step, opened from its row: its rule and days left; giving it up ends the task, which can be taken again. */
    @Test
    public void theStepUnderWayIsGivenUp() throws Exception {
        String me = signIn();
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class).setup();
        TaskActivity task = controller.get();
        TaskDetailActivity detail = openFirstStep(task);
        TextView rule = detail.findViewById(R.id.activity_task_detail_task_desc);
        // The rule text comes asynchronously, so it is awaited; the other fields read below arrive
        // with it.
        waitUntil(() -> "30天内在店铺完成10笔订单".contentEquals(rule.getText()));
        assertEquals("完成实名认证后即可在店铺收款开单", ((TextView) detail.findViewById(R.id.activity_task_detail_rule_desc)).getText().toString());
        assertEquals("开单  0/10", ((TextView) detail.findViewById(R.id.activity_task_detail_name)).getText().toString());
        // The days left that the page shows for a task just taken.
        assertEquals("29", ((TextView) detail.findViewById(R.id.activity_task_detail_time_data)).getText().toString());

        // The give-up click only opens a confirm dialog; its positive button, taken from the
        // latest dialog, sends the request.
        detail.findViewById(R.id.activity_task_detail_giveup).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page finishes itself once the give-up has been accepted.
        waitUntil(detail::isFinishing);
        synchronized (BackendServer.store()) {
            JSONObject launched = BackendServer.store().find("large_entries_launched", "seller_id", me);
            // After the give-up, the first entry of the seller's states in the store must read 9.
            assertEquals(9, launched.getJSONArray("states").getInt(0));
        }
        TextView take = task.findViewById(R.id.activity_list_task_header_btn);
        // The task screen, still alive behind the detail, now offers taking the task again.
        waitUntil(() -> task.getString(R.string.task_item_get_again).contentEquals(take.getText()));
        controller.pause().stop().destroy();
    }

    /** A step whose task has ended meanwhile can't be given up: the backend's reason shows and the page stays. */
    @Test
    public void anEndedTaskIsNotGivenUp() throws Exception {
        String me = signIn();
        ActivityController<TaskActivity> controller = Robolectric.buildActivity(TaskActivity.class).setup();
        TaskDetailActivity detail = openFirstStep(controller.get());
        synchronized (BackendServer.store()) {
            // Changed directly in the store, under its lock, after the detail has opened, so the
            // page still offers giving up while the backend refuses it.
            BackendServer.store().find("large_entries_launched", "seller_id", me).put("ended", true);
        }
        detail.findViewById(R.id.activity_task_detail_giveup).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast carries the backend's reason, and the page must not finish.
        waitUntil(() -> "没有进行中的任务".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Takes the task and taps its first step. */
    private static TaskDetailActivity openFirstStep(TaskActivity task) throws Exception {
        TextView take = task.findViewById(R.id.activity_list_task_header_btn);
        // The button first has to offer taking the task, which shows the task has loaded, before
        // the click.
        waitUntil(() -> task.getString(R.string.task_item_get).contentEquals(take.getText()));
        take.performClick();
        waitUntil(() -> task.getString(R.string.task_item_ing).contentEquals(take.getText()));
        ListView steps = task.findViewById(android.R.id.list);
        // Steps may load after the button changes, so the row is awaited before it is scrolled
        // into view and tapped.
        waitUntil(() -> withText(steps, "开单") != null);
        GoodsTestSupport.scrollTo(withText(steps, "开单"));
        GoodsTestSupport.tapRow(withText(steps, "开单"));
        return startNext(TaskDetailActivity.class);
    }
}
