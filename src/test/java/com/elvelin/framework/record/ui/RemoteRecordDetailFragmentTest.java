/*
 * Tests the detail dialog for one logged remote request, hosted on a plain SuperActivity. The test
 * shows the dialog, runs the main looper until the dialog's view exists, and taps one row to copy
 * that field. It then presses the copy button, which copies the record's toString and dismisses
 * the dialog.
 */
package com.elvelin.framework.record.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.record.database.RemoteRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteRecordDetailFragmentTest {

    /**
     * Climbs from the view that shows the text up to the list's direct child, which is the row
     * itself, because scrolling and tapping act on whole rows.
     */
    private static View row(ListView list, String text) {
        View view = CoUserTestSupport.withText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A logged request's detail (no screen of the program opens it): a field tapped is copied, copy takes the whole record and closes. */
    @Test
    public void copiesTheRecordsFields() throws Exception {
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        // The request body {"seller_id":"7"} is the text later looked up in the list; the other
        // constructor arguments only fill the record.
        RemoteRecord record = new RemoteRecord("https://api.seller.example/RewardTaskService.asmx", "POST", "{\"seller_id\":\"7\"}", "",
                1000L, 1200L, 321, "3.2.1", "{\"Code\":\"0000\"}", "ok");
        RemoteRecordDetailFragment dialog = RemoteRecordDetailFragment.newInstance(record);
        dialog.show(activity.getSupportFragmentManager(), "record");
        // show commits the fragment asynchronously; idling the main looper makes its view
        // available to getView.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.getView().findViewById(android.R.id.list);
        // The record is laid out as nine rows.
        assertEquals(9, list.getAdapter().getCount());
        // the request's row, brought on the dialog's screen and tapped (the list clicks once its pressed state has shown)
        GoodsTestSupport.scrollTo(row(list, "{\"seller_id\":\"7\"}"));
        GoodsTestSupport.tapRow(row(list, "{\"seller_id\":\"7\"}"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // After the tap, the clipboard holds only that field's text.
        assertEquals("{\"seller_id\":\"7\"}", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.getView().findViewById(com.selberix.asdsellerapk.R.id.copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The copy button replaces the clipboard with the whole record's toString, and after the
        // looper idles the dialog is no longer added.
        assertEquals(record.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isAdded());
    }
}
