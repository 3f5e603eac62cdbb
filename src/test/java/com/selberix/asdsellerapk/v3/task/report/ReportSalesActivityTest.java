/*
 * Exercises the sales report screen for seeded tasks. report opens the screen with the task id as
 * the t_id extra and waits until the task detail has loaded and the photo list shows two rows.
 * pickPhoto then goes through the add slot, the photo chooser dialog and an album result fed back
 * by hand. A submit is judged by the latest toast, by whether the activity finishes, and by the
 * join the backend store holds for the seller afterwards. Each test destroys its own controller,
 * because the class keeps none for an after hook.
 */
package com.selberix.asdsellerapk.v3.task.report;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import backend.BackendServer;
import photo.chooser.ChoosePhotoFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportSalesActivityTest {

    /** The report of a seeded task (302 counts, 304 serials), as a row of the home tab's task list opens it (extra "t_id"), its detail arrived with a photo slot. */
    private static ActivityController<ReportSalesActivity> report(long taskId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportSalesActivity.class).putExtra("t_id", taskId);
        ActivityController<ReportSalesActivity> controller = Robolectric.buildActivity(ReportSalesActivity.class, intent).setup();
        // Both conditions must hold: the detail in the view model and an adapter count of 2.
        // pickPhoto then takes the last of these rows as its add slot.
        assertTrue(waitFor(() -> controller.get().viewModel.taskDetail.getValue() != null
                && controller.get().binding.recyclerView.getAdapter().getItemCount() == 2));
        return controller;
    }

    /** A photo picked from the album through the photo slot. */
    private static void pickPhoto(ReportSalesActivity activity) throws Exception {
        RecyclerView photos = activity.binding.recyclerView;
        // The add slot sits last in the upload list, so its index is the size minus one; with two
        // rows that is 1.
        int add = activity.uploadAdapter.getCurrentList().size() - 1;
        assertEquals(UploadItem.ADD, activity.uploadAdapter.getCurrentList().get(add).type);
        // A holder exists only after the RecyclerView has laid out that position, so the click
        // waits for it.
        assertTrue(waitFor(() -> photos.findViewHolderForAdapterPosition(add) != null));
        photos.findViewHolderForAdapterPosition(add).itemView.performClick();
        // The latest toast serves as the failure message, so a chooser that never opens shows what
        // the screen said.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(ChoosePhotoFragment.class.getCanonicalName()) != null));
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ChoosePhotoFragment.class.getCanonicalName());
        // tab2 of the chooser starts the album pick, which the next started activity captures.
        chooser.requireView().findViewById(R.id.tab2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The album result is delivered by hand with RESULT_OK and a photo URI from
        // SelberixTestSupport.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(SelberixTestSupport.photo("shelf")));
        // The pick counts as done once one selected image has a source and an IMAGE row has joined
        // the upload list.
        assertTrue(waitFor(() -> activity.selectedImages.size() == 1 && activity.selectedImages.get(0).source != null
                && activity.uploadAdapter.getCurrentList().stream().anyMatch(item -> item.type == UploadItem.IMAGE)));
    }

    /** A count with a photo picked from the album is reported: the photo is kept and the report is the seller's record; a count of 0 is refused for the stand-in's reason. */
    @Test
    public void aCountWithItsPhotoIsReported() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        ActivityController<ReportSalesActivity> controller = report(302L);
        ReportSalesActivity activity = controller.get();
        pickPhoto(activity);
        // A count of 0 is refused with 请输入数量 even though a photo is attached, and the screen stays
        // open.
        activity.binding.count.setText("0");
        activity.binding.submit.performClick();
        assertTrue(waitFor(() -> "请输入数量".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());

        // 3 passes, and the store's join for this seller then holds t_id 302 and submit_content 3.
        activity.binding.count.setText("3");
        activity.binding.submit.performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(activity::isFinishing));
        JSONObject record = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals("302", record.getString("t_id"));
        assertEquals("3", record.getString("submit_content"));
        controller.destroy();
    }

    /** A count task is not reported without its count, nor with fewer photos than it asks for. */
    @Test
    public void aCountTaskNeedsItsCountAndItsPhotos() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        ActivityController<ReportSalesActivity> controller = report(302L);
        // The count is checked before the photos. An empty count gives the count hint, and count 2
        // without a photo gives the minimum-of-1 photo message.
        controller.get().binding.submit.performClick();
        assertEquals(controller.get().getString(R.string.report_sales_count_hint), ShadowToast.getTextOfLatestToast());
        controller.get().binding.count.setText("2");
        controller.get().binding.submit.performClick();
        assertEquals(controller.get().getString(R.string.report_sales_upload_min_count, "1"), ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        // No join was stored, so neither refusal reached the backend.
        assertEquals(null, BackendServer.store().find("task_joins", "seller_id", seller));
        controller.destroy();
    }

    /** The serial task offers its photo slot: a serial with its photo is reported. */
    @Test
    public void aSerialWithItsPhotoIsReported() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        // Task 304 takes a serial in the imei field instead of a count, and its photo slot works
        // the same way.
        ActivityController<ReportSalesActivity> controller = report(304L);
        ReportSalesActivity activity = controller.get();
        pickPhoto(activity);
        activity.binding.imei.setText("861230000000304");
        activity.binding.submit.performClick();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), waitFor(activity::isFinishing));
        // The serial itself is stored as submit_content.
        assertEquals("861230000000304", BackendServer.store().find("task_joins", "seller_id", seller).getString("submit_content"));
        controller.destroy();
    }
}
