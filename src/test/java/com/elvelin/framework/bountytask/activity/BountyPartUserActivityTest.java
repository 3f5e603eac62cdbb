/*
 * Follows the path from the bounty list to the joined-sellers screen for task 301. Two sellers are
 * signed in in turn, and each gets one report seeded into the backend store with a different
 * submit date. BountyFragmentTest's list helpers then find the task's row and swipe its join link
 * fully into view before it is tapped. The started intent builds the joined-sellers screen, whose
 * adapter is polled until both sellers appear, the later submit date first.
 */
package com.elvelin.framework.bountytask.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.bountytask.entity.BountyPartUserEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BountyPartUserActivityTest {

    /** The bounty list's "who joined" of the photo task opens its sellers, the latest reporter first, each with his reports. */
    @Test
    public void theBountyListOpensWhoJoinedATask() throws Exception {
        String other = signIn();
        // The second signIn leaves me as the session seller; other only owns the earlier record.
        String me = signIn();
        synchronized (BackendServer.store()) {
            BackendServer.store().list("task_joins").put(new JSONObject().put("id", BackendServer.store().nextId("task_join")).put("seller_id", other)
                    .put("t_id", 301).put("state", 5).put("amount", 5).put("submit_date", "2026-03-01 09:00:00"));
            BackendServer.store().list("task_joins").put(new JSONObject().put("id", BackendServer.store().nextId("task_join")).put("seller_id", me)
                    .put("t_id", 301).put("state", 2).put("amount", -1).put("submit_date", "2026-03-02 10:00:00"));
        }
        ListView list = BountyFragmentTest.show(new BountyFragment());
        View row = BountyFragmentTest.row(list, "门店拍照打卡");
        // scrollTo returns false if twenty swipes do not bring the link whole onto the screen, so
        // a failure shows here rather than as a missed tap.
        assertTrue(BountyFragmentTest.scrollTo(list, row.findViewById(R.id.partuser)));
        GoodsTestSupport.tap(row.findViewById(R.id.partuser));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BountyPartUserActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<BountyPartUserActivity> controller = Robolectric.buildActivity(BountyPartUserActivity.class, intent).setup();
        BountyPartUserActivity activity = controller.get();
        // The check is at least two, not exactly two, because the shared store may hold other
        // joins of task 301; only the first two entries are read.
        assertTrue(waitFor(() -> activity.adapter.getList().size() >= 2));
        BountyPartUserEntity latest = (BountyPartUserEntity) activity.adapter.getList().get(0);
        BountyPartUserEntity first = (BountyPartUserEntity) activity.adapter.getList().get(1);
        assertEquals(mobile(me), latest.nick_name);
        assertEquals("2026-03-02 10:00:00", latest.join_date);
        assertEquals(mobile(other), first.nick_name);
        // The other seller's single seeded record is his only report, so join_count is 1.
        assertEquals(1, first.join_count);
        controller.destroy();
    }
}
