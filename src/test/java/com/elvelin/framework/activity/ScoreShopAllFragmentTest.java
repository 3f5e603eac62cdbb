/*
 * A single Robolectric test uses the score shop's page of all goods, reached through helpers of
 * the score shop's own test. Each of the four entry buttons is clicked by its text, and the intent
 * it started is checked against the activity it should open. The score shop's search icon must
 * then open the search with parent id "0" and the signed-in user.
 */
package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.elvelin.framework.lottery.activity.LotteryDrawActivity;
import com.elvelin.framework.scoreshop.activity.EarnScoreAcitivity;
import com.elvelin.framework.scoreshop.activity.ScoreShopActivity;
import com.elvelin.framework.scoreshop.activity.ScoreShopCouponListAcitivity;
import com.elvelin.framework.scoreshop.activity.ScoreShopSearchActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The score shop's page of all goods: its entry buttons open what their types name, the score shop's search icon the search of all classes. */
@RunWith(RobolectricTestRunner.class)
public class ScoreShopAllFragmentTest {

    @Test
    public void theEntryButtonsOpenTheirScreensAndTheSearchSearchesAllClasses() throws Exception {
        // shown() yields the score shop already displayed with its classes.
        ScoreshoppingFragment shop = ScoreshoppingFragmentTest.shown();
        // page() returns the pager's page of this class once it shows both given texts.
        ScoreShopAllFragment all = ScoreshoppingFragmentTest.page(shop, ScoreShopAllFragment.class, "快充数据线", "优惠券");
        Application app = RuntimeEnvironment.getApplication();
        String[][] buttons = {{"去赚积分", EarnScoreAcitivity.class.getName()}, {"积分商城", ScoreShopActivity.class.getName()},
                {"积分抽奖", LotteryDrawActivity.class.getName()}, {"优惠券", ScoreShopCouponListAcitivity.class.getName()}};
        // Each click is checked before the next, so the started intent belongs to that button.
        for (String[] button : buttons) {
            click(all.getView(), button[0]);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(button[1], opened.getComponent().getClassName());
        }

        shop.getView().findViewById(R.id.option_icon).performClick();
        // The icon's work runs from the main looper, so it is idled before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(ScoreShopSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("0", search.getStringExtra("parentid"));
        // The user entity is passed along to the search.
        assertNotNull(search.getSerializableExtra("UserEntity"));
    }
}
