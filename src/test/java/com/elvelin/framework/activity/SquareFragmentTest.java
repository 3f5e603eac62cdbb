package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ImageView;

import com.elvelin.framework.bogal.activity.GlobalActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.pickshopping.ui.v2.GoodsListActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The square tab: its web page, whose links open the app's screens by their page type. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    @Test
    public void showsTheSquarePageWhoseOverseasLinkOpensTheOverseasGoods() throws Exception {
        TabTestSupport.signIn("店员");
        SquareFragment square = TabTestSupport.select(TabTestSupport.startTabs(), SquareFragment.class);
        WebView web = square.getView().findViewById(R.id.webview);
        assertEquals(ApiConstants.H5_BASE_URL + "/brand_gathering.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiConstants.H5_BASE_URL + "/brand.html?page_type=16");
        Intent overseas = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GlobalActivity.class.getName(), overseas.getComponent().getClassName());
    }

    private static WebView squarePage() throws Exception {
        TabTestSupport.signIn("店员");
        return TabTestSupport.select(TabTestSupport.startTabs(), SquareFragment.class).getView().findViewById(R.id.webview);
    }

    /**
     * A goods-list link opens the goods of the brand the backend names for its page type, under its title,
     * a page of ten; swiped to its end, the list loads the brand's next page. Swiped back, each row shows
     * its own goods' thumbnails (the seed gives three goods theirs), though the list reuses its row views.
     */
    @Test
    public void aGoodsListLinkOpensTheBrandsGoodsWhoseNextPageASwipeLoadsEachRowWithItsThumbnails() throws Exception {
        WebView web = squarePage();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiConstants.H5_BASE_URL + "/brand.html?page_type=17");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        GoodsListActivity goods = startNext(GoodsListActivity.class);
        assertEquals("星辰品牌专场", goods.getIntent().getStringExtra("name"));
        android.view.ViewGroup rows = goods.findViewById(android.R.id.list);
        waitUntil(() -> texts(rows).containsAll(java.util.Arrays.asList("手机壳", "39", "市场价：￥49")));
        java.util.List<String> read = new java.util.ArrayList<>();
        waitUntil(() -> read.addAll(TabTestSupport.readDown(rows)) && read.contains("收纳包")); // the brand's 11th goods
        assertEquals(false, read.contains("进口蓝牙耳机"));
        java.util.Map<String, Integer> thumbnails = java.util.Map.of("数据线 1米", 2, "充电头 20W", 1, "移动电源", 2);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) rows;
        for (int swipes = 0; swipes < 60; swipes++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                android.widget.TextView name = rows.getChildAt(i).findViewById(R.id.name);
                android.view.ViewGroup images = rows.getChildAt(i).findViewById(R.id.imgs_layout);
                waitUntil(() -> name == null || thumbnails.getOrDefault(name.getText().toString(), 0) == java.util.stream.IntStream
                        .range(0, images.getChildCount()).filter(k -> ((ImageView) images.getChildAt(k)).getDrawable() instanceof BitmapDrawable).count());
            }
            android.view.View first = rows.getChildAt(0);
            if (list.getChildAdapterPosition(first) == 0 && first.getTop() >= 0) {
                return;
            }
            // back by half a row at most, to the first row's top (the list moves by the finger's way less the slop): a pull past it is the pull-to-refresh's
            float by = ViewConfiguration.get(goods).getScaledTouchSlop() + 2
                    + Math.min(first.getHeight() / 2, list.getChildAdapterPosition(first) > 0 ? first.getHeight() : -first.getTop());
            GoodsTestSupport.swipe(rows, 1 / 2f, 1 / 2f + by / rows.getHeight());
        }
        fail("the list does not swipe back to its top");
    }

    /** The share-task link lists the operators' share tasks under their text; a task opens its page to share. */
    @Test
    public void theShareTaskLinkListsTheShareTasks() throws Exception {
        WebView web = squarePage();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiConstants.H5_BASE_URL + "/brand.html?page_type=13");
        ShareTaskActivity tasks = startNext(ShareTaskActivity.class);
        waitUntil(() -> texts(tasks.getWindow().getDecorView()).contains("新品手机壳上市"));
        // the screen's words, and its list's read down as a finger swipes it (the rows' pictures make it longer than the screen)
        java.util.List<String> shown = new java.util.ArrayList<>(texts(tasks.getWindow().getDecorView()));
        shown.addAll(TabTestSupport.readDown(tasks.findViewById(R.id.share_list)));
        assertEquals(true, shown.contains("分享图文给好友，好友打开即得奖励") && shown.contains("开店赚佣金") && shown.contains("剩余次数:200"));

        TabTestSupport.tapRow(tasks.findViewById(R.id.share_list), "新品手机壳上市");
        waitUntil(() -> shadowOf(tasks).peekNextStartedActivity() != null);
        Intent page = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ShareH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.shop.example/share/1.html", page.getStringExtra("link_url"));
    }

    /** A goods' share link opens the share page with the goods' page and name that the backend gives for sharing, its loading ended. */
    @Test
    public void aGoodsShareLinkOpensTheSharePageOfTheGoods() throws Exception {
        WebView web = squarePage();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiConstants.H5_BASE_URL + "/brand.html?page_type=7&share_id=1001");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        ShareH5Activity page = startNext(ShareH5Activity.class);
        String shown = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(true, shown.startsWith("https://www.shop.example/product.html?goods_id=1001&seller_id="));
        assertEquals("手机壳", page.getIntent().getStringExtra("title"));
    }
}
