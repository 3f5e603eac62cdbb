/*
 * Reaches the bounty submit-success screen the way a seller does. A task join created through
 * SelberixTestSupport.join is rewritten into a scan report, the record list is opened and its
 * first row tapped. The intent that tap starts then builds the success screen. That screen must
 * show the submit time and list each submitted serial as a numbered row with the model the backend
 * knows for it.
 */
package com.selberix.asdsellerapk.task.old_version;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.task.record.list.TaskRecordListActivity;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BountySubmitSuccessActivityTest {

    /** A scan report (a task without a submit page), tapped in the record list: its serials with their models and when they were sent. */
    @Test
    public void aScanReportShowsItsSerials() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        // join returns the new task_joins row id, which is then looked up by its string form.
        long id = SelberixTestSupport.join(seller, "门店终端串码盘点", "8", 2, "2026-03-02 09:30:00");
        // activity_type 5, isrotary false and a JSON array of serials in submit_content make the
        // row a scan report; t_id points it at task 300.
        BackendServer.store().find("task_joins", "id", String.valueOf(id)).put("t_id", 300).put("activity_type", 5)
                .put("isrotary", false).put("submit_content", "[\"860000000000017\",\"860000000000099\"]");
        ActivityController<TaskRecordListActivity> list = Robolectric.buildActivity(TaskRecordListActivity.class).setup();
        // the empty view stands first until the page arrives
        assertTrue(waitFor(() -> list.get().recyclerView.findViewHolderForAdapterPosition(0) != null
                && list.get().recyclerView.getChildAt(0).findViewById(R.id.name) != null && ((TextView) list.get().recyclerView.getChildAt(0).findViewById(R.id.name)).getText().length() > 0));
        list.get().recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Only the started intent is needed, so the list is destroyed right after it is captured.
        Intent intent = nextStarted(list.get());
        list.destroy();
        assertEquals(BountySubmitSuccessActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<BountySubmitSuccessActivity> controller = Robolectric.buildActivity(BountySubmitSuccessActivity.class, intent).setup();
        BountySubmitSuccessActivity activity = controller.get();
        // Two children means one row for each serial in submit_content.
        assertTrue(waitFor(() -> activity.guidView2Content.getChildCount() == 2));
        assertEquals("2026-03-02 09:30:00提交", activity.submitDateText.getText().toString());
        // Each row joins the index, the serial and the model with five spaces. For the second
        // serial the model part is empty, so that row ends with the separator.
        assertEquals("1     860000000000017     星辰手机 X1 8G+128G", ((TextView) activity.guidView2Content.getChildAt(0)).getText().toString());
        assertEquals("2     860000000000099     ", ((TextView) activity.guidView2Content.getChildAt(1)).getText().toString());
        controller.destroy();
    }
}
