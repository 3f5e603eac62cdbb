/*
 * Covers picking mall goods for the seller's shop: the search, a goods' detail with its cart count
 * and web page, and shelving goods of one or two specs through the newer putaway screens. Each
 * test signs in a new seller and may seed the backend store's cart or shelf lists under the
 * store's lock. It then drives the screens and reads the shelf back through the shelved helper.
 * One test also checks the broadcast the shelving sends and a later search showing the goods as on
 * sale.
 */
package com.elvelin.framework.pickshopping.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Picking mall goods: the search, the goods' detail and putting it on the shop's shelf. */
@RunWith(RobolectricTestRunner.class)
public class PickShoppingPutawayTest {

    /**
     * Scans the shelf list under the store's lock and returns the first row of this seller for the
     * goods, or null when the goods isn't shelved. Both ids are compared as optString text, so a
     * goods_id stored as a number or as a string matches alike.
     */
    private static JSONObject shelved(String sellerId, String goodsId) throws Exception {
        synchronized (BackendServer.store()) {
            org.json.JSONArray shelf = BackendServer.store().list("seller_goods");
            for (int i = 0; i < shelf.length(); i++) {
                if (shelf.getJSONObject(i).optString("seller_id").equals(sellerId) && shelf.getJSONObject(i).optString("goods_id").equals(goodsId)) {
                    return shelf.getJSONObject(i);
                }
            }
            return null;
        }
    }

    @Test
    public void searchFindsTheGoodsAndOpensItsDetailWithTheCart() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        synchronized (BackendServer.store()) {
            // Two cart rows of this seller, of different goods and vendors, in numbers 2 and 1.
            BackendServer.store().list("cart").put(new JSONObject().put("Id", 81001).put("user_id", sellerId)
                    .put("goods_id", 1001).put("products_id", "10010").put("vendor_id", "101").put("number", 2));
            BackendServer.store().list("cart").put(new JSONObject().put("Id", 81002).put("user_id", sellerId)
                    .put("goods_id", 2001).put("products_id", "20010").put("vendor_id", "102").put("number", 1));
        }
        PickshoppingSearchActivity search = PickShoppingTestSupport.search("手机", "手机壳", "智能手机 X1");
        // The keyword 手机 finds both goods whose names contain it.
        assertEquals(2, search.adapter.getList().size());

        PickShoppingPutawayDetailActivity detail = PickShoppingTestSupport.detail("手机壳");
        TextView count = detail.findViewById(R.id.pickshopping_putaway_detail_shopping_trolley_num);
        // The cart badge shows the sum of the seller's row numbers, 2 + 1 = 3, not the count of
        // rows. It is filled after the screen opens, hence the wait.
        waitUntil(() -> "3".equals(count.getText().toString()));
        // The detail's web view loads the goods page as the base link with the goods id 1001
        // appended.
        assertEquals(PickShoppingTestSupport.productUrl() + "1001", shadowOf(detail.webView).getLastLoadedUrl());
    }

    @Test
    public void aOneSpecGoodsIsPutOnTheShelfAtItsSuggestedPrice() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        PickShoppingPutawayDetailActivity detail = PickShoppingTestSupport.detail("智能手机 X1");
        detail.findViewById(R.id.pickshopping_putaway_detail_addmyshopBtn).performClick();
        NewPutawayFirstActivity putaway = CoUserTestSupport.startNext(NewPutawayFirstActivity.class);
        TextView price = putaway.findViewById(R.id.new_pickshopping_putaway_one_sales_price);
        // The one-spec putaway screen fills in the suggested price after it opens, and the tap
        // below waits for it so the shelf gets 2299.
        waitUntil(() -> "￥2299".equals(price.getText().toString()));

        putaway.findViewById(R.id.new_pickshopping_putaway_one_addmyshopBtn).performClick();
        waitUntil(putaway::isFinishing);
        // The screen finishes after shelving, so the shelf row is read only then.
        JSONObject kept = shelved(sellerId, "2001");
        assertEquals(2299, kept.getJSONArray("products").getJSONObject(0).getInt("price"));
        assertEquals("20010", kept.getJSONArray("products").getJSONObject(0).getString("products_id"));
        Intent added = null;
        // Every broadcast sent is scanned and the last one with the add-goods action is kept; its
        // entity must carry the new shelf row's id.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            added = "com.selberix.asdsellerapk.ACTION_SHOPPING_ADDGOODS".equals(sent.getAction()) ? sent : added;
        }
        assertEquals(kept.getString("id"), ((GlobalEnty) added.getSerializableExtra("entity")).getBGooods_id());

        // A new search now marks the goods as on sale and gives it the same shelf id.
        PickshoppingSearchActivity again = PickShoppingTestSupport.search("智能手机", "智能手机 X1");
        assertEquals("true", again.adapter.getList().get(0).getOnseller());
        assertTrue(again.adapter.getList().get(0).getBGooods_id().equals(kept.getString("id")));
    }

    @Test
    public void aGoodsOfTwoSpecsIsPutOnTheShelfAtEachSpecsPrice() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        PickShoppingPutawayDetailActivity detail = PickShoppingTestSupport.detail("手机壳");
        detail.findViewById(R.id.pickshopping_putaway_detail_addmyshopBtn).performClick();
        NewPutawayMoreActivity putaway = CoUserTestSupport.startNext(NewPutawayMoreActivity.class);
        // Spec rows load after the screen opens; once 白色 shows, the second spec's row is there.
        waitUntil(() -> PickShoppingTestSupport.shows(putaway.getWindow().getDecorView(), "白色"));

        putaway.findViewById(R.id.new_pickshopping_putaway_addmyShopBtn).performClick();
        waitUntil(putaway::isFinishing);
        org.json.JSONArray products = shelved(sellerId, "1001").getJSONArray("products");
        // Both specs go on the shelf in their listed order, the second at its own price of 49.
        assertEquals(2, products.length());
        assertEquals("10010", products.getJSONObject(0).getString("products_id"));
        assertEquals("10011", products.getJSONObject(1).getString("products_id"));
        assertEquals(49, products.getJSONObject(1).getInt("price"));
    }

    @Test
    public void aGoodsOnTheShelfIsNotPutUpAgain() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        synchronized (BackendServer.store()) {
            // A shelf row for goods 1001 with an empty products list is enough for the detail to
            // treat the goods as already shelved.
            BackendServer.store().list("seller_goods").put(new JSONObject().put("id", 99001).put("seller_id", sellerId)
                    .put("goods_id", "1001").put("products", new org.json.JSONArray()));
        }
        PickShoppingPutawayDetailActivity detail = PickShoppingTestSupport.detail("手机壳");
        detail.findViewById(R.id.pickshopping_putaway_detail_addmyshopBtn).performClick();
        // Running the main looper's queued work lets any start or toast caused by the click take
        // place before the checks: no next activity was started, and the toast says the goods is
        // already shelved.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("该商品已上架", ShadowToast.getTextOfLatestToast());
    }
}
