/*
 * Tests a square catalog page opened with a title and a catalog id. One test waits for the
 * catalog's goods, checks that an item from outside the catalog is absent, and taps a row to open
 * its detail, checking the goods id and parent id in the detail's intent. The other test opens the
 * catalog's search, types a name and checks that the results list shows the matching goods.
 */
package com.elvelin.framework.square.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.pickshopping.ui.PickShoppingTestSupport;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A square catalog page (TeaActivity): the catalog's overseas goods listed and opened, and searched within the catalog. */
@RunWith(RobolectricTestRunner.class)
public class TeaActivityTest {

    /** The catalog page started by its intent (no screen of the program opens it): its title and its catalog (goods_id). */
    private static TeaActivity catalog() throws Exception {
        // Signs in before the activity is built, so its first request is made as a seller.
        CoUserTestSupport.signIn();
        return Robolectric.buildActivity(TeaActivity.class, new Intent().putExtra("title", "海外直邮").putExtra("goods_id", "138")).setup().get();
    }

    /**
     * The list loads asynchronously, so the test waits for the catalog's goods before checking
     * that another item is absent.
     */
    @Test
    public void listsTheCatalogsGoodsAndOpensOne() throws Exception {
        TeaActivity tea = catalog();
        ListView list = tea.findViewById(R.id.gobal_list);
        waitUntil(() -> texts(list).contains("进口蓝牙耳机"));
        assertFalse(texts(list).contains("手机壳"));

        // The row is scrolled into view first, because a row is only tapped once it is laid out.
        GoodsTestSupport.scrollTo(withText(list, "进口蓝牙耳机"));
        GoodsTestSupport.tapRow(withText(list, "进口蓝牙耳机"));
        PickShoppingPutawayDetailActivity detail = CoUserTestSupport.startNext(PickShoppingPutawayDetailActivity.class);
        // The tapped row's entity goes to the detail under MerchandiseEntity, and the catalog's
        // goods_id "138" is passed on as parentid.
        assertEquals("3001", ((GlobalEnty) detail.getIntent().getSerializableExtra("MerchandiseEntity")).good_id);
        assertEquals("138", detail.getIntent().getStringExtra("parentid"));
    }

    /**
     * The option text opens the catalog's search. Typing a partial name and pressing the search
     * icon fills the results list, which is visible once it holds results.
     */
    @Test
    public void theSearchFindsTheCatalogsGoodsByName() throws Exception {
        TeaActivity tea = catalog();
        tea.findViewById(R.id.option_text).performClick();
        TeaSearchActivity search = CoUserTestSupport.startNext(TeaSearchActivity.class);
        PickShoppingTestSupport.type(search.findViewById(R.id.option_search), "耳机");
        search.findViewById(R.id.option_search_icon).performClick();
        ListView list = search.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("进口蓝牙耳机"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
