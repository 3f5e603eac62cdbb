/*
 * Checks the record detail screen against the backend store. Each test signs a seller in, seeds a
 * join through SelberixTestSupport.join and adds fields to the stored join through kept. It then
 * opens the activity with open, which keeps the controller so that finish can tear it down. The
 * detail arrives after setup returns, so each test first waits for the title with waitFor and only
 * then reads the other bound views.
 */
package com.selberix.asdsellerapk.v3.record.detail;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** One task record (opened with its detail_id from the home tab's followed records), with its photo, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailActivityTest {

    /**
     * Set by open and read by finish. It stays null when a test never opens the screen, which is
     * why finish checks it.
     */
    private ActivityController<RecordDetailActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private RecordDetailActivity open(long id) {
        // The record id travels as the long extra detail_id, and setup runs create, start and
        // resume before the activity is returned.
        controller = Robolectric.buildActivity(RecordDetailActivity.class,
                new Intent(App.instance, RecordDetailActivity.class).putExtra("detail_id", id)).setup();
        return controller.get();
    }

    /**
     * Scans the store's task_joins list for the entry with this id. The tests put extra fields on
     * the returned object before the screen opens.
     */
    private static JSONObject kept(long id) throws Exception {
        JSONArray joins = BackendServer.store().list("task_joins");
        for (int i = 0; i < joins.length(); i++) {
            if (joins.getJSONObject(i).optLong("id") == id) {
                return joins.getJSONObject(i);
            }
        }
        // An id with no stored join fails the test at once and names the id, instead of returning
        // null.
        throw new AssertionError(id);
    }

    @Test
    public void showsTheRecordWithItsReviewStepsAndReceipt() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        // A state-5 join with a 12.50 reward, which the assertions below expect to show 已完成 and
        // the receipt action.
        long id = SelberixTestSupport.join(seller, "春季促销", "12.50", 5, "2026-01-05 10:00:00");
        // Fields the screen reads: shop name, submit type, receipt path, one uploaded image, and a
        // review log of two dated entries, the second holding two steps.
        kept(id).put("shop_name", "东门店").put("submit_type", "1").put("submit_type_text", "销量")
                .put("ereceipt_path", "https://static.shop.example/receipt.png")
                .put("imglist", new JSONArray().put(new JSONObject().put("imgname", "1.jpg").put("imgstr", "https://img.seller.example/upload/shelf.jpg")))
                .put("review_log", new JSONArray()
                        .put(new JSONObject().put("update_time", "2026-01-05 10:00:00").put("reviewlog", new JSONArray()
                                .put(new JSONObject().put("title", "提交").put("description", "")))) 
                        .put(new JSONObject().put("update_time", "2026-01-06 09:00:00").put("reviewlog", new JSONArray()
                                .put(new JSONObject().put("title", "审核").put("description", "通过"))
                                .put(new JSONObject().put("title", "奖励").put("description", "12.50")))));

        RecordDetailActivity activity = open(id);
        // The title is what the test waits on, because the detail is bound after the activity is
        // already running.
        assertTrue(waitFor(() -> "春季促销".contentEquals(activity.binding.title.getText())));
        assertEquals("已完成", activity.binding.stateDescription.getText().toString());
        assertEquals("东门店", activity.binding.shopName.getText().toString());
        // The detail id view shows the join id as plain digits.
        assertEquals(String.valueOf(id), activity.binding.detailId.getText().toString());
        // The review list counts the two dated log entries, not the three steps inside them.
        assertEquals(2, activity.binding.reviewRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.binding.receiptAction.getVisibility());
        assertEquals(View.GONE, activity.binding.submitAction.getVisibility());
        // its photo
        assertTrue(String.valueOf(activity.binding.image.getController()).contains("/upload/shelf.jpg"));
    }

    /** A record waiting for more (state 9, submitted as sales) offers to submit again; another seller's record is refused. */
    @Test
    public void theStateChoosesTheActionAndOnlyTheSellersOwnRecordOpens() throws Exception {
        String seller = SelberixTestSupport.signedIn();
        // A state-9 join, which the assertions expect to show the submit action and hide the
        // receipt.
        long waiting = SelberixTestSupport.join(seller, "门店陈列", "", 9, "2026-01-05 10:00:00");
        kept(waiting).put("submit_type", "2");
        RecordDetailActivity activity = open(waiting);
        assertTrue(waitFor(() -> "门店陈列".contentEquals(activity.binding.title.getText())));
        assertEquals(View.VISIBLE, activity.binding.submitAction.getVisibility());
        assertEquals(View.GONE, activity.binding.receiptAction.getVisibility());
        // The first screen is torn down here, before the second open replaces controller, so
        // finish only destroys the second.
        controller.pause().stop().destroy();

        // Signing in again makes a new seller current, so the same join id now belongs to someone
        // else.
        String other = SelberixTestSupport.signedIn();
        RecordDetailActivity refused = open(waiting);
        // The refusal shows only as the 记录不存在 toast, and the title stays empty because nothing is
        // bound.
        assertTrue(waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", refused.binding.title.getText().toString());
    }
}
