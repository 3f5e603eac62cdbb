/*
 * Robolectric tests drive the home tab inside the tab screen against a backend whose seeded store
 * supplies the adverts, reward tasks and achievements. Each test signs in first, either through
 * the tab helper with a role or through the start helper with seed seller 9002, then picks the
 * home fragment out of the tab screen. The home loads asynchronously, so every check first polls
 * with waitUntil until the views are filled. Taps are then checked through the intent Robolectric
 * records as the next started activity. The last test records a sale and runs the refresh handler
 * directly.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.customer.CustomerTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.achievement.AchievementMutiFragment;
import com.elvelin.framework.bountytask.activity.BountyTaskRecordActivity;
import com.elvelin.framework.bountytask.launch.activity.LaunchItemActivity;
import com.elvelin.framework.customer.CustomerTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.web.WebViewActivity;
import com.elvelin.framework.widget.UnScrollViewPager;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/** The home tab (首页): the adverts for everyone, the reward tasks for a promoter, the achievements for a shop's staff. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentV3Test {

    @Test
    public void aPromoterSeesTheAdvertsAndTheRewardTasksAndOpensThem() throws Exception {
        // The role is set before the tabs start because the tab screen is built for whoever is
        // signed in at that moment.
        TabTestSupport.signIn("店员");
        Application app = RuntimeEnvironment.getApplication();
        TabActivity activity = TabTestSupport.startTabs();
        MainFragmentV3 home = TabTestSupport.tab(activity, MainFragmentV3.class);
        RecyclerView tasks = home.getView().findViewById(R.id.taskList);
        UnScrollViewPager adverts = home.getView().findViewById(R.id.pager);
        // The expected count is read from the backend seed, not written in, so seeding another
        // task does not break the test; the adapter holds one item more than the seed, e.g. 3
        // seeded tasks give 4 items.
        int seeded = backend.BackendServer.store().seed.getJSONArray("reward_tasks").length();
        // Besides the count, this waits for laid-out children in both the list and the pager,
        // because the taps below use child 0 and would find nothing before layout.
        waitUntil(() -> tasks.getAdapter().getItemCount() == seeded + 1 && tasks.getChildCount() > 0 && adverts.getChildCount() > 0);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.pager_parent).getVisibility());

        // The first advert page opens the web screen with that advert's address in the "url"
        // extra.
        GoodsTestSupport.tap(adverts.getChildAt(0));
        Intent advert = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals("https://www.shop.example/spring.html", advert.getStringExtra("url"));

        // The row at the list's top is the invite task, the one tapped below.
        assertEquals("邀请好友注册", ((TextView) tasks.getChildAt(0).findViewById(R.id.hottitle)).getText().toString());
        // the page scrolls, the tasks' list under the adverts with it
        TabTestSupport.tapRow(home.getView().findViewById(R.id.scrollview), "邀请好友注册");
        // The task row passes its id as the string "303", not as an int extra.
        Intent task = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchItemActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("303", task.getStringExtra("id"));

        // The record link is found by its text, so renaming the label breaks this step.
        click(home.getView(), "任务记录");
        assertEquals(BountyTaskRecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A clerk of the seed's shops signed in through the login: his home shows his achievements and
     * the reward tasks, and his role's 赏金 tab (one a store manager's role has not) its wealth tasks.
     */
    @Test
    public void aSeededClerkSignedInSeesTheHomeSectionsAndTheBountyTab() throws Exception {
        // The start helper runs the login as seed seller 9002; get() yields the tab screen once it
        // has started.
        TabActivity activity = com.elvelin.framework.StartTestSupport.startTabs("9002").get();
        MainFragmentV3 home = TabTestSupport.tab(activity, MainFragmentV3.class);
        // The achievements are a child fragment of the home, placed in the container with the id
        // achievement.
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.achievement) instanceof AchievementMutiFragment);
        RecyclerView tasks = home.getView().findViewById(R.id.taskList);
        int seeded = backend.BackendServer.store().seed.getJSONArray("reward_tasks").length();
        // Only the count is awaited here, since no row is tapped in this test.
        waitUntil(() -> tasks.getAdapter().getItemCount() == seeded + 1);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.shangjinrenwu_layout).getVisibility());

        // select switches the tab screen to the bounty tab and returns its fragment.
        BountypageFragment bounty = TabTestSupport.select(activity, BountypageFragment.class);
        android.widget.ListView wealth = bounty.getView().findViewById(R.id.reward_task_app_listView);
        // each row shown is its picture, loaded from where the backend keeps it
        waitUntil(() -> wealth.getChildCount() > 0 && java.util.stream.IntStream.range(0, wealth.getChildCount()).allMatch(i ->
                ((ImageView) wealth.getChildAt(i).findViewById(R.id.wealthimg)).getDrawable() instanceof BitmapDrawable));
    }

    /** The clerk's home pulled down after his sale at the cashier: his achievement shows the month's new amount. */
    @Test
    public void pullingTheHomeDownShowsTheAchievementOfANewSale() throws Exception {
        // The customer test data is cleared before the start so the sale below is the one the
        // achievement is checked against.
        CustomerTestSupport.cleared();
        TabActivity activity = com.elvelin.framework.StartTestSupport.startTabs("9002").get();
        MainFragmentV3 home = TabTestSupport.tab(activity, MainFragmentV3.class);
        View achievement = home.getView().findViewById(R.id.achievement);
        // The label is awaited first so the home's own first load has ended before the sale.
        // Otherwise the refresh could race that load.
        waitUntil(() -> shows(achievement, "销售额(元)"));
        // Records a sale by seller 9002 at the cashier through the customer helper.
        CustomerTestSupport.sold("9002", "S1", "天河旗舰店", "K1", "860000000000003", 1, "", "5");
        PtrFrameLayout frame = home.getView().findViewById(R.id.swipe_refresh_widget);
        ((PtrHandler) ReflectionHelpers.getField(frame, "mPtrHandler")).onRefreshBegin(frame);
        // The month's amount after the sale must read 1999.00.
        waitUntil(() -> shows(achievement, "1999.00"));
    }
}
