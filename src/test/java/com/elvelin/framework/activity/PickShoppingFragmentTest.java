package com.elvelin.framework.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.PickShoppingPutawayDetailActivity;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The older pick-shopping page: the mall goods, a goods opening its detail, the ranking reloading the list in its order. */
@RunWith(RobolectricTestRunner.class)
public class PickShoppingFragmentTest {

    private static ListView listed(PickShoppingFragment page, String... shown) throws Exception {
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 8000);
            return texts(list).containsAll(Arrays.asList(shown));
        });
        return list;
    }

    private static PickShoppingFragment page() throws Exception {
        TabTestSupport.signIn();
        PrefsManager.getInstance().putString("produbasecturl", "https://m.shop.example/goods/detail?id=");
        return TabTestSupport.host(new PickShoppingFragment());
    }

    @Test
    public void theMallGoodsAreListedAndAGoodsOpensItsDetail() throws Exception {
        ListView list = listed(page(), "手机壳", "数据线 1米", "智能手机 X1");
        View row = TabTestSupport.rowWith(list, "智能手机 X1");
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        PickShoppingPutawayDetailActivity detail = CoUserTestSupport.startNext(PickShoppingPutawayDetailActivity.class);
        assertEquals("2001", ((GlobalEnty) detail.getIntent().getSerializableExtra("MerchandiseEntity")).getGoods_id());
    }

    @Test
    public void rankingByPriceFromLowToHighReloadsTheCheapestFirst() throws Exception {
        PickShoppingFragment page = page();
        ListView list = listed(page, "手机壳", "数据线 1米");
        page.getView().findViewById(R.id.fragment_pickshopping_comprehensive_ranking).performClick();
        Dialog ranking = ShadowDialog.getLatestDialog();
        ranking.findViewById(R.id.pickshopping_price_from_low_to_high).performClick();
        waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 8000);
            List<String> shown = texts(list);
            return shown.contains("数据线 1米") && shown.indexOf("数据线 1米") < shown.indexOf("手机壳");
        });
        List<String> shown = texts(list);
        assertEquals(true, shown.indexOf("手机壳") < shown.indexOf("智能手机 X1"));
    }
}
