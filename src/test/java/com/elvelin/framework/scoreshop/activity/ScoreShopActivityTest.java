/*
 * Drives the score shop's goods list and its exchange screen, ScoreShopGoodsBuy, against goods
 * seeded in BackendServer's store. shop builds the list screen and waits for a given goods count.
 * row swipes to a goods by name and returns its row. buy taps that row's buy button and takes the
 * next started activity. The tests then check the exchange's toast, the seller's remaining points
 * and the prize record an exchange adds, or that nothing is spent when points fall short.
 */
package com.elvelin.framework.scoreshop.activity;

import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The score shop (its entry button's screen): the goods bought with points; a goods' buy exchanges it for the seller's points. */
@RunWith(RobolectricTestRunner.class)
public class ScoreShopActivityTest {

    /** The score shop as its entry button opens it, once it lists its goods. */
    static ListView shop() throws Exception {
        // The default seed lists two goods.
        return shop(2);
    }

    private static ListView shop(int goods) throws Exception {
        ScoreShopActivity shop = Robolectric.buildActivity(ScoreShopActivity.class,
                new Intent().putExtra("UserEntity", UserUtils.getUserEntity())).setup().get();
        ListView list = shop.findViewById(android.R.id.list);
        // Goods load asynchronously, so this polls. The exact count also proves no extra goods are
        // listed.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == goods));
        return list;
    }

    /** The row of the goods of this name, swiped to where it shows whole. */
    static View row(ListView list, String name) {
        // swipeTo returns the text view matching name, and its parent is the whole row.
        return (View) SelberixTestSupport.swipeTo(list, name).getParent();
    }

    /** The goods' exchange its row's buy opens, tapped where it shows. */
    static ScoreShopGoodsBuy buy(ListView list, String name) {
        GoodsTestSupport.tap(row(list, name).findViewById(R.id.scoreshop_item_buy));
        // startNext builds the activity from the intent the tap started, since Robolectric does
        // not launch it.
        return startNext(ScoreShopGoodsBuy.class);
    }

    @Test
    public void aGoodsExchangedSpendsItsPointsAndBecomesAPrize() throws Exception {
        // signIn returns the seller's id, used below to read its points and prize.
        String seller = TabTestSupport.signIn();
        ListView list = shop();
        // A row shows the name, the points price and the cash price.
        assertTrue(texts(row(list, "快充数据线")).containsAll(java.util.Arrays.asList("快充数据线", "60积分", "19元")));

        ScoreShopGoodsBuy buy = buy(list, "快充数据线");
        assertTrue(texts(buy.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("快充数据线", "60积分")));
        buy.findViewById(R.id.scoreshop_buy_btn).performClick();
        // The exchange screen finishes once the server has answered a successful exchange.
        assertTrue(waitFor(buy::isFinishing));
        // The seller starts with 100 points, and 快充数据线 costs 60, so 100 − 60 leaves the 40 shown
        // in the toast and kept in the store.
        assertEquals("兑换成功，剩余40积分", ShadowToast.getTextOfLatestToast());
        synchronized (BackendServer.store()) {
            assertEquals(40, BackendServer.store().seller(seller).optInt("integral"));
            JSONArray prizes = BackendServer.store().list("prizes");
            // The exchange appends its prize last to the prizes list.
            JSONObject prize = prizes.getJSONObject(prizes.length() - 1);
            assertEquals(seller, prize.optString("seller_id"));
            assertEquals("快充数据线", prize.optString("name"));
            // The new prize has state "1", the state the gifts screen offers an address choice
            // for.
            assertEquals("1", prize.optString("state"));
        }
    }

    /** A goods sold for points only (no points-and-cash price) lists beside the others. */
    @Test
    public void aGoodsWithoutAPointsAndCashPriceStillLists() throws Exception {
        TabTestSupport.signIn();
        JSONArray goods = BackendServer.store().seed.getJSONArray("integral_goods");
        synchronized (BackendServer.store()) {
            // The copy is made from the first goods' JSON text, so the seed's own entry is left
            // untouched. It gets id IG3, 80 points and an empty zintegral_money, which means no
            // points-and-cash price.
            goods.put(new JSONObject(goods.getJSONObject(0).toString()).put("good_id", "IG3").put("good_name", "帆布袋")
                    .put("zintegral", "80").put("zintegral_money", ""));
        }
        try {
            // Three goods are now listed: the two seeded plus 帆布袋.
            ListView list = shop(3);
            assertTrue(texts(row(list, "帆布袋")).contains("80积分"));
            assertTrue(texts(row(list, "快充数据线")).contains("60积分"));
        } finally {
            synchronized (BackendServer.store()) {
                goods.remove(goods.length() - 1);
            }
        }
    }

    @Test
    public void tooFewPointsAreRefused() throws Exception {
        String seller = TabTestSupport.signIn();
        // 蓝牙音箱 costs more points than the seller holds.
        ScoreShopGoodsBuy buy = buy(shop(), "蓝牙音箱");
        buy.findViewById(R.id.scoreshop_buy_btn).performClick();
        assertTrue(waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast())));
        // A refused exchange leaves the screen open.
        assertTrue(!buy.isFinishing());
        synchronized (BackendServer.store()) {
            // 100 is also the fallback when the record has no integral value. Either way, the
            // check proves no points were taken.
            assertEquals(100, BackendServer.store().seller(seller).optInt("integral", 100));
        }
    }
}
