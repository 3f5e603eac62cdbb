/*
 * Drives the overseas search through the activities themselves. searched signs in, opens the
 * overseas page, then types and submits a keyword. opened builds on it: it taps a result row and
 * picks up the detail page that the tap starts. The tests check the detail page's loaded address,
 * that a keyword outside the overseas catalog yields no matching row, and that buying from the
 * detail page shows the import tax and hands a one-item order marked isglobal to the submit
 * screen. Each click must come before the startNext that builds the activity the click started.
 */
package com.elvelin.framework.bogal.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.PickShoppingTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.SubmitActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The overseas goods searched, one opened (BogalPutawayDetail) and bought at once (BogalNewGoodsBuy) with its import tax. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {

    /** The overseas goods' search as the overseas page's search button opens it, searched for the keyword. */
    private static GlobalSearchActivity searched(String keyword) throws Exception {
        CoUserTestSupport.signIn(); // signed in, no tourist
        GlobalActivity global = Robolectric.buildActivity(GlobalActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", GlobalActivity.class.getName())).setup().get();
        // The click queues the search activity's start, and startNext on the next line builds it,
        // so it has to follow the click.
        global.findViewById(R.id.option_text).performClick();
        GlobalSearchActivity search = CoUserTestSupport.startNext(GlobalSearchActivity.class);
        // The keyword is typed before the icon is tapped so that the query the tap sends carries
        // it.
        PickShoppingTestSupport.type(search.findViewById(R.id.option_search), keyword);
        GoodsTestSupport.tap(search.findViewById(R.id.option_search_icon));
        return search;
    }

    /** The goods' page as the search's row opens it. */
    private static BogalPutawayDetailActivity opened(String goodsName) throws Exception {
        // Searching by the full goods name narrows the results so the wanted row is among them.
        GlobalSearchActivity search = searched(goodsName);
        ListView list = search.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains(goodsName));
        // Scrolling first puts the row on screen so the tap lands on a laid-out view.
        GoodsTestSupport.scrollTo(withText(list, goodsName));
        GoodsTestSupport.tap(withText(list, goodsName));
        // the list clicks its row once the row has shown pressed
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return CoUserTestSupport.startNext(BogalPutawayDetailActivity.class);
    }

    @Test
    public void findsOnlyOverseasGoodsAndOpensTheirPage() throws Exception {
        BogalPutawayDetailActivity detail = opened("进口蓝牙耳机");
        // The web view loads the seeded product base address with the goods' id appended, as base
        // plus "3001". Reading the base from the seed keeps the expectation in step with the
        // backend's configured address.
        assertEquals(backend.BackendServer.store().seed.getJSONObject("shop_urls").getString("produbasecturl") + "3001", shadowOf(detail.webView).getLastLoadedUrl());
    }

    @Test
    public void goodsOutsideTheOverseasCatalogAreNotFound() throws Exception {
        GlobalSearchActivity search = searched("数据线");
        // Either the empty view or the more text showing means the search has answered. Without
        // this wait, the absence check below could pass only because no answer had arrived yet.
        waitUntil(() -> search.findViewById(R.id.emptyview).isShown() || search.findViewById(R.id.more_text).isShown());
        assertFalse(texts(search.findViewById(android.R.id.list)).contains("数据线 1米"));
    }

    @Test
    public void anOverseasGoodsIsBoughtAtOnceWithItsTaxShown() throws Exception {
        BogalPutawayDetailActivity detail = opened("进口蓝牙耳机");
        detail.findViewById(R.id.pickshopping_putaway_detail_buy).performClick();
        BogalNewGoodsBuy buy = CoUserTestSupport.startNext(BogalNewGoodsBuy.class);
        TextView total = buy.findViewById(R.id.goos_buy_activity_account_price);
        // Waiting for the total of 299 makes sure the goods' price has loaded before the tax below
        // is read.
        waitUntil(() -> "299".equals(total.getText().toString()));
        // the import tax (12% of 299) is shown; 50 or less is not charged
        assertEquals("35.88", ((TextView) buy.findViewById(R.id.goos_buy_activity_taxation)).getText().toString());

        buy.findViewById(R.id.goos_buy_activity_sureBtn).performClick();
        // getNextStartedActivity consumes the started intent, so it is read once here and kept for
        // the checks below.
        Intent submit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubmitActivity.class.getName(), submit.getComponent().getClassName());
        // The default of false is returned when the extra is missing, so reading true proves the
        // buy screen set it.
        assertEquals(true, submit.getBooleanExtra("isglobal", false));
        // The list comes back as a Serializable and is cast unchecked. The cast holds only while
        // the buy screen puts a list of TrolleyV2Entity under "list".
        @SuppressWarnings("unchecked")
        List<TrolleyV2Entity> order = (List<TrolleyV2Entity>) submit.getSerializableExtra("list");
        // The single item carries products_id 30010 and the 299.0 shown as the total. The price is
        // a double, so it is compared within 0.001.
        assertEquals(30010, order.get(0).ProductCartInfo.get(0).products_id);
        assertEquals(299.0, order.get(0).ProductCartInfo.get(0).cost_price, 0.001);
    }
}
