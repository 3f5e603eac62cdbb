/*
 * Opens the task detail screen by task id against the in-process backend and follows its action
 * button to the sales report. Task 304 starts the report directly. Task 305 first shows
 * UploadWayDialog, and tapping its second tab starts the report and closes the dialog. In both
 * cases the started intent must carry the loaded task data, with the same id that was requested.
 */
package com.selberix.asdsellerapk.task.detail;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.sale_upload.SalesUploadActivity;

import androidx.fragment.app.DialogFragment;

import app.daltelio.upload.UploadWayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

    /** A task (as the home page's task dialogs open it) shows, and its action opens the sales report for it. */
    @Test
    public void taskShowsAndStartOpensSalesUpload() throws Exception {
        // The backend is started before signing in. The ids 304 and 305 name tasks it already
        // holds, since the test seeds none.
        backend.BackendServer.start();
        com.selberix.asdsellerapk.SelberixTestSupport.signedIn();
        // The id extra is passed as a long; the later checks compare against 304L.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", 304L);
        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
        final TaskDetailActivity activity = controller.get();
        // Content visibility marks the detail as loaded.
        assertTrue(waitFor(() -> activity.content.getVisibility() == View.VISIBLE));

        assertEquals("星辰X1销售提报", activity.name.getText().toString());
        // The info line joins the task type and a second label with two spaces, a bar and two
        // spaces.
        assertEquals("销售提报  |  提报串号", activity.info.getText().toString());
        assertEquals(activity.getString(R.string.start_task), activity.action.getText().toString());
        activity.action.performClick();
        Intent next = nextStarted(activity);
        assertEquals(SalesUploadActivity.class.getName(), next.getComponent().getClassName());
        // The report receives the whole detail as a Serializable under "data", not just the id.
        assertEquals(304L, ((TaskDetailRes.Data) next.getSerializableExtra("data")).id);
        controller.destroy();
    }

    /** A quick-sale task asks for the way; the usual way (the second) opens the sales report, and the dialog closes. */
    @Test
    public void theUsualWayOfAQuickSaleTaskOpensSalesUpload() throws Exception {
        backend.BackendServer.start();
        com.selberix.asdsellerapk.SelberixTestSupport.signedIn();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", 305L);
        ActivityController<TaskDetailActivity> controller = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
        final TaskDetailActivity activity = controller.get();
        // This wait also requires the view model's detail value, so the click runs with the task
        // data already set.
        assertTrue(waitFor(() -> activity.viewModel.detailLiveData.getValue() != null && activity.content.getVisibility() == View.VISIBLE));
        activity.action.performClick();
        // The dialog is looked up using its simple class name as the tag.
        String tag = UploadWayDialog.class.getSimpleName();
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView().findViewById(R.id.tab2).performClick();
        Intent next = nextStarted(activity);
        assertEquals(SalesUploadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(305L, ((TaskDetailRes.Data) next.getSerializableExtra("data")).id);
        // The dialog is removed asynchronously, so its absence is polled after the start is
        // checked.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null));
        controller.destroy();
    }
}
