/*
 * Covers the groupon screens under Robolectric, with groupons written straight into the backend
 * store by groupon. A failed groupon's detail leads to the offers screen, which lists its category
 * tab and goods and a notice opening a groupon still open. A goods there opens for buying as a
 * groupon goods. The seller's own groupons are then checked by state in MyGroupActivity, both as
 * built and after the activity is recreated. Each later screen is built from the intent the
 * previous one started, through startNext or StartTestSupport.nextStarted.
 */
package com.elvelin.framework.group;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.google.android.material.tabs.TabLayout;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** The groupon offers by category with the groupons open to join, and the seller's own groupons by state. */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /** A groupon of the goods (the data cable takes three sellers) of these sellers, ending in the hours given. */
    private static String groupon(String goodsId, int hoursLeft, String... sellers) throws Exception {
        // The id is drawn and the row appended under one lock, so concurrent tests cannot share an
        // id.
        synchronized (BackendServer.store()) {
            long now = System.currentTimeMillis();
            JSONArray members = new JSONArray();
            // Each seller passed becomes one member with the same creation time, so the member
            // count equals the number of sellers given.
            for (String seller : sellers) {
                members.put(new JSONObject().put("seller_id", seller).put("nick_name", "卖家" + seller).put("head_img", "").put("create_time", now));
            }
            String id = String.valueOf(BackendServer.store().nextId("groupon"));
            BackendServer.store().list("groupons").put(new JSONObject().put("groupon_id", id).put("goods_id", goodsId)
                    .put("end_time", now + hoursLeft * 3600000L).put("members", members));
            return id;
        }
    }

    @Test
    public void aFailedGrouponLeadsToTheOffersWhoseNoticeOpensAGrouponToJoin() throws Exception {
        CoUserTestSupport.signIn();
        String open = groupon("1002", 24, "91");
        GroupDetailActivity failed = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("groupon_id", groupon("1001", -1, "92"))).setup().get();
        // The button's tag is awaited to be 3 before the click, so the click happens only after
        // the detail has loaded the groupon.
        waitUntil(() -> Integer.valueOf(3).equals(failed.findViewById(R.id.btn_go).getTag()));
        failed.findViewById(R.id.btn_go).performClick();

        GroupActivity offers = startNext(GroupActivity.class);
        TabLayout tabs = offers.findViewById(R.id.tabLayout);
        waitUntil(() -> tabs.getTabCount() == 1);
        assertEquals("手机配件", tabs.getTabAt(0).getText().toString());
        ViewPager pager = offers.findViewById(R.id.pager);
        ViewGroup goods = pager.findViewById(R.id.goods_parent);
        // Two goods children are awaited before their texts are read.
        waitUntil(() -> goods.getChildCount() == 2);
        assertEquals(true, texts(goods).contains("数据线 1米"));
        // the notice names the open groupon of the other seller; it opens the groupon's page
        View notice = pager.findViewById(R.id.f3_list_parent);
        assertEquals(View.VISIBLE, notice.getVisibility());
        GoodsTestSupport.waitShown(notice);
        GoodsTestSupport.tap(notice);
        Intent next = StartTestSupport.nextStarted(offers);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // one of the groupons still open (others' tests leave theirs too), not the failed one
        synchronized (BackendServer.store()) {
            JSONObject shown = BackendServer.store().find("groupons", "groupon_id", next.getStringExtra("groupon_id"));
            assertEquals(true, shown.getLong("end_time") > System.currentTimeMillis());
        }
        // an offer opens its goods to be bought as a groupon, naming the groupons of it still open
        GoodsTestSupport.scrollTo(goods.getChildAt(0));
        GoodsTestSupport.tap(goods.getChildAt(0));
        Intent buy = StartTestSupport.nextStarted(offers);
        assertEquals(GoodsDetailActivity.class.getName(), buy.getComponent().getClassName());
        // The goods is opened as a groupon goods, carrying its member number and its open groupons
        // as JSON text, which must hold the open groupon's id.
        assertEquals(true, buy.getBooleanExtra("isGrouponGoods", false));
        GoodsEntity entity = (GoodsEntity) buy.getSerializableExtra("entity");
        assertEquals("3", entity.groupon_number);
        assertEquals(true, entity.groupon_list.contains("\"groupon_id\":\"" + open + "\""));
    }

    @Test
    public void theSellersGrouponsAreListedByState() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // Two groupons include the seller and one does not, so the seller's first tab should list
        // exactly two.
        String open = groupon("1002", 24, "93", sellerId);
        groupon("1001", 24, "94", sellerId);
        groupon("1002", 24, "95");
        GroupActivity offers = Robolectric.buildActivity(GroupActivity.class).setup().get();
        offers.findViewById(R.id.option_text).performClick();

        MyGroupActivity mine = startNext(MyGroupActivity.class);
        ViewPager pager = mine.findViewById(R.id.pager);
        RecyclerView all = (RecyclerView) ((ViewGroup) pager.getChildAt(0)).findViewById(android.R.id.list);
        waitUntil(() -> all.getAdapter().getItemCount() == 2);
        // 拼团中: the open one; 已成团: the one of two sellers, which is full
        GoodsTestSupport.tap(((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).view);
        RecyclerView grouping = listOfPage(pager, 1);
        waitUntil(() -> grouping.getAdapter().getItemCount() == 1);
        GoodsTestSupport.waitShown(grouping);
        waitUntil(() -> grouping.getChildCount() == 1);
        // The last text of the single row laid out is asserted to be "1".
        assertEquals("1", texts(grouping).get(texts(grouping).size() - 1));
        GoodsTestSupport.scrollTo(grouping.getChildAt(0));
        GoodsTestSupport.tap(grouping.getChildAt(0));
        Intent next = StartTestSupport.nextStarted(mine);
        // Tapping the row opens the detail of the open groupon the seller is in.
        assertEquals(open, next.getStringExtra("groupon_id"));
        GoodsTestSupport.tap(((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(2).view);
        RecyclerView succeeded = listOfPage(pager, 2);
        waitUntil(() -> succeeded.getAdapter().getItemCount() == 1);
    }

    /** The seller's groupons rebuilt, as a turn of the phone rebuilds them: a tab chosen then lists its groupons. */
    @Test
    public void aTabChosenAfterThePhoneTurnedListsItsGroupons() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        groupon("1002", 24, "96", sellerId);
        GroupActivity offers = Robolectric.buildActivity(GroupActivity.class).setup().get();
        offers.findViewById(R.id.option_text).performClick();
        ActivityController<MyGroupActivity> controller = Robolectric.buildActivity(MyGroupActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // recreate rebuilds the activity as a configuration change does, so get() afterwards
        // returns the new instance.
        controller.recreate();
        MyGroupActivity mine = controller.get();
        View tab = ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(1).view;
        GoodsTestSupport.waitShown(tab);
        GoodsTestSupport.tap(tab);
        RecyclerView grouping = listOfPage(mine.findViewById(R.id.pager), 1);
        // At least one groupon is awaited, since the list only has to show after the rebuild.
        waitUntil(() -> grouping.getAdapter().getItemCount() >= 1);
    }

    /** The list of the pager's page at this position (the pager keeps every page). */
    private static RecyclerView listOfPage(ViewPager pager, int position) {
        // The page is taken from the pager's adapter by position, and its list is read from the
        // page's view.
        MyGroupSubFragment page = (MyGroupSubFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position);
        return page.getView().findViewById(android.R.id.list);
    }
}
