/*
 * Tests the label list screen and the label edit screen, reached the way the customer detail's
 * "more" button starts them. Setup adds one label, 高意向, naming customers C1001 and C1003, to the
 * emptied customer_labels of seller 9002, so each test begins with exactly one row. The edit flow
 * builds the edit screen from the intent the list started for a result. The list sees the edit
 * only after receiveResult hands it that result by hand. Store checks confirm what the backend
 * kept after each save or removal.
 */
package com.elvelin.framework.customer.label_manage;

import static com.elvelin.framework.customer.CustomerTestSupport.await;
import static com.elvelin.framework.customer.CustomerTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.customer.detail.CustomerDetailActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class LabelManagementActivityTest {

    Store store;

    @Before
    public void signIn() throws Exception {
        store = CustomerTestSupport.signIn();
        // The seller id is stored as text, with two customers, so the list should show one row
        // with a count of two.
        store.list("customer_labels").put(new JSONObject().put("seller_id", String.valueOf(CustomerTestSupport.SELLER))
                .put("label", "高意向").put("customerids", new JSONArray().put("C1001").put("C1003")));
    }

    /** The labels screen as the customer detail's "more" starts it, with its labels loaded. */
    private LabelManagementActivity openFromCustomerDetail() {
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class,
                new Intent().putExtra("customerId", "C1001")).setup().get();
        detail.findViewById(R.id.more).performClick();
        // The started intent is taken from the detail's shadow and built by hand, so the label
        // screen gets exactly the extras the detail set.
        Intent started = shadowOf(detail).getNextStartedActivity();
        LabelManagementActivity labels = Robolectric.buildActivity(LabelManagementActivity.class, started).setup().get();
        // Waits until the one row is laid out, because the tests reach into rv.getChildAt(0).
        await(() -> labels.rv.getChildCount() == 1);
        return labels;
    }

    @Test
    public void editsARenamesItAndTakesACustomerOff() throws Exception {
        LabelManagementActivity labels = openFromCustomerDetail();
        assertTrue(shows(labels.rv, "高意向(2)"));
        // The row is expected to list the two members' names joined by "、".
        assertTrue(shows(labels.rv, "小雨、Amy"));

        labels.rv.getChildAt(0).findViewById(R.id.content).performClick();
        // The edit screen is started for a result; keeping this intent lets the same one be passed
        // back to the list below.
        Intent edit = shadowOf(labels).getNextStartedActivityForResult().intent;
        ActivityController<LabelManagementEditionActivity> controller = Robolectric.buildActivity(LabelManagementEditionActivity.class, edit).setup();
        LabelManagementEditionActivity edition = controller.get();
        // Both the adapter count and the laid-out child count must reach two before getChildAt(0)
        // on the list can be used.
        await(() -> edition.adapter.getItemCount() == 2 && ((androidx.recyclerview.widget.RecyclerView) edition.findViewById(R.id.rv)).getChildCount() == 2);
        ((androidx.recyclerview.widget.RecyclerView) edition.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.remove).performClick();
        ((EditText) edition.findViewById(R.id.name)).setText("复购");
        // Saves the removal of the first member together with the rename; the store checks below
        // show that C1003 remains, so the removed row was C1001.
        edition.findViewById(R.id.save).performClick();
        await(edition::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edition).getResultCode());

        JSONObject kept = store.find("customer_labels", "label", "复购");
        assertEquals(1, kept.getJSONArray("customerids").length());
        assertEquals("C1003", kept.getJSONArray("customerids").getString(0));
        // Hands the edit screen's OK result to the list, which must reload and show the new name
        // with a count of 1.
        shadowOf(labels).receiveResult(edit, Activity.RESULT_OK, null);
        await(() -> shows(labels.rv, "复购(1)"));
    }

    @Test
    public void removesALabel() throws Exception {
        LabelManagementActivity labels = openFromCustomerDetail();
        // Removing the only label empties the list and deletes the entry from the store, so find
        // returns null.
        labels.rv.getChildAt(0).findViewById(R.id.remove).performClick();
        await(() -> labels.rv.getAdapter().getItemCount() == 0);
        assertNull(store.find("customer_labels", "label", "高意向"));
    }

    @Test
    public void aNewLabelCannotTakeAnExistingName() {
        // Built with no intent, the edit screen makes a new label. The empty name is refused at
        // once with a toast, so that check needs no wait. The existing name is refused only after
        // the backend answers, so that check waits.
        LabelManagementEditionActivity edition = Robolectric.buildActivity(LabelManagementEditionActivity.class).setup().get();
        edition.findViewById(R.id.save).performClick();
        assertEquals(edition.getString(R.string.label_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) edition.findViewById(R.id.name)).setText("高意向");
        edition.findViewById(R.id.save).performClick();
        await(() -> "标签已存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the screen open.
        assertTrue(!edition.isFinishing());
    }
}
