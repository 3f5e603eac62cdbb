package com.elvelin.framework.bounty.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BountyShareActivityTest {

    /** The share screen as the bounty tab starts it for a wealth task of type 4. */
    private static ActivityController<BountyShareActivity> open(String bountyId) {
        UserEntity user = UserUtils.getUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BountyShareActivity.class).putExtra("UserEntity", user)
                .putExtra("Bountyid", bountyId).putExtra("Bountytype_id", "4").putExtra("Bountytask_name", "分享赚赏金");
        return Robolectric.buildActivity(BountyShareActivity.class, intent).setup();
    }

    /** Each step of the share task shows its reward and whether it is still open; a share task's step opens nothing. */
    @Test
    public void showsTheStepsOpenOrEnded() throws Exception {
        signIn();
        ActivityController<BountyShareActivity> controller = open("W4");
        BountyShareActivity share = controller.get();
        ListView steps = share.findViewById(R.id.reward_task_app_listView);
        // the two steps' rows as the list lays them out on the screen, swiped to
        waitUntil(() -> steps.getAdapter().getCount() == 2);
        assertEquals(true, texts(TabTestSupport.shownRow(steps, "邀请好友浏览")).contains("任务已结束"));
        assertEquals(true, texts(TabTestSupport.shownRow(steps, "+2元")).contains("我也要分享"));

        ShadowDialog.reset();
        GoodsTestSupport.tap(TabTestSupport.shownRow(steps, "+2元"));
        // the list clicks its row once the row has shown pressed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
        controller.destroy();
    }

    /** A task the backend doesn't know gives no steps: the seller is told the data is wrong. */
    @Test
    public void anUnknownTaskIsADataError() throws Exception {
        signIn();
        ActivityController<BountyShareActivity> controller = open("W9");
        BountyShareActivity share = controller.get();
        waitUntil(() -> share.getString(R.string.data_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) share.findViewById(R.id.reward_task_app_listView)).getAdapter().getCount());
        controller.destroy();
    }
}
