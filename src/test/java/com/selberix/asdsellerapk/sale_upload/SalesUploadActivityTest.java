package com.selberix.asdsellerapk.sale_upload;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.task.detail.TaskDetailActivity;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import photo.chooser.ChoosePhotoFragment;

@RunWith(RobolectricTestRunner.class)
public class SalesUploadActivityTest {

    /**
     * The sales report of a serial-number task, opened from its detail: a photo picked from the
     * album, the serial typed, submitted; the photo and the report are kept on the stand-in and
     * the share page opens for the new record.
     */
    @Test
    public void reportWithPhotoIsKeptAndOpensShareOrder() throws Exception {
        BackendServer.start();
        String seller = com.selberix.asdsellerapk.SelberixTestSupport.signedIn();
        Intent start = SelberixTestSupport.taskAction(304L);
        ActivityController<SalesUploadActivity> controller = Robolectric.buildActivity(SalesUploadActivity.class, start).setup();
        final SalesUploadActivity activity = controller.get();
        assertTrue(waitFor(() -> activity.getPhotoList().findViewHolderForAdapterPosition(0) != null));

        // the add slot opens the photo chooser; "album" asks the system for images
        activity.getPhotoList().findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> true);
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ChoosePhotoFragment.class.getCanonicalName());
        chooser.requireView().findViewById(R.id.tab2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = SelberixTestSupport.photo("invoice");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(waitFor(() -> activity.getPhotoList().getAdapter().getItemCount() == 2));

        activity.imeiInput.setText("860000000000017");
        assertTrue(waitFor(activity.confirmButton::isActivated));
        activity.confirmButton.performClick();

        Intent share = nextStarted(activity);
        assertEquals(ShareOrderActivity.class.getName(), share.getComponent().getClassName());
        JSONObject record = BackendServer.store().find("task_joins", "id", String.valueOf(share.getIntExtra("detail_id", 0)));
        assertEquals(seller, record.getString("seller_id"));
        assertEquals("860000000000017", record.getString("submit_content"));
        String url = record.getJSONArray("imglist").getJSONObject(0).getString("imgstr");
        assertTrue(url, BackendServer.store().find("files", "path", Uri.parse(url).getPath()) != null);
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
