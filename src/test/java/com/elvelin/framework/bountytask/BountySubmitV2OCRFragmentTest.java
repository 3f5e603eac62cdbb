/*
 * Runs the quick-report fragment for task 305 with OCR checking on. start stores the task detail
 * and builds the activity with ocr_check 1. fill types a fresh serial and answers the three photo
 * slots one at a time. The first test submits at once and expects three images and no gift. The
 * second ticks the gift box, adds the customer's name, phone and signed receipt, and expects four
 * images. uploadedSlots counts the slot icons that carry a tag, which is how fill waits for each
 * upload before answering the next.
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

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.bountytask.activity.BountySubmitV2Activity;
import com.elvelin.framework.util.PrefsManager;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BountySubmitV2OCRFragmentTest {

    /**
     * The quick report of task 305 when the task checks it by OCR, as the launched task's screen
     * starts it: submit waits for the serial and the box, receipt and serial photos uploaded, then
     * the report is kept with the three and the screen closes.
     */
    @Test
    public void aSaleIsReportedWithItsThreePhotos() throws Exception {
        String seller = signIn();
        ActivityController<BountySubmitV2Activity> controller = start();
        BountySubmitV2Activity activity = controller.get();
        // With ocr_check 1 the first fragment is expected to be the OCR one; the cast fails if the
        // activity hosts the plain fragment.
        BountySubmitV2OCRFragment fragment = (BountySubmitV2OCRFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals("星辰X1快速提报", fragment.actionbar_title.getText().toString());

        String serial = fill(fragment, activity);
        fragment.submit.performClick();
        assertTrue(waitFor(activity::isFinishing));
        JSONObject report = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals("305", report.getString("t_id"));
        assertEquals(serial, report.getString("submit_content"));
        assertEquals(3, report.getJSONArray("imglist").length());
        assertEquals(0, report.getInt("isgift"));
        controller.destroy();
    }

    /** A sale with a gift also needs the customer's name, phone and signed receipt, all sent with it. */
    @Test
    public void aGiftNeedsTheCustomerAndHisSignature() throws Exception {
        String seller = signIn();
        ActivityController<BountySubmitV2Activity> controller = start();
        BountySubmitV2Activity activity = controller.get();
        BountySubmitV2OCRFragment fragment = (BountySubmitV2OCRFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fill(fragment, activity);
        // Ticking the gift box adds requirements, so submit is disabled again until the receipt
        // arrives.
        fragment.cb_gift.setChecked(true);
        fragment.consumername.setText("王芳");
        fragment.consumerphone.setText("13800001111");
        assertFalse(fragment.submit.isEnabled());
        // The signed receipt is answered with request code 5; its upload is the last thing submit
        // waits for.
        fragment.onActivityResult(5, Activity.RESULT_OK, picked(activity));
        assertTrue(waitFor(() -> fragment.submit.isEnabled()));

        fragment.submit.performClick();
        assertTrue(waitFor(activity::isFinishing));
        JSONObject report = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals(1, report.getInt("isgift"));
        // The three photos from fill plus the receipt make the four images.
        assertEquals(4, report.getJSONArray("imglist").length());
        assertEquals("王芳", report.getString("consumername"));
        controller.destroy();
    }

    private static ActivityController<BountySubmitV2Activity> start() throws Exception {
        // The task detail goes into the preferences before the build so the fragment finds task
        // 305 when it starts.
        PrefsManager.getInstance().putString("BountySubmitDesc", new JSONObject().put("id", 305).put("task_state", 8).put("state", 0).toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BountySubmitV2Activity.class)
                .putExtra("title", "星辰X1快速提报").putExtra("stateType", "1").putExtra("ocr_check", 1);
        return Robolectric.buildActivity(BountySubmitV2Activity.class, intent).setup();
    }

    /** Types a new serial and uploads the three photos, submit waiting for the last; the serial typed. */
    private static String fill(BountySubmitV2OCRFragment fragment, Activity activity) throws Exception {
        // A clock-based serial, for example "86" plus "4567890123456", so repeated runs don't
        // reuse one.
        String serial = "86" + (System.nanoTime() % 10000000000000L);
        fragment.scan_input.setText(serial);
        // Slots 1 to 3 are answered in order. Submit must still be disabled before each one, so it
        // enables only once the third upload lands.
        for (int slot = 1; slot <= 3; slot++) {
            assertFalse(fragment.submit.isEnabled());
            fragment.onActivityResult(slot, Activity.RESULT_OK, picked(activity));
            // The loop counter is copied to an effectively final local so the lambda below can
            // capture it.
            int uploaded = slot;
            // Waiting for the tagged count to reach the slot number lets each upload finish before
            // the next is answered; after slot 2, for example, two of the three icons carry a tag.
            assertTrue(waitFor(() -> uploadedSlots(fragment) == uploaded));
        }
        // With all three uploaded, submit is already enabled, so no wait is needed.
        assertTrue(fragment.submit.isEnabled());
        return serial;
    }

    private static int uploadedSlots(BountySubmitV2OCRFragment fragment) {
        int n = 0;
        // Only llyt_upload2, 3 and 4 are counted, and a tagged icon counts as uploaded, giving a
        // result from 0 to 3.
        for (android.view.View slot : new android.view.View[]{fragment.llyt_upload2, fragment.llyt_upload3, fragment.llyt_upload4}) {
            n += slot.findViewById(com.selberix.asdsellerapk.R.id.item_icon).getTag() != null ? 1 : 0;
        }
        return n;
    }
}
