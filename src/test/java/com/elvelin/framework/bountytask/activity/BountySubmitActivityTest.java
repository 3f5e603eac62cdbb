/*
 * Exercises the sale-report screen for task 304 and what follows from a report. Each test signs in
 * a clerk, seeds BountySubmitDesc in preferences before building the activity, feeds a picked
 * image through onActivityResult, confirms the dialog and reads the backend store. The correction
 * test also seeds a rejected join in the store first. The first and last tests then follow the 我的
 * tab's task link, build the records screen from the intent it starts, and read the list of its
 * all-records fragment. Waits use waitFor because requests and list loading finish off the test's
 * own steps.
 */
package com.elvelin.framework.bountytask.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.picked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BountySubmitActivityTest {

    /**
     * The sale report of the seeded task 304 (started by its intent: no screen starts this one),
     * its task as the task screens keep it (BountySubmitDesc): refused without the serial and
     * without a photo, then sent with both once confirmed, and the screen closes; the 我的 tab's
     * 我的任务 lists the report, its reward (the task's reward name) being reckoned.
     */
    @Test
    public void aSaleIsReportedWithItsSerialAndPhoto() throws Exception {
        String seller = TabTestSupport.signIn("店员");
        PrefsManager.getInstance().putString("BountySubmitDesc", new JSONObject().put("id", 304).put("d_id", "").put("task_state", "8")
                .put("min_num_img", 1).put("state", "0").put("input_visible", "0").put("remark", "售出星辰X1后提报串号与发票照片").put("img_count", "3").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BountySubmitActivity.class)
                .putExtra("title", "星辰X1销售提报").putExtra("stateType", "1");
        ActivityController<BountySubmitActivity> controller = Robolectric.buildActivity(BountySubmitActivity.class, intent).setup();
        BountySubmitActivity activity = controller.get();
        assertEquals("售出星辰X1后提报串号与发票照片", ((TextView) activity.findViewById(R.id.bountytask_show)).getText().toString());
        TextView submit = activity.findViewById(R.id.bountytask_success_but);

        // The first click has neither a serial nor a picture, and the expected toast is the serial
        // tip rather than the picture count, so the serial is checked first.
        submit.performClick();
        assertEquals(activity.getString(R.string.bountytask_submit_tip), ShadowToast.getTextOfLatestToast());
        // 86 plus nanoTime modulo ten to the thirteenth keeps the serial at no more than fifteen
        // characters and unlike earlier runs.
        String serial = "86" + (System.nanoTime() % 10000000000000L);
        ((TextView) activity.findViewById(R.id.scan_input)).setText(serial);
        submit.performClick();
        assertEquals(activity.getString(R.string.bountytask_submit_imgNum1) + 1 + activity.getString(R.string.bountytask_submit_imgNum2),
                ShadowToast.getTextOfLatestToast());

        // One picked image meets min_num_img 1, so the next click reaches the confirmation dialog
        // instead of a toast.
        activity.onActivityResult(188, Activity.RESULT_OK, picked(activity));
        submit.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The store is read only after finishing is seen, so the sent report is there when it is
        // looked up.
        assertTrue(waitFor(activity::isFinishing));
        JSONObject report = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals("304", report.getString("t_id"));
        assertEquals(serial, report.getString("submit_content"));
        assertEquals(1, report.getJSONArray("imglist").length());
        controller.destroy();

        // Clicking the task link of the 我的 tab's fragment records an intent, which is then used to
        // build the records screen.
        com.elvelin.framework.my.MyFragmentTest.myTab().getView().findViewById(R.id.task_my).performClick();
        Intent records = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BountyTaskRecordActivity list = Robolectric.buildActivity(BountyTaskRecordActivity.class, records).setup().get();
        android.widget.ListView rows = list.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BountyNewTaskRecordAllFragment)
                .findFirst().get().getView().findViewById(android.R.id.list);
        // the report's row as the list lays it out on the screen (the list's footer is the other item)
        assertTrue(waitFor(() -> rows.getAdapter().getCount() > 1 && rows.getChildCount() > 0));
        // The first child is the report because this seller has one join; the adapter's other item
        // is the footer.
        android.view.View row = rows.getChildAt(0);
        assertEquals("星辰X1销售提报", ((TextView) row.findViewById(R.id.record_name)).getText().toString());
        // A fresh report has no settled reward yet, so its reward field shows the in-accounting
        // text.
        assertEquals("奖励核算中", ((TextView) row.findViewById(R.id.record_redbak)).getText().toString());
    }

    /** A rejected report of task 304 (task_state 4) sent again corrects that report, not a new one. */
    @Test
    public void aRejectedReportIsSentAgainUnderItsOwnRecord() throws Exception {
        // The seeded join has state 4, and the desc below names it through d_id with task_state
        // "4". The test checks that same row by its id afterwards.
        String seller = TabTestSupport.signIn("店员");
        long id;
        synchronized (BackendServer.store()) {
            id = BackendServer.store().nextId("task_join");
            BackendServer.store().list("task_joins").put(new JSONObject().put("id", id).put("seller_id", seller).put("t_id", 304).put("state", 4));
        }
        PrefsManager.getInstance().putString("BountySubmitDesc", new JSONObject().put("id", 304).put("d_id", String.valueOf(id)).put("task_state", "4")
                .put("min_num_img", 1).put("state", "0").put("input_visible", "0").put("remark", "售出星辰X1后提报串号与发票照片").put("img_count", "3").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BountySubmitActivity.class)
                .putExtra("title", "星辰X1销售提报").putExtra("stateType", "1");
        ActivityController<BountySubmitActivity> controller = Robolectric.buildActivity(BountySubmitActivity.class, intent).setup();
        BountySubmitActivity activity = controller.get();
        String serial = "86" + (System.nanoTime() % 10000000000000L);
        ((TextView) activity.findViewById(R.id.scan_input)).setText(serial);
        activity.onActivityResult(188, Activity.RESULT_OK, picked(activity));
        activity.findViewById(R.id.bountytask_success_but).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The row looked up by its own id carries the new serial, so the resubmission changed that
        // record rather than adding one.
        assertEquals(serial, BackendServer.store().find("task_joins", "id", String.valueOf(id)).optString("submit_content"));
        controller.destroy();
    }

    /**
     * The seller's reports (the 我的 tab's 我的任务), twelve of them: the seller stops at the
     * list's end twice before its next page comes, and each report is listed once.
     */
    @Test
    public void theReportsAddTheirNextPageOnce() throws Exception {
        // Twelve reports of one seller. The first page shows ten rows plus the footer, which is
        // why the adapter first holds 11 items.
        String seller = TabTestSupport.signIn("店员");
        synchronized (BackendServer.store()) {
            for (int i = 0; i < 12; i++) {
                BackendServer.store().list("task_joins").put(new JSONObject().put("id", BackendServer.store().nextId("task_join"))
                        .put("seller_id", seller).put("t_id", 304).put("title", "星辰X1销售提报").put("state", 5).put("amount", 30)
                        .put("submit_date", "2026-12-01 10:00:00"));
            }
        }
        com.elvelin.framework.my.MyFragmentTest.myTab().getView().findViewById(R.id.task_my).performClick();
        Intent records = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BountyTaskRecordActivity list = Robolectric.buildActivity(BountyTaskRecordActivity.class, records).setup().get();
        android.widget.ListView rows = list.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BountyNewTaskRecordAllFragment)
                .findFirst().get().getView().findViewById(android.R.id.list);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 11 && rows.getChildCount() > 0));
        // swiped up to its end, where it stops: the next page is asked for; stopped there again
        for (int turn = 0; turn < 40 && rows.getLastVisiblePosition() < rows.getCount() - 1; turn++) {
            com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport.swipe(rows, 0.9f, 0.1f);
        }
        // A second stop at the end while the page request may still be pending. The list must not
        // add that page twice.
        com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport.swipe(rows, 0.9f, 0.1f);
        waitFor(() -> rows.getAdapter().getCount() >= 13);
        // settle, a sleep and idling the main looper let any late or repeated response land before
        // the count. A page added twice would show as more than 13.
        BackendServer.settle(300);
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Twelve reports plus the footer.
        assertEquals(13, rows.getAdapter().getCount());
    }
}
