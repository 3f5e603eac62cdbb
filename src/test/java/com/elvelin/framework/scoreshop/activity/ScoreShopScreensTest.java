package com.elvelin.framework.scoreshop.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.elvelin.framework.activity.SquareFragment;
import com.elvelin.framework.activity.SubDiscoveryFragment;
import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.bounty.adapter.DiscoveryAdapter;
import com.elvelin.framework.bounty.entiy.GoodsEntity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.ToMakeMoneyActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.shake.activity.MyShakeActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The score shop's screens that other pages open: the shop, a goods of it, the ways to earn points. */
@RunWith(RobolectricTestRunner.class)
public class ScoreShopScreensTest {

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The square's link of page type 6 opens the score shop. */
    @Test
    public void theSquaresScoreShopLinkOpensTheScoreShop() throws Exception {
        TabTestSupport.signIn("店员");
        WebView web = TabTestSupport.select(TabTestSupport.startTabs(), SquareFragment.class).getView().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiConstants.H5_BASE_URL + "/brand.html?page_type=6"));
        Intent open = started();
        assertEquals(ScoreShoppingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("积分商城", Robolectric.buildActivity(ScoreShoppingActivity.class, open).setup().get().getTitle().toString());
    }

    /** The discovery page's score goods (an article of kind 4) opens its detail with the goods' name and points. */
    @Test
    public void aScoreGoodsOfTheDiscoveryPageOpensItsDetail() throws Exception {
        TabTestSupport.signIn();
        SubDiscoveryFragment page = TabTestSupport.host(new SubDiscoveryFragment());
        page.setMenuVisibility(true);
        ListView list = page.getView().findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > 3);
        DiscoveryAdapter articles = (DiscoveryAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < articles.getCount(); i++) {
            if (((GoodsEntity) articles.getItem(i)).typeid == 4) {
                // its row (a picture) swiped to until it shows whole, tapped there
                GoodsTestSupport.tap(TabTestSupport.shownRow(list, i + list.getHeaderViewsCount()).findViewById(R.id.fragment_discovery_item_layout));
            }
        }
        Intent open = started();
        assertEquals(ScoreShoppingPutawayDetailActivity.class.getName(), open.getComponent().getClassName());
        ScoreShoppingPutawayDetailActivity detail = Robolectric.buildActivity(ScoreShoppingPutawayDetailActivity.class, open).setup().get();
        assertEquals("不锈钢保温杯", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("800积分", ((TextView) detail.findViewById(R.id.score)).getText().toString());
    }

    /**
     * The ways to earn points (started by their intent: the score shop's pages that open them are not
     * in the build): the shake opens the shake task, inviting the invitation, signing in the main tabs
     * at tab 3 and closes, picking goods tells the pick screen and closes.
     */
    @Test
    public void eachWayToEarnPointsOpensItsFlow() throws Exception {
        TabTestSupport.signIn();
        EarnScoreAcitivity screen = Robolectric.buildActivity(EarnScoreAcitivity.class).setup().get();
        screen.findViewById(R.id.score_shake_img).performClick();
        Intent shake = started();
        assertEquals(MyShakeActivity.class.getName(), shake.getComponent().getClassName());
        assertEquals("5", shake.getStringExtra("Bountyid"));
        screen.findViewById(R.id.score_friend_img).performClick();
        assertEquals(ToMakeMoneyActivity.class.getName(), started().getComponent().getClassName());
        screen.findViewById(R.id.score_singnday_img).performClick();
        Intent sign = started();
        assertEquals(TabActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(3, sign.getIntExtra("tabNum", 0));
        assertTrue(screen.isFinishing());

        EarnScoreAcitivity pick = Robolectric.buildActivity(EarnScoreAcitivity.class).setup().get();
        pick.findViewById(R.id.score_pick_img).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.selberix.asdsellerapk.ACTION_EARBSCORE".equals(i.getAction())));
        assertTrue(pick.isFinishing());
    }
}
