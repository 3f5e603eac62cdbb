/*
 * Drives the quick-sale upload screen under Robolectric. Each test signs a seller in and opens the
 * seeded task 305's detail. It then picks the quick way in the way dialog and builds the upload
 * activity from the intent that dialog starts. A photo is fed by catching the camera intent a slot
 * fires, copying a generated label image onto the activity's photoFile and returning RESULT_OK;
 * the view model's serial statuses are then awaited. Outcomes are read from the screen, from
 * toasts and from the task_joins records in BackendServer's store.
 */
package com.selberix.asdsellerapk.quick_sale_upload;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;
import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;

import app.daltelio.upload.UploadWayDialog;
import backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class DalteLioUploadActivityTest {

    /** The quick report of the seeded quick-sale task, opened from its detail: its action asks for the way, the quick one is taken. */
    private ActivityController<DalteLioUploadActivity> quickReport() throws Exception {
        // The id 305 must match the t_id that the reporting test later reads back from the stored
        // record.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", 305L);
        // setup() carries the detail through create, start, resume and visible, so its views are
        // laid out before the action is clicked.
        ActivityController<TaskDetailActivity> detail = Robolectric.buildActivity(TaskDetailActivity.class, start).setup();
        // the layout shows the action before the detail has arrived; its binder gives it its click
        assertTrue(StartTestSupport.waitFor(() -> detail.get().viewModel.detailLiveData.getValue() != null
                && detail.get().action.getVisibility() == View.VISIBLE));
        detail.get().action.performClick();
        // The way dialog is tagged with its simple class name, and it is awaited because its
        // transaction may not have run yet when the click returns.
        assertTrue(StartTestSupport.waitFor(() -> detail.get().getSupportFragmentManager().findFragmentByTag(UploadWayDialog.class.getSimpleName()) != null));
        DialogFragment way = (DialogFragment) detail.get().getSupportFragmentManager().findFragmentByTag(UploadWayDialog.class.getSimpleName());
        // tab1 takes the quick way, which must start the upload activity.
        way.requireView().findViewById(R.id.tab1).performClick();
        // nextStarted is given the detail activity, so the intent is taken before that activity is
        // destroyed.
        Intent intent = nextStarted(detail.get());
        detail.destroy();
        assertEquals(DalteLioUploadActivity.class.getName(), intent.getComponent().getClassName());
        // CAMERA is granted before the upload activity is built, so a slot's tap can lead to the
        // ACTION_IMAGE_CAPTURE intent that photograph asserts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Cleared here as well as in @After, so roots cached earlier in the run are gone before
        // the upload activity resolves its photo file.
        clearFileProviderRoots();
        return Robolectric.buildActivity(DalteLioUploadActivity.class, intent).setup();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, which would hold the data folder
     * of another test's application: cleared before and after these tests.
     */
    @After
    public void clearFileProviderRoots() throws Exception {
        // The cache is private, so it is reached by reflection; if the field is renamed,
        // getDeclaredField throws NoSuchFieldException and this method fails.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map) roots.get(null)).clear();
    }

    /** Photographs a serial label with the camera for this slot's image, showing these barcodes. */
    private static void photograph(DalteLioUploadActivity activity, View slot, String... barcodes) throws Exception {
        StartTestSupport.waitFor(() -> true);
        slot.performClick();
        // getNextStartedActivity consumes the next recorded intent, so each call sees the capture
        // its own tap caused.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertTrue(capture != null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri label = SelberixTestSupport.photo("label", barcodes);
        // No data intent comes back, so the activity can only see the shot through photoFile.
        // REPLACE_EXISTING matters because Files.copy otherwise throws FileAlreadyExistsException
        // when that file already exists, as on a second shot into the same slot.
        Files.copy(new File(label.getPath()).toPath(), activity.photoFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** The box's and the device's serial labels are read and agree: the report is kept as the seller's record. */
    @Test
    public void matchingSerialPhotosAreReported() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        ActivityController<DalteLioUploadActivity> controller = quickReport();
        DalteLioUploadActivity activity = controller.get();
        // The box label carries two barcodes and the device label one. Both contain
        // 860000000000025, the value the record must hold.
        photograph(activity, activity.imageOne, "860000000000025", "SN20260301A");
        // The current status is the assertion message, so a timeout reports the state the view
        // model reached.
        assertTrue(String.valueOf(activity.viewModel.boxSerialStatus.getValue()), StartTestSupport.waitFor(() -> "识别成功".equals(activity.viewModel.boxSerialStatus.getValue())));
        photograph(activity, activity.imageTwo, "860000000000025");
        assertTrue(String.valueOf(activity.viewModel.deviceSerialStatus.getValue()), StartTestSupport.waitFor(() -> "识别成功".equals(activity.viewModel.deviceSerialStatus.getValue())));

        activity.confirmButton.performClick();
        // Saving is asynchronous, so the record is awaited before its fields are read.
        assertTrue(StartTestSupport.waitFor(() -> BackendServer.store().find("task_joins", "seller_id", seller) != null));
        JSONObject record = BackendServer.store().find("task_joins", "seller_id", seller);
        // t_id is stored as the string "305", the task id opened in quickReport.
        assertEquals("305", record.getString("t_id"));
        assertTrue(record.toString(), record.toString().contains("860000000000025"));
        controller.destroy();
    }

    /** Labels of two different devices are not reported; a photo without a barcode is not read. */
    @Test
    public void serialsThatDifferOrCantBeReadAreNotReported() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        ActivityController<DalteLioUploadActivity> controller = quickReport();
        DalteLioUploadActivity activity = controller.get();
        // This box serial, 860000000000033, is never matched: the device label first has no
        // barcode and then reads 860000000000041.
        photograph(activity, activity.imageOne, "860000000000033");
        assertTrue(String.valueOf(activity.viewModel.boxSerialStatus.getValue()), StartTestSupport.waitFor(() -> "识别成功".equals(activity.viewModel.boxSerialStatus.getValue())));
        photograph(activity, activity.imageTwo);
        // Either failure status ends the wait. The next assertion then requires "识别异常", so a label
        // without barcodes must give that status rather than "识别失败".
        StartTestSupport.waitFor(() -> "识别失败".equals(activity.viewModel.deviceSerialStatus.getValue())
                || "识别异常".equals(activity.viewModel.deviceSerialStatus.getValue()));
        assertEquals("识别异常", activity.viewModel.deviceSerialStatus.getValue());
        activity.confirmButton.performClick();
        // Confirming with an unread device photo is refused by a toast; only its prefix is
        // checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("设备串码照识别"));

        // Shooting the same slot again replaces the unread photo; this label reads, but it differs
        // from the box's.
        photograph(activity, activity.imageTwo, "860000000000041");
        assertTrue(String.valueOf(activity.viewModel.deviceSerialStatus.getValue()), StartTestSupport.waitFor(() -> "识别成功".equals(activity.viewModel.deviceSerialStatus.getValue())));
        activity.confirmButton.performClick();
        assertEquals("串码不匹配，请拍照重试", ShadowToast.getTextOfLatestToast());
        StartTestSupport.waitFor(() -> true);
        // After one more wait, no task_joins record may exist for this seller.
        assertEquals(null, BackendServer.store().find("task_joins", "seller_id", seller));
        controller.destroy();
    }

    /** At rest each photo slot shows its placeholder where a finger taps, and reads 点击拍照 below it. */
    @Test
    public void thePhotoSlotsShowTheirPlaceholderAndWordAtRest() throws Exception {
        SelberixTestSupport.signedIn();
        ActivityController<DalteLioUploadActivity> controller = quickReport();
        DalteLioUploadActivity activity = controller.get();
        // Before any shot, both slots must carry a placeholder in their drawable hierarchy.
        assertTrue(activity.imageOne.getHierarchy().hasPlaceholderImage() && activity.imageTwo.getHierarchy().hasPlaceholderImage());
        assertTrue(activity.textOne.isShown() && activity.textTwo.isShown());
        assertEquals("点击拍照", activity.textOne.getText().toString());
        assertEquals("点击拍照", activity.textTwo.getText().toString());
        controller.destroy();
    }

    /** A finger's tap on 上传串码照 folds the two photo slots; a second tap shows them again. */
    @Test
    public void theUploadTabFoldsThePhotoSlots() throws Exception {
        SelberixTestSupport.signedIn();
        ActivityController<DalteLioUploadActivity> controller = quickReport();
        DalteLioUploadActivity activity = controller.get();
        GoodsTestSupport.tap(activity.tabOneView);
        // isShown is false if any ancestor is hidden, so a slot folded by its parent counts as not
        // shown.
        assertFalse(activity.imageOne.isShown() || activity.imageTwo.isShown());
        GoodsTestSupport.tap(activity.tabOneView);
        assertTrue(activity.imageOne.isShown() && activity.imageTwo.isShown());
        controller.destroy();
    }
}
