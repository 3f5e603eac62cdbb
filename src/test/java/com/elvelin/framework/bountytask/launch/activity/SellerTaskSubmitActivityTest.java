/*
 * Runs the display task's stock form under Robolectric, built from the intent helper for task 306.
 * fill waits for the brand and model views the activity loads, then types a stock into each model.
 * The first test checks that submit stays disabled until every stock has text, then confirms the
 * dialog and reads the brands and stocks back from the stored join record. The second test seeds
 * an existing join in review so that the backend refuses the submit. Because the record is looked
 * up by the signed-in seller's id, each test gets its own join.
 */
package com.elvelin.framework.bountytask.launch.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.selberix.asdsellerapk.R;

import backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SellerTaskSubmitActivityTest {

    /**
     * Elvelin's stock form of the seeded display task 306, started by the intent the launched
     * task's screen builds: each brand's models to fill, submit only once every stock is typed,
     * then the stocks are reported once confirmed and the screen closes.
     */
    @Test
    public void theStocksAreReported() throws Exception {
        String seller = signIn();
        ActivityController<SellerTaskSubmitActivity> controller = Robolectric.buildActivity(SellerTaskSubmitActivity.class, intent()).setup();
        SellerTaskSubmitActivity activity = controller.get();
        // fill types "5" into the first two models and leaves the third empty, which is why submit
        // must still be disabled here.
        List<EditText> stocks = fill(activity, "5", "");
        assertFalse(activity.findViewById(R.id.submit).isEnabled());
        // Zero counts as a typed stock: once the third model holds "0", every field has text and
        // submit turns enabled.
        stocks.get(2).setText("0");
        assertTrue(activity.findViewById(R.id.submit).isEnabled());

        activity.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(activity::isFinishing));
        JSONObject record = BackendServer.store().find("task_joins", "seller_id", seller);
        assertEquals("306", record.getString("t_id"));
        // submit_content holds one object per brand, each with a "sorts" array of its models. With
        // three models over two brands, brand 0 holds two models (stocks 0 and 1, both "5") and
        // brand 1 holds one (stock 2, "0").
        JSONArray brands = new JSONArray(record.getString("submit_content"));
        assertEquals("星辰", brands.getJSONObject(0).getString("brand"));
        assertEquals("5", brands.getJSONObject(0).getJSONArray("sorts").getJSONObject(1).getString("stock"));
        assertEquals("0", brands.getJSONObject(1).getJSONArray("sorts").getJSONObject(0).getString("stock"));
        controller.destroy();
    }

    /** A seller whose report on the task is under review can't report it again: the backend's reason shows and the form stays. */
    @Test
    public void aSecondReportIsRefused() throws Exception {
        String seller = signIn();
        // The join row is added under the store's lock, in state 2 for this seller and task 306,
        // so the backend already finds a report when the form is sent.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("task_joins").put(new JSONObject().put("id", BackendServer.store().nextId("task_join"))
                    .put("seller_id", seller).put("t_id", 306).put("state", 2));
        }
        ActivityController<SellerTaskSubmitActivity> controller = Robolectric.buildActivity(SellerTaskSubmitActivity.class, intent()).setup();
        SellerTaskSubmitActivity activity = controller.get();
        // All three stocks get "1" so submit is enabled and the confirm dialog can open.
        fill(activity, "1", "1");
        activity.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal comes back asynchronously, so the test polls the latest toast until it shows
        // the backend's text; the activity must then still be running.
        assertTrue(waitFor(() -> "已参与该任务".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    /**
     * The same extras the scan test uses, with taskid 306 so both tests here open the same seeded
     * display task.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), SellerTaskSubmitActivity.class)
                .putExtra("taskid", "306").putExtra("stateType", 1).putExtra("t_type", 0).putExtra("task_state", 8);
    }

    /** Waits for the form's three models and types the stock of all but the last, which gets its own. */
    private static List<EditText> fill(SellerTaskSubmitActivity activity, String stock, String last) throws Exception {
        LinearLayout brands = activity.findViewById(R.id.content);
        // The brand views arrive after the form's load, so this waits until both are attached
        // before walking them.
        assertTrue(waitFor(() -> brands.getChildCount() == 2));
        List<EditText> stocks = new ArrayList<>();
        for (int i = 0; i < brands.getChildCount(); i++) {
            // Each brand view holds its models in childContent, and each model row holds a stock
            // field. They are collected in brand order, then model order, which the index checks
            // in the first test depend on.
            LinearLayout models = brands.getChildAt(i).findViewById(R.id.childContent);
            for (int j = 0; j < models.getChildCount(); j++) {
                stocks.add(models.getChildAt(j).findViewById(R.id.stock));
            }
        }
        assertEquals(3, stocks.size());
        for (int i = 0; i < stocks.size(); i++) {
            // Every index below size - 1 gets stock and the last gets last. With three fields,
            // indices 0 and 1 get stock and index 2 gets last.
            stocks.get(i).setText(i < stocks.size() - 1 ? stock : last);
        }
        return stocks;
    }
}
