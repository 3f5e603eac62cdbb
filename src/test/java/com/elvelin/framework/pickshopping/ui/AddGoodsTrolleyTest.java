/*
 * Drives the mall goods' cart screen under Robolectric against the backend store. Each test signs
 * in a new seller, opens a goods' detail from the search and taps its cart button. It then checks
 * the number rules on the cart screen, or the cart rows the store holds afterwards. Every seed or
 * read of the store's lists happens inside a block synchronized on the store.
 */
package com.elvelin.framework.pickshopping.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Putting mall goods into the cart from the goods' detail: a spec chosen, its number, the stock as the bound. */
@RunWith(RobolectricTestRunner.class)
public class AddGoodsTrolleyTest {

    /** The cart screen as the goods detail's cart button opens it, its specs loaded. */
    private static AddGoodsTrolleyActivity addToCart(String goodsName) throws Exception {
        PickShoppingPutawayDetailActivity detail = PickShoppingTestSupport.detail(goodsName);
        // The click has to come before startNext, which picks up the screen that the click
        // started.
        detail.findViewById(R.id.pickshopping_putaway_detail_addshopping_trolley).performClick();
        AddGoodsTrolleyActivity add = CoUserTestSupport.startNext(AddGoodsTrolleyActivity.class);
        LinearLayout specs = add.findViewById(R.id.goos_add_trolley_activity_addsku_ll);
        // Spec rows arrive after the screen starts, so without this wait a test would check specs
        // or tap the add button on an empty list.
        waitUntil(() -> specs.getChildCount() > 0);
        return add;
    }

    @Test
    public void theChosenSpecGoesIntoTheCartInTheNumberSet() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        AddGoodsTrolleyActivity add = addToCart("手机壳");
        ((RadioGroup) add.findViewById(R.id.new_goodsbuy_item_flowRadioGroup)).check(2); // 白色
        // One tap of the add button takes the number from its start of 1 to 2, the number the cart
        // row checked below holds. The total shown for two pieces of the chosen spec is 70.
        add.findViewById(R.id.goos_add_trolley_activity_shopnum_addbtn).performClick();
        assertEquals("70", ((TextView) add.findViewById(R.id.goos_add_trolley_activity_total_price)).getText().toString());

        add.findViewById(R.id.goos_add_trolley_activity_sureBtn).performClick();
        // The sure button sends the cart row and then closes the screen, so the store is read only
        // once the screen is finishing.
        waitUntil(add::isFinishing);
        synchronized (BackendServer.store()) {
            // Other tests' sellers put rows into the same cart list, so only this seller's rows
            // are gathered. A new seller is signed in, so exactly one row is expected: spec 10011
            // in number 2.
            JSONArray cart = new JSONArray();
            for (int i = 0; i < BackendServer.store().list("cart").length(); i++) {
                if (BackendServer.store().list("cart").getJSONObject(i).optString("user_id").equals(sellerId)) {
                    cart.put(BackendServer.store().list("cart").getJSONObject(i));
                }
            }
            assertEquals(1, cart.length());
            assertEquals("10011", cart.getJSONObject(0).getString("products_id"));
            assertEquals(2, cart.getJSONObject(0).getInt("number"));
        }
    }

    @Test
    public void moreThanTheStockIsRefusedAndTheNumberGoesBack() throws Exception {
        PickShoppingTestSupport.signIn();
        AddGoodsTrolleyActivity add = addToCart("智能手机 X1"); // 3 in stock
        EditText number = add.findViewById(R.id.goos_add_trolley_activity_shopnum_EdtNum);
        // Setting 5 against a stock of 3 makes the screen warn by toast and put the number back to
        // 1.
        number.setText("5");
        waitUntil(() -> "数量超出范围,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", number.getText().toString());
    }

    @Test
    public void aLimitedGoodsBoughtUpToItsLimitGoesNoMoreIntoTheCart() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        synchronized (BackendServer.store()) { // two of the two a person may buy, ordered before
            // The order number takes System.nanoTime so it doesn't clash with other tests' orders
            // in the same list; the row records 2 of product 10030 of goods 1003 for this seller.
            BackendServer.store().list("orders").put(new JSONObject().put("order_no", "XG-" + System.nanoTime()).put("seller_id", sellerId)
                    .put("goods", new JSONArray().put(new JSONObject().put("goods_id", "1003").put("product_id", "10030").put("goods_nums", 2))));
        }
        AddGoodsTrolleyActivity add = addToCart("数据线 2米");
        Button sure = add.findViewById(R.id.goos_add_trolley_activity_sureBtn);
        // The sure button's text reports the 2 already bought and the button stays disabled, so
        // nothing more can go into the cart.
        waitUntil(() -> "您已购2台".equals(sure.getText().toString()));
        assertFalse(sure.isEnabled());
    }
}
