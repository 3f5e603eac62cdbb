package com.elvelin.framework.myshop.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.CopyOfPickshoppingSearchActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.ShopGoodsListActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A vendor's shop: its page with its hot goods (their next page at its end), its search, what it tells about itself, all its goods, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeTest {

    @Test
    public void theShopOfTheSquareShowsItsGoodsAndItsDetail() throws Exception {
        CoUserTestSupport.signIn();
        // as the square's shop entry opens it: the vid as text
        Intent intent = new Intent().putExtra("vid", "101").putExtra("name", "星辰配件旗舰店");
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class, intent).setup().get();
        View hot = home.findViewById(R.id.hot_goods_parent);
        waitUntil(() -> texts(hot).contains("手机壳") && texts(hot).contains("数据线 1米"));
        assertFalse(texts(hot).contains("智能手机 X1"));

        home.findViewById(R.id.option_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.detail).performClick();
        ShopDetailActivity detail = startNext(ShopDetailActivity.class);
        TextView name = detail.findViewById(R.id.name);
        waitUntil(() -> "星辰配件旗舰店".equals(name.getText().toString()));
        assertEquals("满99包邮", ((TextView) detail.findViewById(R.id.summary)).getText().toString());
    }

    @Test
    public void allGoodsOfAShopAreListed() throws Exception {
        CoUserTestSupport.signIn();
        ShopGoodsActivity goods = Robolectric.buildActivity(ShopGoodsActivity.class, new Intent().putExtra("vid", 102L)).setup().get();
        ListView list = goods.findViewById(R.id.gobal_list);
        waitUntil(() -> texts(list).contains("智能手机 X1"));
        assertFalse(TabTestSupport.readDown(list).contains("手机壳")); // the whole list, read down to its end
    }

    @Test
    public void aShopsGoodsListShowsAGoodsInStockWithoutTheSoldOutBadge() throws Exception {
        ShopHomeActivity home = shop101();
        View all = home.findViewById(R.id.bottom_txt);
        GoodsTestSupport.scrollTo(all); // at the page's end: the next page asked for, 查看全部商品 back when it came
        waitUntil(() -> all.getVisibility() == View.VISIBLE);
        GoodsTestSupport.tap(all);
        ViewGroup list = startNext(ShopGoodsListActivity.class).findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("手机壳"));
        assertNotEquals(View.VISIBLE, TabTestSupport.shownRow(list, "手机壳").findViewById(R.id.flag).getVisibility());
    }

    @Test
    public void theSearchBarReachedAndTappedOpensTheShopsSearch() throws Exception {
        ShopHomeActivity home = shop101();
        View search = home.findViewById(R.id.ll_layout_edit);
        GoodsTestSupport.scrollTo(search);
        GoodsTestSupport.tap(search);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CopyOfPickshoppingSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, next.getLongExtra("vid", 0));
    }

    @Test
    public void theShopHomeScrolledToItsEndAsksForTheNextPageOfHotGoods() throws Exception {
        ShopHomeActivity home = shop101();
        ViewGroup page = home.findViewById(R.id.scrollView);
        TabTestSupport.readDown(page); // swiped to its end
        // shop 101 has ten goods, one page: the second comes empty and the page says so
        waitUntil(() -> "暂无更多商品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing()); // the end of the list closes no page
    }

    /** Shop 101's home as the square's shop entry opens it (the vid as text), its hot goods loaded. */
    private static ShopHomeActivity shop101() throws Exception {
        CoUserTestSupport.signIn();
        ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class, new Intent().putExtra("vid", "101")).setup().get();
        waitUntil(() -> texts(home.findViewById(R.id.hot_goods_parent)).contains("收纳包"));
        return home;
    }
}
