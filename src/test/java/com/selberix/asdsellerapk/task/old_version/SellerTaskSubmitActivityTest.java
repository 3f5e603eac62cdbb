/*
 * Exercises the stock form of display task 306, opened from the task's action intent. The first
 * test loads the seller info, fills each model's stock with 1, 2, 3 in order, confirms the submit
 * and reads the saved form back from the backend. Reopening the task must then show the form under
 * review with the typed values locked. The second test seeds a completed join for task 306 and
 * checks that the button opens TaskFinishDialogFragment, which its confirm button closes.
 */
package com.selberix.asdsellerapk.task.old_version;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SellerTaskSubmitActivityTest {

    /** The stock form of the seeded display task, opened from its detail: every model's stock typed, confirmed and kept as the seller's record, which the detail then opens under review. */
    @Test
    public void theStockOfEachModelIsReported() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        // Seller info is forced to load and awaited before the form opens, so the screen starts
        // with it already present.
        App.instance.loadSellerInfo(true);
        assertTrue(waitFor(() -> App.instance.sellerInfoData.getValue() != null));
        Intent intent = SelberixTestSupport.taskAction(306L);
        assertEquals(SellerTaskSubmitActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SellerTaskSubmitActivity> controller = Robolectric.buildActivity(SellerTaskSubmitActivity.class, intent).setup();
        SellerTaskSubmitActivity activity = controller.get();
        // Two children are two brand groups, each holding its models under childContent.
        assertTrue(waitFor(() -> activity.contentLayout.getChildCount() == 2));
        assertEquals("星辰", ((TextView) activity.contentLayout.getChildAt(0).findViewById(R.id.brand)).getText().toString());

        // Stocks are numbered across all groups. The first group has two models, which get 1 and 2
        // (2 is checked in the saved form), so the first model of the second group gets 3 (checked
        // on reopening).
        int stock = 1;
        for (int i = 0; i < activity.contentLayout.getChildCount(); i++) {
            ViewGroup models = activity.contentLayout.getChildAt(i).findViewById(R.id.childContent);
            for (int j = 0; j < models.getChildCount(); j++) {
                // Checked before each box is filled, including the last, so the button must stay
                // disabled while any stock is still empty.
                assertFalse(activity.submitButton.isEnabled());
                ((EditText) models.getChildAt(j).findViewById(R.id.stock)).setText(String.valueOf(stock++));
            }
        }
        // The button turns enabled only once every model has a stock.
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // canSubmit turns false once the send succeeds, which is the signal that the record has
        // been written.
        assertTrue(waitFor(() -> !activity.canSubmit));
        JSONObject record = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals("306", record.getString("t_id"));
        JSONArray form = new JSONArray(record.getString("submit_content"));
        // sorts lists a group's models in order; index 1 of the first group was given 2.
        assertEquals("2", form.getJSONObject(0).getJSONArray("sorts").getJSONObject(1).getString("stock"));
        controller.destroy();

        // Reopening the same task reads the seller's record back, so the button shows to_review
        // and each stock box shows the stored value, disabled.
        ActivityController<SellerTaskSubmitActivity> again = Robolectric.buildActivity(SellerTaskSubmitActivity.class, SelberixTestSupport.taskAction(306L)).setup();
        assertTrue(waitFor(() -> again.get().contentLayout.getChildCount() == 2));
        assertEquals(again.get().getString(R.string.to_review), again.get().submitButton.getText().toString());
        ViewGroup models = again.get().contentLayout.getChildAt(1).findViewById(R.id.childContent);
        assertEquals("3", ((EditText) models.getChildAt(0).findViewById(R.id.stock)).getText().toString());
        assertFalse(models.getChildAt(0).findViewById(R.id.stock).isEnabled());
        again.destroy();
    }

    /** A display task the seller completed: its form shows the completion, and its button the finish dialog, which closes. */
    @Test
    public void aCompletedTaskShowsTheFinishDialog() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        long id = SelberixTestSupport.join(seller, "门店陈列覆盖", "15", 5, "2026-03-01 10:00:00");
        // The join is pointed at task 306 so that the task's action opens this form with the
        // seller's completed record.
        BackendServer.store().find("task_joins", "id", String.valueOf(id)).put("t_id", 306);
        ActivityController<SellerTaskSubmitActivity> controller = Robolectric.buildActivity(SellerTaskSubmitActivity.class, SelberixTestSupport.taskAction(306L)).setup();
        SellerTaskSubmitActivity activity = controller.get();
        // With that record the button reads task_compeled instead of offering a submit.
        assertEquals(activity.getString(R.string.task_compeled), activity.submitButton.getText().toString());
        activity.submitButton.performClick();
        waitFor(() -> true);
        // The finish dialog is found using its full class name as the tag.
        TaskFinishDialogFragment finish = (TaskFinishDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TaskFinishDialogFragment.class.getName());
        finish.requireView().findViewById(R.id.confirm).performClick();
        // Confirming dismisses the dialog asynchronously, so its absence is polled.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(TaskFinishDialogFragment.class.getName()) == null));
        controller.destroy();
    }
}
