package com.elvelin.framework.activity;

import static com.elvelin.framework.activity.MainFragmentTest.assertGoodsDetail;
import static com.elvelin.framework.activity.MainFragmentTest.opened;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.adapter.GoodsPagerAdapter;
import com.elvelin.framework.bounty.response.ShareInfo;
import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page v2 (no tab shows it: TabItemMapper gives 首页 MainFragmentV3; the test puts it on the tab screen, its host). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentV2Test {

    /** The activity sections come from the backend, each in its layout; the flash sale counts down to its end; goods open their detail. */
    @Test
    public void showsTheActivitySectionsAndTheirGoodsOpenTheirDetail() throws Exception {
        TabTestSupport.signIn();
        TabActivity tabs = TabTestSupport.startTabs();
        MainFragmentV2 page = new MainFragmentV2();
        tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getView();
        ViewGroup sections = root.findViewById(R.id.main_page_v2_parent);
        ViewGroup guessLike = root.findViewById(R.id.guess_like_parent);
        waitUntil(() -> sections.getChildCount() == 2 && guessLike.getChildCount() > 0
                && root.findViewById(R.id.entrance_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.banner3).getVisibility());
        assertTrue(texts(guessLike).contains("数据线 2米"));

        // activity_A_1: the hours left until 2099 from the backend's time, the title opens the sale to share
        long hours = Long.parseLong(((TextView) root.findViewById(R.id.countdown_hour)).getText().toString());
        assertTrue(hours > 24 * 365 * 70);
        RecyclerView flash = root.findViewById(R.id.activity_a_1_list);
        assertEquals(2, flash.getAdapter().getItemCount());
        root.findViewById(R.id.activity_a_1_title_img).performClick();
        Intent sale = opened();
        assertEquals(WebViewActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("https://www.shop.example/flash.html", sale.getStringExtra("url"));
        assertEquals("https://www.shop.example/flash.html?share=1", ((ShareInfo) sale.getSerializableExtra("shareInfo")).shareUrl);

        // activity_E: a goods per image; activity_C: the goods as rotating pages
        root.findViewById(R.id.activity_e2).performClick();
        assertGoodsDetail("数据线 2米");
        ViewPager pager = root.findViewById(R.id.activity_c_pager);
        assertEquals(2, ((GoodsPagerAdapter) pager.getAdapter()).getList().size());
        pager.getChildAt(0).performClick();
        assertGoodsDetail("智能手机 X1");

        root.findViewById(R.id.entrance1).performClick();
        assertGoodsDetail("手机壳");
    }

    /** A choice section with more goods than its layout's four images still shows its goods pager after them. */
    @Test
    public void goodsBeyondTheImagesOfASectionLeaveTheSectionsAfterThemShown() throws Exception {
        TabTestSupport.signIn();
        JSONArray choice = BackendServer.store().seed.getJSONObject("main_page").getJSONArray("activity").getJSONObject(1)
                .getJSONArray("Data").getJSONObject(0).getJSONArray("Data");
        choice.put(new JSONObject().put("good_id", 1002));
        try {
            TabActivity tabs = TabTestSupport.startTabs();
            MainFragmentV2 page = new MainFragmentV2();
            tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            View root = page.getView();
            waitUntil(() -> root.findViewById(R.id.activity_c_pager) != null);
            ((ViewPager) root.findViewById(R.id.activity_c_pager)).getChildAt(0).performClick();
            assertGoodsDetail("智能手机 X1");
        } finally {
            choice.remove(choice.length() - 1);
        }
    }
}
