/*
 * Runs the quick-report fragment for task 305 without OCR checking. The task detail is put in the
 * preferences as BountySubmitDesc, the activity is started with ocr_check 0, and the test fills in
 * the serial and one photo before submitting. The seller's task_joins record in the backend store
 * is then read to confirm the task id, the serial and a single uploaded image.
 */
package com.elvelin.framework.bountytask;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.picked;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elvelin.framework.bountytask.activity.BountySubmitV2Activity;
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

@RunWith(RobolectricTestRunner.class)
public class BountySubmitV2FragmentTest {

    /**
     * The quick report of the seeded task 305, as the launched task's screen starts it (its detail
     * kept as BountySubmitDesc): submit waits for the serial and the first photo uploaded, then the
     * report is kept with both and the screen closes.
     */
    @Test
    public void aSaleIsReportedWithItsSerialAndPhoto() throws Exception {
        String seller = signIn();
        // The detail is stored before the activity is built, so the fragment finds task 305 as it
        // starts.
        PrefsManager.getInstance().putString("BountySubmitDesc", new JSONObject().put("id", 305).put("task_state", 8).put("state", 0).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BountySubmitV2Activity.class)
                .putExtra("title", "星辰X1快速提报").putExtra("stateType", "1").putExtra("ocr_check", 0);
        ActivityController<BountySubmitV2Activity> controller = Robolectric.buildActivity(BountySubmitV2Activity.class, intent).setup();
        BountySubmitV2Activity activity = controller.get();
        // The report fragment is taken as the first one the manager holds; with ocr_check 0 it is
        // the plain fragment, not the OCR one.
        BountySubmitV2Fragment fragment = (BountySubmitV2Fragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("星辰X1快速提报", fragment.actionbar_title.getText().toString());

        // The serial varies with the clock. For example, nanoTime 1234567890123456 gives "86" plus
        // "4567890123456", so repeated runs don't type the same serial.
        String serial = "86" + (System.nanoTime() % 10000000000000L);
        fragment.scan_input.setText(serial);
        // A serial alone leaves submit disabled; the photo upload below is what enables it.
        assertFalse(fragment.submit.isEnabled());
        fragment.llyt_upload1.performClick();
        // The click on the first slot asks for a picture. The test answers it directly with
        // request code 0 and the picked image.
        fragment.onActivityResult(0, Activity.RESULT_OK, picked(activity));
        assertTrue(waitFor(() -> fragment.submit.isEnabled()));

        fragment.submit.performClick();
        // The activity finishing marks the report as accepted, so the store is read only after it.
        assertTrue(waitFor(activity::isFinishing));
        JSONObject report = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals("305", report.getString("t_id"));
        assertEquals(serial, report.getString("submit_content"));
        assertEquals(1, report.getJSONArray("imglist").length());
        controller.destroy();
    }
}
