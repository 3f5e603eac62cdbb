/*
 * Checks the search inside one vendor's goods. The shop goods list for vendor 101 opens the search
 * screen, where the keyword is typed and searched and the list is scrolled to its end. The other
 * vendor's goods must be absent. Tapping a found row then opens the newer goods detail with that
 * goods' entity.
 */
package com.elvelin.framework.pickshopping.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.ShopGoodsListActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search in a vendor's goods (CopyOfPickshoppingSearchActivity): only that vendor's goods are found, one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsSearchTest {

    @Test
    public void findsTheVendorsGoodsOnlyAndOpensOne() throws Exception {
        PickShoppingTestSupport.signIn();
        // as the vendor's shop page opens its goods
        ShopGoodsListActivity shopGoods = Robolectric.buildActivity(ShopGoodsListActivity.class, new Intent().putExtra("vid", 101L)).setup().get();
        // The search is opened from the goods list of vendor 101, the vendor whose goods alone it
        // should find.
        shopGoods.findViewById(R.id.search_layout).performClick();
        CopyOfPickshoppingSearchActivity search = CoUserTestSupport.startNext(CopyOfPickshoppingSearchActivity.class);
        // type waits until the search's queued history task has run before the search icon is
        // tapped.
        PickShoppingTestSupport.type(search.keyEdt, "手机");
        search.findViewById(R.id.option_search_icon).performClick();
        ListView list = search.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("手机壳"));
        // Scrolling to the load-more row reaches the list's end, so every row the list holds has
        // been shown before checking that the other goods is absent.
        PickShoppingTestSupport.swipeTo(list, "加载更多"); // the list's end
        assertFalse(texts(list).contains("智能手机 X1")); // of vendor 102

        PickShoppingTestSupport.tapRow(list, "手机壳");
        GoodsDetailActivity detail = CoUserTestSupport.startNext(GoodsDetailActivity.class);
        // The detail receives the tapped goods as its entity extra, with id 1001.
        assertEquals(1001, ((GoodsEntity) detail.getIntent().getSerializableExtra("entity")).good_id);
    }
}
