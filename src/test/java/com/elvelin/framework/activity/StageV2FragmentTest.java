package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The instalment tab (分期): the blocks of the page the backend composes, and where their entries lead. */
@RunWith(RobolectricTestRunner.class)
public class StageV2FragmentTest {

    @Test
    public void showsTheBlocksAndOpensWhatTheirEntriesChoose() throws Exception {
        TabTestSupport.signIn("店员");
        StageV2Fragment stage = TabTestSupport.select(TabTestSupport.startTabs(), StageV2Fragment.class);
        LinearLayout blocks = stage.getView().findViewById(R.id.scrollView_layout);
        waitUntil(() -> blocks.getChildCount() == 4);
        GoodsTestSupport.waitShown(blocks);

        // activity_B: its banner is a web page, its goods row opens a goods' detail
        ViewGroup blockB = (ViewGroup) blocks.getChildAt(1);
        blockB.findViewById(R.id.banner_img).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.shop.example/stage/zero.html", web.getStringExtra("url"));

        RecyclerView goods = blockB.findViewById(R.id.list);
        waitUntil(() -> goods.getChildCount() > 1);
        // the goods row is below the screen's fold, and taller than half the page: swiped to by a quarter page at a time
        View phoneCase = goods.getChildAt(1);
        swipeUpTo((ViewGroup) blocks.getParent(), phoneCase);
        GoodsTestSupport.tap(phoneCase);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("手机壳", ((GoodsEntity) detail.getSerializableExtra("entity")).good_name);
    }

    /** A role whose first menu is 分期: the tabs open on the instalment tab, which loads its blocks. */
    @Test
    public void theInstalmentTabTheTabsOpenOnLoadsItsBlocks() throws Exception {
        String sellerId = StartTestSupport.newSeller().optString("seller_id");
        synchronized (BackendServer.store()) {
            BackendServer.store().seed.getJSONArray("roles").put(new JSONObject().put("sellers", new JSONArray().put(sellerId))
                    .put("client_id", "1").put("client_name", "总店").put("role_name", "店员").put("organ", "Shop").put("distribution_status", "1")
                    .put("role_menu", new JSONArray("[{\"menu_id\": \"10\", \"menu_name\": \"分期\", \"child\": []}, {\"menu_id\": \"4\", \"menu_name\": \"我的\", \"child\": []}]")));
        }
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, StartTestSupport.signIn(sellerId)).setup().get();
        LinearLayout blocks = TabTestSupport.tab(tabs, StageV2Fragment.class).getView().findViewById(R.id.scrollView_layout);
        waitUntil(() -> blocks.getChildCount() == 4);
    }

    /** A finger's swipes up over a quarter of the page, until the view shows whole on the screen. */
    private static void swipeUpTo(ViewGroup page, View view) {
        Rect shown = new Rect();
        for (int i = 0; i < 20 && !(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()); i++) {
            GoodsTestSupport.swipe(page, 3 / 4f, 1 / 2f);
        }
    }
}
