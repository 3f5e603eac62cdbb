/*
 * Runs the older submit screen for sale task 304. The task is put in preferences under
 * BountySubmitDesc before the activity is built, so setup already sees it; the remark asserted
 * next comes from there. A first submit without a picture must produce the minimum-image toast.
 * Then a picked image is fed through onActivityResult, the report is submitted again, the dialog
 * is confirmed, and the stored report is checked. Confirmation is asynchronous, so the dialog and
 * the finishing state are polled with waitFor.
 */
package com.elvelin.framework.bountytask.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.picked;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
public class BountySubmitActivityBackupTest {

    /**
     * The sale report the launched task's screen opens for a task of type 1 (started by the intent
     * it builds: that screen's task detail comes under keys the stand-in can't name), its task as
     * that screen keeps it (BountySubmitDesc): refused without a photo, then the serial typed in
     * its text box is sent with the photo once confirmed, and the screen closes.
     */
    @Test
    public void aSaleIsReportedWithItsSerialAndPhoto() throws Exception {
        String seller = signIn();
        PrefsManager.getInstance().putString("BountySubmitDesc", new JSONObject().put("id", 304).put("d_id", "").put("task_state", "8")
                .put("min_num_img", 1).put("state", "0").put("input_visible", "1").put("text_title", "请输入串号").put("remark", "售出星辰X1后提报串号与发票照片").put("img_count", "3").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BountySubmitActivityBackup.class)
                .putExtra("title", "星辰X1销售提报").putExtra("", "304").putExtra("stateType", "1");
        ActivityController<BountySubmitActivityBackup> controller = Robolectric.buildActivity(BountySubmitActivityBackup.class, intent).setup();
        BountySubmitActivityBackup activity = controller.get();
        assertEquals("售出星辰X1后提报串号与发票照片", ((TextView) activity.findViewById(R.id.bountytask_show)).getText().toString());
        TextView submit = activity.findViewById(R.id.bountytask_success_but);

        // The serial is 86 followed by at most thirteen digits taken from nanoTime, so this run's
        // report carries a value different from earlier runs.
        String serial = "86" + (System.nanoTime() % 10000000000000L);
        ((TextView) activity.findViewById(R.id.bountytxt)).setText(serial);
        submit.performClick();
        // With min_num_img at 1, the toast is the two message halves joined around the number 1. A
        // typed serial alone does not get past this check.
        assertEquals(activity.getString(R.string.bountytask_submit_imgNum1) + 1 + activity.getString(R.string.bountytask_submit_imgNum2),
                ShadowToast.getTextOfLatestToast());

        // picked supplies one image through the activity's result callback, which is why imglist
        // later holds exactly one entry.
        activity.onActivityResult(188, Activity.RESULT_OK, picked(activity));
        submit.performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The report is found by seller_id, so it is looked up through the seller signed in at the
        // start of this test.
        JSONObject report = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals("304", report.getString("t_id"));
        assertEquals(serial, report.getString("submit_content"));
        assertEquals(1, report.getJSONArray("imglist").length());
        controller.destroy();
    }
}
