package com.elvelin.framework.group;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.dialog.ShareDialogFragment;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.SubmitActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

/** A groupon's page: its goods, how many sellers it still needs, its state for the seller, joined by ordering its goods. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {

    /** A groupon of the data cable (three sellers make it) other sellers opened and joined, ending in the hours given. */
    private static String opened(int sellers, int hoursLeft) throws Exception {
        synchronized (BackendServer.store()) {
            long now = System.currentTimeMillis();
            JSONArray members = new JSONArray();
            for (int i = 0; i < sellers; i++) {
                members.put(new JSONObject().put("seller_id", "9" + i).put("nick_name", "卖家" + i).put("head_img", "").put("create_time", now));
            }
            String id = String.valueOf(BackendServer.store().nextId("groupon"));
            BackendServer.store().list("groupons").put(new JSONObject().put("groupon_id", id).put("goods_id", "1002")
                    .put("end_time", now + hoursLeft * 3600000L).put("members", members));
            return id;
        }
    }

    /** The page as the groupon list's notice opens it: the id as text. */
    private static GroupDetailActivity detail(String grouponId) {
        return Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("groupon_id", grouponId)).setup().get();
    }

    private static String text(GroupDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenGrouponIsJoinedByOrderingItsGoods() throws Exception {
        CoUserTestSupport.signIn();
        GroupDetailActivity detail = detail(opened(1, 24));
        waitUntil(() -> detail.getString(R.string.group_detail_result_unjoin).equals(text(detail, R.id.state_text)));
        assertEquals("2", text(detail, R.id.last_number));
        // shared: the groupon's page, still short of two sellers
        detail.findViewById(R.id.option_icon).performClick();
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName()) != null);
        android.os.Bundle share = detail.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName()).getArguments();
        assertEquals("数据线 1米", share.getString("title"));
        assertEquals("还差2人成团", share.getString("content"));

        // the captain's row among the members, swiped up to; 参团 stands in the bar below the page
        TextView captain = ((android.view.ViewGroup) detail.findViewById(R.id.user_list_parent)).getChildAt(0).findViewById(R.id.list_item_nick_name);
        GoodsTestSupport.scrollTo(captain);
        assertEquals("卖家0", captain.getText().toString());
        GoodsTestSupport.tap(detail.findViewById(R.id.btn_go));
        Intent order = StartTestSupport.nextStarted(detail);
        assertEquals(SubmitActivity.class.getName(), order.getComponent().getClassName());
        List<TrolleyV2Entity> goods = (List<TrolleyV2Entity>) order.getSerializableExtra("list");
        assertEquals("数据线 1米", goods.get(0).ProductCartInfo.get(0).name);
        assertEquals(15.9, goods.get(0).ProductCartInfo.get(0).groupon_price, 0);
    }

    @Test
    public void aFullGrouponSucceedsAndOneEndedShortFails() throws Exception {
        CoUserTestSupport.signIn();
        GroupDetailActivity full = detail(opened(3, 24));
        waitUntil(() -> full.getString(R.string.group_detail_result_pay_group_success).equals(text(full, R.id.state_text)));
        GroupDetailActivity ended = detail(opened(1, -1));
        waitUntil(() -> ended.getString(R.string.group_detail_result_fail).equals(text(ended, R.id.state_text)));
    }

    @Test
    public void theNextPageAddsTheMembersNoMoreThanOnce() throws Exception {
        CoUserTestSupport.signIn();
        GroupDetailActivity detail = detail(opened(1, 24));
        waitUntil(() -> detail.getString(R.string.group_detail_result_unjoin).equals(text(detail, R.id.state_text)));
        // swiped to the page's foot: the next page of other groupons loads
        android.view.View page = detail.findViewById(com.yalantis.ucrop.R.id.scrollView);
        for (int i = 0; i < 20 && page.canScrollVertically(1); i++) {
            GoodsTestSupport.swipe(page, 3 / 4f, 1 / 4f);
        }
        waitUntil(() -> detail.findViewById(R.id.footer_state).getVisibility() == android.view.View.VISIBLE);
        // the captain and the row of the two sellers still wanted
        assertEquals(2, ((android.view.ViewGroup) detail.findViewById(R.id.user_list_parent)).getChildCount());
    }
}
