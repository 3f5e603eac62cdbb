package com.elvelin.framework.bounty.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.elvelin.framework.myself.activity.entiy.UserEntity;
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
        waitUntil(() -> steps.getAdapter().getCount() == 2);
        steps.layout(0, 0, 720, 2000);
        java.util.List<String> first = texts(steps.getAdapter().getView(0, null, steps));
        java.util.List<String> second = texts(steps.getAdapter().getView(1, null, steps));
        assertEquals(true, first.contains("我也要分享") && first.contains("+2元"));
        assertEquals(true, second.contains("任务已结束") && second.contains("邀请好友浏览"));

        ShadowDialog.reset();
        steps.performItemClick(null, 0, 0);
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
