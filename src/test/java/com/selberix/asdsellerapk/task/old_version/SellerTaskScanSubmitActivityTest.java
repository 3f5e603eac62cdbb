/*
 * Walks the scan-submit screen for task 300, built from the intent that the task's action yields.
 * An empty row is refused with a toast, a serial is typed into it, and one serial is scanned twice
 * through ScanActivity results. The repeated scan adds only one row. After the confirm dialog the
 * screen finishes, and the seller's task_joins row holds the typed and scanned serials in order.
 */
package com.selberix.asdsellerapk.task.old_version;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.scan.ScanActivity;

import backend.BackendServer;

import org.json.JSONArray;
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
public class SellerTaskScanSubmitActivityTest {

    /**
     * The seeded scan task, opened from its detail: a serial typed and one scanned (the same scan
     * twice in a row counts once) are reported once confirmed, not while a row is empty; the
     * screen closes and the seller's record holds them.
     */
    @Test
    public void theScannedSerialsAreReported() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        // taskAction returns the intent the task's action would start; the next line checks that
        // it targets this screen.
        Intent intent = SelberixTestSupport.taskAction(300L);
        assertEquals(SellerTaskScanSubmitActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SellerTaskScanSubmitActivity> controller = Robolectric.buildActivity(SellerTaskScanSubmitActivity.class, intent).setup();
        SellerTaskScanSubmitActivity activity = controller.get();

        // add puts in one empty row, so the submit that follows is refused with
        // bountytask_submit_null.
        activity.findViewById(R.id.add).performClick();
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.bountytask_submit_null), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.contentLayout.getChildAt(0).findViewById(R.id.result)).setText("860000000000017");

        // Camera permission is granted first so the scan button starts ScanActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.scan).performClick();
            Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
            // Each pass answers the scan with the same serial. Afterwards only two rows exist, the
            // typed one and one scanned, because the repeat is not added.
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("data", "860000000000033"));
        }
        assertEquals(2, activity.contentLayout.getChildCount());

        // Submit opens a confirm dialog, and only its positive button sends the report.
        activity.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen finishes after the send, so the backend row is read only after this wait.
        assertTrue(waitFor(activity::isFinishing));
        JSONObject record = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals("300", record.getString("t_id"));
        // submit_content holds the serials as a JSON array string, the typed one first and the
        // scanned one second.
        JSONArray serials = new JSONArray(record.getString("submit_content"));
        assertEquals("860000000000017", serials.getString(0));
        assertEquals("860000000000033", serials.getString(1));
        controller.destroy();
    }
}
