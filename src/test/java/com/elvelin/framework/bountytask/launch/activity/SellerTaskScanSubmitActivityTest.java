/*
 * Runs the scan-task report screen under Robolectric from sign-in to the stored record. The
 * activity is built from the same extras the task's screen passes. Serial rows are filled two
 * ways: one by typing into the first row, and one by a scanner broadcast that adds a row. The
 * submit dialog is then confirmed, and the join record the backend wrote for this seller is read
 * back from the shared store. The empty-row check has to be hit before any serial is filled in, or
 * the toast would never show.
 */
package com.elvelin.framework.bountytask.launch.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.selberix.asdsellerapk.R;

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
     * Elvelin's scan form for the seeded scan task 300, started by the intent the launched task's
     * screen builds: a serial typed and one the scanner broadcasts are reported once confirmed, not
     * while a row is empty; the screen closes.
     */
    @Test
    public void theScannedSerialsAreReported() throws Exception {
        // The returned seller id is the key used at the end to find this seller's task_joins
        // record.
        String seller = signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerTaskScanSubmitActivity.class)
                .putExtra("taskid", "300").putExtra("stateType", 1).putExtra("t_type", 0).putExtra("task_state", 8);
        ActivityController<SellerTaskScanSubmitActivity> controller = Robolectric.buildActivity(SellerTaskScanSubmitActivity.class, intent).setup();
        SellerTaskScanSubmitActivity activity = controller.get();
        LinearLayout rows = activity.findViewById(R.id.llyt_content);

        // The add click leaves one empty row, so the submit that follows fails the empty-row check
        // and shows the null toast instead of opening the confirm dialog.
        activity.findViewById(R.id.add).performClick();
        activity.findViewById(R.id.submit).performClick();
        assertEquals(activity.getString(R.string.bountytask_submit_null), ShadowToast.getTextOfLatestToast());
        ((EditText) rows.getChildAt(0).findViewById(R.id.result)).setText("860000000000017");
        // The scanner result is only taken when the broadcast's "from" extra names this activity's
        // class; it is appended as a second row, and waitFor polls until that row is there.
        activity.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_SCANNER_SUCCESS")
                .putExtra("from", SellerTaskScanSubmitActivity.class.getName()).putExtra("result", "860000000000033"));
        assertTrue(waitFor(() -> rows.getChildCount() == 2));

        activity.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(activity::isFinishing));
        JSONObject record = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals("300", record.getString("t_id"));
        // submit_content is stored as a JSON array string in row order: index 0 is the typed
        // serial and index 1 the broadcast one.
        assertEquals("860000000000033", new JSONArray(record.getString("submit_content")).getString(1));
        controller.destroy();
    }
}
