/*
 * Checks the scanner screen both ways: it is reached from a sales report's scan button with the
 * camera granted, and it is left when the camera is refused. Success is judged by ScanFragment
 * appearing under its class-name tag. Refusal is judged by the activity finishing with no such
 * fragment present.
 */
package com.selberix.asdsellerapk.scan;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.v3.task.report.ReportSalesActivity;

import app.shared.core.scan.ScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /** A report's scan button opens the scanner, which shows once the camera may be used. */
    @Test
    public void theReportsScanButtonOpensTheScanner() throws Exception {
        SelberixTestSupport.signedIn();
        // Granted before either activity is built, so the scanner does not have to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The report takes its task as "t_id" (304 here), not the "id" extra used for task
        // details.
        Intent report = new Intent(RuntimeEnvironment.getApplication(), ReportSalesActivity.class).putExtra("t_id", 304L);
        ActivityController<ReportSalesActivity> reportController = Robolectric.buildActivity(ReportSalesActivity.class, report).setup();
        // nextStarted reads the intent from the report activity, which stays alive until the end
        // of the test.
        reportController.get().binding.scan.performClick();
        Intent scan = nextStarted(reportController.get());
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, scan).setup();
        // Adding the fragment may happen after setup returns, so it is awaited.
        assertTrue(waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag(ScanFragment.class.getName()) != null));
        controller.destroy();
        reportController.destroy();
    }

    /** A camera refused is asked for once more, and refused again the scanner closes. */
    @Test
    public void aRefusedCameraClosesTheScanner() throws Exception {
        // Denied before the scanner is built, so its own check finds the camera unavailable.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity activity = controller.get();
        // The result a refused prompt would bring is delivered by calling
        // onRequestPermissionsResult directly.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The latest dialog is the one the refusal brought up, and its positive button must lead
        // to the scanner finishing.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(ScanFragment.class.getName()));
        controller.destroy();
    }
}
