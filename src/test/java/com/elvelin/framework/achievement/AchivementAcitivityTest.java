package com.elvelin.framework.achievement;

import static com.elvelin.framework.customer.CustomerTestSupport.await;
import static com.elvelin.framework.customer.CustomerTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.achievement.entity.Achievement;
import com.elvelin.framework.achievement.entity.ShopSellerInfo;
import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.customer.CustomerTestSupport;
import com.selberix.asdsellerapk.R;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchivementAcitivityTest {

    /** The clerk signed in at his shop (the tab screen loads it), no sale kept. */
    @Before
    public void signIn() throws Exception {
        CustomerTestSupport.cleared();
        StartTestSupport.signInAt(String.valueOf(CustomerTestSupport.SELLER));
    }

    private AchivementAcitivity open(ShopSellerInfo info) {
        return Robolectric.buildActivity(AchivementAcitivity.class, new Intent().putExtra("data", info)).setup().get();
    }

    private AchievementMutiFragment pages(AchivementAcitivity activity) {
        return (AchievementMutiFragment) activity.getSupportFragmentManager().findFragmentByTag(AchievementMutiFragment.class.getSimpleName());
    }

    /** The seller's month: what this month's sales at the cashier did for each task of the shop, then the ranking. */
    @Test
    public void showsTheSellersAchievementAndItsRanking() throws Exception {
        // a phone sold by the clerk, three cases by the shop manager, at the cashier of shop S1 (storage K1)
        CustomerTestSupport.sold("9002", "S1", "天河旗舰店", "K1", "860000000000003", 1, "", "5");
        CustomerTestSupport.sold("9001", "S1", "天河旗舰店", "K1", "6901234567890", 3, "", "5");
        AchivementAcitivity activity = open(new ShopSellerInfo("9002", "天河旗舰店", "1", "S1", "刘导购"));
        assertEquals("刘导购的个人达成", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        await(() -> pages(activity).data != null && pages(activity).getChildFragmentManager().getFragments().size() == 1);
        AchievementFragment page = (AchievementFragment) pages(activity).getChildFragmentManager().getFragments().get(0);
        assertEquals(3, page.adapter.getItemCount());
        Achievement sales = page.datum.achievements.get(0);
        assertEquals("销售额(元)", sales.taskname);
        assertEquals("1999.00", sales.sale);
        assertEquals("20000", sales.sale_t);

        activity.findViewById(R.id.info).performClick();
        Intent rank = shadowOf(activity).getNextStartedActivity();
        assertEquals("S1", rank.getStringExtra("shopId"));
        RankActivity ranks = Robolectric.buildActivity(RankActivity.class, rank).setup().get();
        RecyclerView tabs = ranks.findViewById(R.id.tabs);
        await(() -> ranks.data.ranks != null && ((RecyclerView) ranks.findViewById(R.id.rv)).getChildCount() == 2 && tabs.getChildCount() == 3);
        assertEquals("刘导购", ranks.data.ranks.get(0).name);
        assertEquals(ranks.getString(R.string.rank_user, 1, "1999.00"), ((TextView) ranks.findViewById(R.id.user_rank)).getText().toString());

        // by accessories sold (the cases) the shop manager comes first, the clerk (a phone) after him with none
        tabs.getChildAt(2).performClick();
        await(() -> "陈店长".equals(ranks.data.ranks.get(0).name));
        assertEquals(ranks.getString(R.string.rank_user, 2, "0"), ((TextView) ranks.findViewById(R.id.user_rank)).getText().toString());
    }

    /** Staff of shops see one page a shop, with a dot each; a single shop gets no dots. */
    @Test
    public void shopStaffSeeAPageAShop() {
        AchivementAcitivity activity = open(new ShopSellerInfo("9002", null, "2", "", "刘导购"));
        assertEquals("任务", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        await(() -> pages(activity).data != null);
        assertEquals(2, pages(activity).data.achievements.size());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.dotsLayout)).getChildCount());
        assertEquals("越秀社区店", pages(activity).data.getCurrentShopsInfo(1).currentShop.shopName);

        AchivementAcitivity one = open(new ShopSellerInfo("9002", null, "2", "S2", "刘导购"));
        await(() -> pages(one).data != null);
        assertEquals(1, pages(one).data.achievements.size());
        assertEquals(0, ((ViewGroup) one.findViewById(R.id.dotsLayout)).getChildCount());
        assertFalse(pages(one).data.achievements.get(0).achievements.isEmpty());
    }

    /** A shop whose month target is written with decimals, "0.00", shows its task as not given. */
    @Test
    public void aTargetOfZeroWithDecimalsShowsAsNotGiven() throws Exception {
        JSONObject task = BackendServer.store().seed.getJSONArray("shops").getJSONObject(1).getJSONArray("tasks").getJSONObject(0);
        String kept = task.getString("target");
        task.put("target", "0.00");
        try {
            AchivementAcitivity activity = open(new ShopSellerInfo("9002", null, "2", "S2", "刘导购"));
            await(() -> pages(activity).data != null && shows(activity.findViewById(R.id.contentFrame), "未下达"));
        } finally {
            task.put("target", kept);
        }
    }
}
