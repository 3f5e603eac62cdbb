package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.elvelin.framework.bounty.activity.BountyShareActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bounty tab (赏金): the wealth tasks, loaded when the tab is shown; a closed one says why, an open one opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class BountypageFragmentTest {

    @Test
    public void showsTheWealthTasksAndOpensThem() throws Exception {
        TabTestSupport.signIn("店员");
        BountypageFragment bounty = TabTestSupport.select(TabTestSupport.startTabs(), BountypageFragment.class);
        ListView list = bounty.getView().findViewById(R.id.reward_task_app_listView);
        waitUntil(() -> list.getAdapter().getCount() == 6);

        // the tasks are pictures, one a row, once the tab has slid on: the sixth and the fifth, swiped to and tapped where they show
        GoodsTestSupport.waitShown(list);
        GoodsTestSupport.tapRow(TabTestSupport.shownRow(list, 5));
        assertEquals("活动已结束，敬请期待下期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        GoodsTestSupport.tapRow(TabTestSupport.shownRow(list, 4));
        BountyShareActivity share = startNext(BountyShareActivity.class);
        assertEquals("W4", share.getIntent().getStringExtra("Bountyid"));
        waitUntil(() -> texts(share.getWindow().getDecorView()).contains("分享商品到朋友圈"));
    }
}
