package com.elvelin.framework.bounty.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.elvelin.framework.activity.BountypageFragment;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BountyNoviceTaskActivityTest {

    /** The bounty tab's novice task lists its steps; an unfinished step sends the seller to the main tabs to do it. */
    @Test
    public void theNoviceTaskListsItsStepsAndOpensOne() throws Exception {
        TabTestSupport.signIn("店员");
        BountypageFragment bounty = TabTestSupport.select(TabTestSupport.startTabs(), BountypageFragment.class);
        ListView wealth = bounty.getView().findViewById(R.id.reward_task_app_listView);
        waitUntil(() -> wealth.getAdapter().getCount() == 6);
        // the second task's picture, tapped where it shows once the tab has slid on
        GoodsTestSupport.waitShown(wealth);
        GoodsTestSupport.tapRow(TabTestSupport.shownRow(wealth, 1));
        BountyNoviceTaskActivity novice = startNext(BountyNoviceTaskActivity.class);
        assertEquals("W2", novice.getIntent().getStringExtra("Bountyid"));
        ListView steps = novice.findViewById(R.id.reward_task_app_listView);
        waitUntil(() -> steps.getAdapter().getCount() == 1 && texts(novice.getWindow().getDecorView()).contains("完善个人资料"));

        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(steps, "完善个人资料"));
        Intent next = shadowOf(novice).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * A step the backend saw the seller finish offers its reward; taking it closes the step for
     * him, as the novice task shows when he opens it again.
     */
    @Test
    public void takingAFinishedStepsRewardClosesItForTheSeller() throws Exception {
        String seller = TabTestSupport.signIn("店员");
        synchronized (BackendServer.store()) {
            BackendServer.store().list("wealth_steps").put(new JSONObject().put("seller_id", seller).put("step_id", "21").put("finished", true));
        }
        ListView wealth = TabTestSupport.select(TabTestSupport.startTabs(), BountypageFragment.class).getView().findViewById(R.id.reward_task_app_listView);
        waitUntil(() -> wealth.getAdapter().getCount() == 6);
        // the second task's picture, tapped where it shows once the tab has slid on
        GoodsTestSupport.waitShown(wealth);
        GoodsTestSupport.tapRow(TabTestSupport.shownRow(wealth, 1));
        BountyNoviceTaskActivity novice = startNext(BountyNoviceTaskActivity.class);
        waitUntil(() -> texts(novice.getWindow().getDecorView()).contains("领取奖励"));

        GoodsTestSupport.tapRow(SelberixTestSupport.swipeTo(novice.findViewById(R.id.reward_task_app_listView), "领取奖励"));
        waitUntil(() -> texts(novice.getWindow().getDecorView()).contains("已领取"));
        GoodsTestSupport.tapRow(TabTestSupport.shownRow(wealth, 1));
        BountyNoviceTaskActivity again = startNext(BountyNoviceTaskActivity.class);
        waitUntil(() -> texts(again.getWindow().getDecorView()).contains("已领取"));
        assertEquals(true, BackendServer.store().find("wealth_steps", "seller_id", seller).getBoolean("closed"));
    }
}
