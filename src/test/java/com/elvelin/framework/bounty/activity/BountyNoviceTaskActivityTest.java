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
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BountyNoviceTaskActivityTest {

    /** The bounty tab's novice task lists its steps; an unfinished step sends the seller to the main tabs to do it. */
    @Test
    public void theNoviceTaskListsItsStepsAndOpensOne() throws Exception {
        TabTestSupport.signIn();
        TabActivity tabs = TabTestSupport.startTabs("服务", "分期", "赏金");
        TabTestSupport.select(tabs, 2);
        BountypageFragment bounty = TabTestSupport.tab(tabs, BountypageFragment.class);
        ListView wealth = bounty.getView().findViewById(R.id.reward_task_app_listView);
        waitUntil(() -> wealth.getAdapter().getCount() == 6);
        wealth.performItemClick(null, 1, 1);
        BountyNoviceTaskActivity novice = startNext(BountyNoviceTaskActivity.class);
        assertEquals("W2", novice.getIntent().getStringExtra("Bountyid"));
        ListView steps = novice.findViewById(R.id.reward_task_app_listView);
        waitUntil(() -> steps.getAdapter().getCount() == 1 && texts(novice.getWindow().getDecorView()).contains("完善个人资料"));

        steps.performItemClick(null, 0, 0);
        Intent next = shadowOf(novice).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
    }
}
