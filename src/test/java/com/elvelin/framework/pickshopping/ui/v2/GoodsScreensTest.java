package com.elvelin.framework.pickshopping.ui.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.elvelin.framework.web.WebViewActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The goods list's 筛选 and the goods detail's rows below the screen (its region among them), touched as a finger does. */
@RunWith(RobolectricTestRunner.class)
public class GoodsScreensTest {

    /** The goods list's 筛选 tapped: its drawer of screens slides in on the frames drawn. */
    private static DrawerLayout openFilter(GoodsListActivity list) throws Exception {
        View filter = list.findViewById(R.id.header_filter);
        // 筛选 works once the screens came
        waitUntil(filter::hasOnClickListeners);
        GoodsTestSupport.tap(filter);
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        waitUntil(() -> drawn(list) && drawer.isDrawerOpen(Gravity.END));
        return drawer;
    }

    private static boolean drawn(GoodsListActivity list) {
        View screen = list.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * The goods found for 手机 are a case and a phone; 手机 ticked and 确定 tapped, the list holds the phone alone.
     * The drawer opened again keeps 手机 ticked; with a lowest price typed, 重置 clears both.
     */
    @Test
    public void aChosenFilterNarrowsTheListAndIsReset() throws Exception {
        GoodsTestSupport.signIn();
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("name", "手机")
                .putExtra("search_type", 0)).setup().get();
        View rows = list.findViewById(android.R.id.list);
        waitUntil(() -> texts(rows).contains("手机壳"));
        DrawerLayout drawer = openFilter(list);
        ViewGroup grid = list.findViewById(R.id.filter_grid);
        assertEquals(Arrays.asList("配件", "手机", "海外直邮"), texts(grid));
        GoodsTestSupport.tap(grid.getChildAt(1));
        assertTrue(((CompoundButton) grid.getChildAt(1)).isChecked());
        GoodsTestSupport.tap(list.findViewById(R.id.confirm));
        waitUntil(() -> drawn(list) && !drawer.isDrawerOpen(Gravity.END) && String.join("|", texts(rows)).contains("智能手机 X1")
                && !String.join("|", texts(rows)).contains("手机壳"));

        openFilter(list);
        CompoundButton phones = (CompoundButton) grid.getChildAt(1);
        assertTrue(phones.isChecked());
        EditText lowest = list.findViewById(R.id.filter_min);
        lowest.setText("10");
        GoodsTestSupport.tap(list.findViewById(R.id.reset));
        assertFalse(phones.isChecked());
        assertEquals("", lowest.getText().toString());
    }

    /** The goods detail's 购物车, below the screen, is reached by scrolling and opens the cart. */
    @Test
    public void theDetailsCartIsReachedByScrolling() throws Exception {
        GoodsTestSupport.signIn();
        GoodsDetailActivity detail = GoodsBuyTest.detail("数据线", "数据线 1米");
        View cart = detail.findViewById(R.id.trolley_layout);
        assertFalse(cart.getGlobalVisibleRect(new Rect()));
        GoodsTestSupport.scrollTo(cart);
        GoodsTestSupport.tap(cart);
        startNext(TrolleyActivity.class);
    }

    /** A goods with a direct-lease offer shows its row; tapped, the web screen loads the offer's page from the stand-in. */
    @Test
    public void theLeaseRowOpensItsPage() throws Exception {
        GoodsTestSupport.signIn();
        GoodsDetailActivity detail = GoodsBuyTest.detail("手机", "智能手机 X1");
        View lease = detail.findViewById(R.id.lease_phone_layout);
        GoodsTestSupport.scrollTo(lease);
        GoodsTestSupport.tap(lease);
        WebView page = startNext(WebViewActivity.class).findViewById(R.id.webview);
        assertEquals(System.getProperty("backend.url") + "/lease/2001.html", shadowOf(page).getLastLoadedUrl());
    }

    /** A seller with no address taps the page's region and picks one, a row at a time: it shows, with a store of its city. */
    @Test
    public void aSellerWithNoAddressPicksTheRegion() throws Exception {
        GoodsTestSupport.signIn();
        GoodsDetailActivity detail = GoodsBuyTest.detail("数据线", "数据线 1米");
        View region = detail.findViewById(R.id.send_address_layout);
        waitUntil(region::hasOnClickListeners);
        GoodsTestSupport.scrollTo(region);
        GoodsTestSupport.tap(region);
        GoodsTestSupport.pickRegion("北京市", "北京市", "朝阳区");
        assertEquals("北京市>北京市>朝阳区", ((TextView) detail.findViewById(R.id.send_address_content)).getText().toString());
        waitUntil(() -> "星辰北京朝阳店".equals(((TextView) detail.findViewById(R.id.store_name)).getText().toString()));
    }

    /**
     * A seller with two saved addresses taps the page's region: the sheet lists both, and the second tapped shows on the
     * page; the sheet's 选择其他地区 opens the region picker instead.
     */
    @Test
    public void aSellerWithAddressesPicksOneOrAnotherRegion() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        GoodsTestSupport.savedAddress(sellerId, true);
        GoodsTestSupport.savedAddress(sellerId, false).put("address", "科技园路2号");
        GoodsDetailActivity detail = GoodsBuyTest.detail("数据线", "数据线 1米");
        TextView content = detail.findViewById(R.id.send_address_content);
        View region = detail.findViewById(R.id.send_address_layout);
        waitUntil(() -> "广东省深圳市南山区科技园路1号".equals(content.getText().toString()));
        GoodsTestSupport.scrollTo(region);
        GoodsTestSupport.tap(region);
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        waitUntil(() -> sheet.getChildCount() == 2);
        assertTrue(sheet.getWidth() * 2 >= sheet.getResources().getDisplayMetrics().widthPixels);
        assertTrue(texts(sheet).containsAll(Arrays.asList("广东省深圳市南山区科技园路1号", "广东省深圳市南山区科技园路2号")));
        GoodsTestSupport.tapRow(sheet.getChildAt(1));
        assertEquals("广东省深圳市南山区科技园路2号", content.getText().toString());

        GoodsTestSupport.tap(region);
        GoodsTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.others));
        GoodsTestSupport.pickRegion("北京市", "北京市", "朝阳区");
        waitUntil(() -> "北京市>北京市>朝阳区".equals(content.getText().toString()));
    }
}
