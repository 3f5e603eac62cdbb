/*
 * Shows the launched task's detail fragment inside a bare SuperActivity whose content frame is
 * made by hand. It feeds the fragment a task the way the app does: a RewardTaskEntity parsed from
 * JSON is sent in a package-bound broadcast with the loading action. Idling the main looper
 * delivers the broadcast before the views are read. The fragment is removed at the end inside the
 * same activity.
 */
package com.elvelin.framework.bountytask.launch.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.elvelin.framework.base.SuperActivity;
import com.elvelin.framework.bountytask.activity.newtask.entity.RewardTaskEntity;
import com.elvelin.framework.util.JsonUtils;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchItemDetailFragmentTest {

    /**
     * The launched task's detail (no screen of the program shows the fragment): the task it is sent
     * shows with what is left to win, its count of reports never below zero, its reference pictures.
     */
    @Test
    public void showsTheTaskItIsSent() throws Exception {
        signIn();
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The frame takes android.R.id.content so the fragment transaction has a container with
        // that id to add to.
        frame.setId(android.R.id.content);
        activity.setContentView(frame);
        LaunchItemDetailFragment fragment = new LaunchItemDetailFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // join_count 12 against task_number 10 would leave -2 reports, yet the count shown is 0.
        // The two img_str entries give the grid's two cells.
        RewardTaskEntity task = JsonUtils.fromJson("{\"id\":7,\"title\":\"门店拍照打卡\",\"reward_str\":\"每次<30>元\",\"join_count\":12,"
                + "\"task_number\":10,\"task_amount\":300,\"amount\":30,\"reward_name\":\"奖励\",\"content\":\"拍照\",\"client_type\":\"0\","
                + "\"img_str\":[{\"img_url\":\"https://img.seller.example/a.jpg\"},{\"img_url\":\"https://img.seller.example/b.jpg\"}]}",
                RewardTaskEntity.class);
        activity.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_LAUNCH_LOADING").setPackage(activity.getPackageName())
                .putExtra("RewardTaskEntity", task));
        // The broadcast is queued on the main looper, so idling it runs the fragment's handling
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("门店拍照打卡", ((TextView) fragment.getView().findViewById(R.id.hottitle)).getText().toString());
        assertEquals("0", ((TextView) fragment.getView().findViewById(R.id.newtask)).getText().toString());
        assertEquals("0.0" + activity.getString(R.string.bountytask_part_yuan),
                ((TextView) fragment.getView().findViewById(R.id.bounty_aomunt)).getText().toString());
        assertEquals(2, ((GridView) fragment.getView().findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        // commitNow removes the fragment at once, so its teardown runs before the test ends.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
    }
}
