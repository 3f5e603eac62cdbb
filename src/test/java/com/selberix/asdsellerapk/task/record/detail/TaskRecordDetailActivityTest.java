/*
 * Drives the record detail screen for one seeded join through Robolectric. It signs a seller in,
 * creates a join, puts extra fields on its stored row and opens the activity with the join's id,
 * then waits for the content view before reading anything. It checks the state, reward and summary
 * text, clicks the first button to read the dialog it opens, and clicks the second to capture the
 * report screen it starts, with that screen's extras.
 */
package com.selberix.asdsellerapk.task.record.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selberix.asdsellerapk.R;
import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TaskRecordDetailActivityTest {

    /** A rejected serial report: its state, what was reported, and the buttons to see why (the review's reason) and report again (the report of its task, resubmitting it). */
    @Test
    public void rejectedRecordShowsItsReportReasonAndReportsAgain() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        long id = SelberixTestSupport.join(seller, "星辰X1销售提报", "-1", 4, "2026-03-02 09:30:00");
        // The fields are put on the row that the store's find returns before the activity is
        // built, so the screen's load already sees them.
        BackendServer.store().find("task_joins", "id", String.valueOf(id)).put("activity_type", 1)
                .put("submit_content", "860000000000099").put("brand_name", "星辰").put("spu_name", "星辰手机 X1 8G+128G")
                .put("submit_type", "销售提报").put("review_content", "发票不清晰");
        // The id is put as an int, the same type the list screen sends: its test reads the extra
        // back with getIntExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskRecordDetailActivity.class).putExtra("id", (int) id);
        ActivityController<TaskRecordDetailActivity> controller = Robolectric.buildActivity(TaskRecordDetailActivity.class, intent).setup();
        TaskRecordDetailActivity activity = controller.get();
        // Loading happens off the click path, so waitFor polls until the content view turns
        // visible; reading the views before that would see them unfilled.
        assertTrue(StartTestSupport.waitFor(() -> activity.contentView.getVisibility() == View.VISIBLE));

        assertEquals(activity.getString(R.string.reject), activity.stateView.getText().toString());
        assertEquals("无", activity.rewardView.getText().toString());
        // The summary holds one labelled line per value in a fixed order; the spec line stays
        // empty for this row.
        assertEquals("提报方式：销售提报\n品牌：星辰\n产品：星辰手机 X1 8G+128G\n规格：\nIMEI：860000000000099\n提报时间：2026-03-02 09:30:00",
                activity.tvView.getText().toString());
        assertEquals(View.VISIBLE, activity.layoutView.getVisibility());
        assertEquals("查看原因", activity.button1.getText().toString());
        assertEquals("重新提报", activity.button2.getText().toString());
        // The first button opens a dialog whose standard message view must hold the reason stored
        // on the row.
        activity.button1.performClick();
        TextView reason = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("发票不清晰", reason.getText().toString());
        activity.button2.performClick();
        // nextStarted hands back the intent the second button started: the report screen, with
        // t_id 7 and the join's own id as d_id, so the report goes against this same join.
        Intent again = StartTestSupport.nextStarted(activity);
        assertEquals(ReportSalesActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(7L, again.getLongExtra("t_id", 0));
        assertEquals(id, again.getLongExtra("d_id", 0));
        controller.destroy();
    }
}
