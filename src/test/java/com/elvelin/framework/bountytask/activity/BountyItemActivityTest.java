/*
 * Checks the bounty detail screen opened for one task_join record, which intent() seeds straight
 * into the shared backend store. The screen loads asynchronously, so waitUntil polls until the
 * remaining count or the refusal toast appears. In the refusal case the record is seeded for a new
 * seller before signIn switches the session, so the signed-in seller asks for a record he does not
 * own. Counts taken from the store are read under the store's lock, since the same lists also hold
 * other tests' rows.
 */
package com.elvelin.framework.bountytask.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BountyItemActivityTest {

    /**
     * The bounty of one of the seller's completed records (started by its intent: nothing starts
     * it; a completed record is named by its own id): who joined, what is left, the reward and its
     * heat; "more" opens the submit screen for a further report.
     */
    @Test
    public void showsTheBountyOfACompletedRecord() throws Exception {
        ActivityController<BountyItemActivity> controller = Robolectric.buildActivity(BountyItemActivity.class, intent(signIn())).setup();
        BountyItemActivity activity = controller.get();
        TextView left = activity.findViewById(R.id.overplus_num);
        // The remaining count is filled in only once the backend answers, so a non-empty text
        // marks the end of the load.
        waitUntil(() -> left.getText().length() > 0);
        // reports counts every stored join of task 301, including this test's own record. For
        // example, three joins leave 72 - 3 = 69 and give three joiner logos.
        int reports = 0;
        synchronized (BackendServer.store()) {
            for (int i = 0; i < BackendServer.store().list("task_joins").length(); i++) {
                reports += BackendServer.store().list("task_joins").getJSONObject(i).optInt("t_id") == 301 ? 1 : 0;
            }
        }
        assertEquals(activity.getString(R.string.bountytask_item_left_times) + (72 - reports), left.getText().toString());
        assertEquals("128", ((TextView) activity.findViewById(R.id.hot_playuser)).getText().toString());
        assertEquals("元", ((TextView) activity.findViewById(R.id.hot_three)).getText().toString());
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.hot_rat)).getRating(), 0.01f);
        assertEquals(reports, ((RecyclerView) activity.findViewById(R.id.bountytask_users)).getAdapter().getItemCount());

        activity.findViewById(R.id.jx_but).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BountySubmitV2Activity.class.getName(), next.getComponent().getClassName());
        // The submit screen is sent stateType "5", not the "1" this screen was started with.
        assertEquals("5", next.getStringExtra("stateType"));
        controller.destroy();
    }

    /** Another seller's record is not shown: the backend's reason is. */
    @Test
    public void anotherSellersRecordIsRefused() throws Exception {
        // Seeding comes before signIn, so the record's owner differs from the seller whose session
        // the screen uses.
        Intent intent = intent(StartTestSupport.newSeller().optString("seller_id"));
        signIn();
        ActivityController<BountyItemActivity> controller = Robolectric.buildActivity(BountyItemActivity.class, intent).setup();
        waitUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        controller.destroy();
    }

    /** A seller with a completed record on the photo task 301, and the intent naming it. */
    private static Intent intent(String seller) throws Exception {
        long id;
        synchronized (BackendServer.store()) {
            // nextId and the insert run under one lock so no other test takes the same id. The
            // same id is put in the intent to name the record.
            id = BackendServer.store().nextId("task_join");
            BackendServer.store().list("task_joins").put(new JSONObject().put("id", id).put("seller_id", seller)
                    .put("t_id", 301).put("state", 5).put("amount", 5).put("submit_date", "2026-03-01 09:00:00"));
        }
        return new Intent(RuntimeEnvironment.getApplication(), BountyItemActivity.class)
                .putExtra("", String.valueOf(id)).putExtra("restart", "5").putExtra("stateType", "1");
    }
}
