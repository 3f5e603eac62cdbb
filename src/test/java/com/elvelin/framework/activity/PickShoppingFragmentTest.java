package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The older pick-shopping page: the mall goods, a goods opening its detail, the ranking reloading the list in its order. */
@RunWith(RobolectricTestRunner.class)
public class PickShoppingFragmentTest {

    /** The list once its first row shows this goods. */
    private static ListView listed(PickShoppingFragment page, String first) throws Exception {
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains(first));
        return list;
    }

    private static PickShoppingFragment page() throws Exception {
        TabTestSupport.signIn();
        return TabTestSupport.host(new PickShoppingFragment());
    }

    @Test
    public void theMallGoodsAreListedAndAGoodsOpensItsDetail() throws Exception {
        ListView list = listed(page(), "手机壳");
        assertTrue(TabTestSupport.readDown(list).containsAll(Arrays.asList("手机壳", "数据线 1米", "智能手机 X1")));
        TabTestSupport.tapRow(list, "智能手机 X1");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PickShoppingPutawayDetailActivity detail = CoUserTestSupport.startNext(PickShoppingPutawayDetailActivity.class);
        assertEquals("2001", ((GlobalEnty) detail.getIntent().getSerializableExtra("MerchandiseEntity")).getGoods_id());
    }

    @Test
    public void rankingByPriceFromLowToHighReloadsTheCheapestFirst() throws Exception {
        PickShoppingFragment page = page();
        ListView list = listed(page, "手机壳");
        page.getView().findViewById(R.id.fragment_pickshopping_comprehensive_ranking).performClick();
        Dialog ranking = ShadowDialog.getLatestDialog();
        ranking.findViewById(R.id.pickshopping_price_from_low_to_high).performClick();
        // reloaded: the first row the cheapest
        waitUntil(() -> {
            List<String> shown = texts(list);
            return shown.contains("数据线 1米") && (!shown.contains("手机壳") || shown.indexOf("数据线 1米") < shown.indexOf("手机壳"));
        });
        List<String> shown = TabTestSupport.readDown(list);
        assertEquals(true, shown.indexOf("数据线 1米") < shown.indexOf("手机壳"));
        // the dearest comes with the next page, loaded at the list's end
        waitUntil(() -> TabTestSupport.readDown(list).contains("智能手机 X1"));
    }

    /** A goods with no SKU (钢化膜) put on sale from its row: no screen opens, and the app goes on. */
    @Test
    public void puttingOnSaleAGoodsWithNoSkuStartsNothing() throws Exception {
        ListView list = listed(page(), "手机壳");
        // as on a phone: a started intent that no screen answers throws
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View putOnSale = CoUserTestSupport.withText(TabTestSupport.shownRow(list, "钢化膜"), "上架");
        GoodsTestSupport.scrollTo(putOnSale);
        GoodsTestSupport.tap(putOnSale);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
