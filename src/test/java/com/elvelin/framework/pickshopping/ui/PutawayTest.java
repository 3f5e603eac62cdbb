/*
 * Tests the shelf screens that put a catalogue goods into the seller's shop: PutawayFirst for a
 * goods of one spec and PutawayMore for one of several. shelving runs a search for the goods,
 * takes the row entity the search found and passes it as the screen's extra. shelved reads back
 * what a submit wrote to the store's seller_goods list. Each test either submits and checks the
 * stored products, or enters a refused price, confirms the dialog and checks that the price was
 * reset and nothing was stored.
 */
package com.elvelin.framework.pickshopping.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** The older shelf screens (PutawayFirst for one spec, PutawayMore for several), opened as the score shop's goods rows open them. */
@RunWith(RobolectricTestRunner.class)
public class PutawayTest {

    /** The shelf screen of this goods, as a goods row opens it with the goods the search found. */
    private static Intent shelving(String goodsName) throws Exception {
        // The goods name is passed as both arguments of the search.
        PickshoppingSearchActivity search = PickShoppingTestSupport.search(goodsName, goodsName);
        GlobalEnty goods = null;
        // Keeps the last row whose shop title equals the name. If none matches, goods stays null
        // and the screen gets a null extra.
        for (Object row : search.adapter.getList()) {
            goods = goodsName.equals(((GlobalEnty) row).getShopTitle()) ? (GlobalEnty) row : goods;
        }
        return new Intent().putExtra("MerchandiseEntity", goods).putExtra("UserEntity", UserUtils.getUser())
                .putExtra("producturl", PickShoppingTestSupport.productUrl());
    }

    /**
     * Finds the shelf entry by seller_id and goods_id. optString turns numeric ids into strings,
     * so goods id 2001 matches "2001". It returns the first match, or null when the goods was
     * never shelved.
     */
    private static JSONObject shelved(String sellerId, String goodsId) throws Exception {
        synchronized (BackendServer.store()) {
            JSONArray shelf = BackendServer.store().list("seller_goods");
            for (int i = 0; i < shelf.length(); i++) {
                if (shelf.getJSONObject(i).optString("seller_id").equals(sellerId) && shelf.getJSONObject(i).optString("goods_id").equals(goodsId)) {
                    return shelf.getJSONObject(i);
                }
            }
            return null;
        }
    }

    @Test
    public void aOneSpecGoodsIsPutOnTheShelfAtThePriceSet() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        PutawayFirstActivity putaway = Robolectric.buildActivity(PutawayFirstActivity.class, shelving("智能手机 X1")).setup().get();
        // The add button turns enabled only once the screen has loaded the goods, so the price is
        // set only after that.
        waitUntil(() -> putaway.findViewById(R.id.pickshopping_putaway_one_addmyshopBtn).isEnabled());
        ((EditText) putaway.findViewById(R.id.pickshopping_putaway_one_setSellingPrice)).setText("2399");

        putaway.findViewById(R.id.pickshopping_putaway_one_addmyshopBtn).performClick();
        waitUntil(putaway::isFinishing);
        // The one spec is stored as products[0], with products_id 20010, and its price is the 2399
        // that was typed.
        JSONObject product = shelved(sellerId, "2001").getJSONArray("products").getJSONObject(0);
        assertEquals("20010", product.getString("products_id"));
        assertEquals(2399, product.getInt("price"));
    }

    @Test
    public void aPriceAboveTheSuggestedRangeIsSetBackToItsTop() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        PutawayFirstActivity putaway = Robolectric.buildActivity(PutawayFirstActivity.class, shelving("智能手机 X1")).setup().get();
        waitUntil(() -> putaway.findViewById(R.id.pickshopping_putaway_one_addmyshopBtn).isEnabled());
        EditText price = putaway.findViewById(R.id.pickshopping_putaway_one_setSellingPrice);
        // 2600 lies above the suggested range; the submit shows a dialog instead of shelving.
        price.setText("2600");

        putaway.findViewById(R.id.pickshopping_putaway_one_addmyshopBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the dialog's button posts, which resets the
        // price field.
        shadowOf(Looper.getMainLooper()).idle();
        // The price is set back to the top of the range, 2499, and the store shows that nothing
        // was shelved.
        assertEquals("2499", price.getText().toString());
        assertNull(shelved(sellerId, "2001"));
    }

    @Test
    public void aLoneDecimalPointAsThePriceIsSetBackToTheSellPrice() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        PutawayFirstActivity putaway = Robolectric.buildActivity(PutawayFirstActivity.class, shelving("智能手机 X1")).setup().get();
        waitUntil(() -> putaway.findViewById(R.id.pickshopping_putaway_one_addmyshopBtn).isEnabled());
        EditText price = putaway.findViewById(R.id.pickshopping_putaway_one_setSellingPrice);
        // The price the field shows on loading is kept here, because a lone "." is reset to this
        // value.
        String sellPrice = price.getText().toString();
        price.setText(".");

        putaway.findViewById(R.id.pickshopping_putaway_one_addmyshopBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sellPrice, price.getText().toString());
        assertNull(shelved(sellerId, "2001"));
    }

    /** The several-spec shelf screen of 手机壳, once its spec rows (白色 among them) show. */
    private static PutawayMoreActivity phoneCaseSpecsShown() throws Exception {
        PutawayMoreActivity putaway = Robolectric.buildActivity(PutawayMoreActivity.class, shelving("手机壳")).setup().get();
        // Waits until "白色" appears anywhere in the window, which shows that the spec rows have
        // been built.
        waitUntil(() -> PickShoppingTestSupport.shows(putaway.getWindow().getDecorView(), "白色"));
        return putaway;
    }

    @Test
    public void aGoodsOfTwoSpecsIsPutOnTheShelfWithBoth() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        PutawayMoreActivity putaway = phoneCaseSpecsShown();

        putaway.findViewById(R.id.pickshopping_putaway_addmyShopBtn).performClick();
        waitUntil(putaway::isFinishing);
        JSONArray products = shelved(sellerId, "1001").getJSONArray("products");
        // Both specs are stored, in order: the second one has products_id 10011.
        assertEquals(2, products.length());
        assertEquals("10011", products.getJSONObject(1).getString("products_id"));
    }

    @Test
    public void aSecondTapAfterARefusedPriceSendsEachSpecOnce() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        PutawayMoreActivity putaway = phoneCaseSpecsShown();
        android.widget.LinearLayout rows = putaway.findViewById(R.id.pickshopping_putaway_product_category_ll);
        ((EditText) rows.getChildAt(1).findViewById(R.id.pickshopping_putaway_more_setSellingPrice)).setText("60");

        putaway.findViewById(R.id.pickshopping_putaway_addmyShopBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second tap then submits. The stored list must hold exactly 2 products, so the refused
        // first tap added none, and the reset price was 59.
        putaway.findViewById(R.id.pickshopping_putaway_addmyShopBtn).performClick();
        waitUntil(putaway::isFinishing);
        JSONArray products = shelved(sellerId, "1001").getJSONArray("products");
        assertEquals(2, products.length());
        assertEquals(59, products.getJSONObject(1).getInt("price"));
    }

    @Test
    public void eachSpecRowShowsItsStock() throws Exception {
        PickShoppingTestSupport.signIn();
        PutawayMoreActivity putaway = phoneCaseSpecsShown();
        android.widget.LinearLayout rows = putaway.findViewById(R.id.pickshopping_putaway_product_category_ll);

        // Spec row 1 shows its stock, 80, in its StoreNum view.
        assertEquals("80", ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.pickshopping_putaway_more_StoreNum)).getText().toString());
    }

    @Test
    public void aLoneDecimalPointAsASpecsPriceIsSetBackToItsMarketPrice() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        PutawayMoreActivity putaway = phoneCaseSpecsShown();
        android.widget.LinearLayout rows = putaway.findViewById(R.id.pickshopping_putaway_product_category_ll);
        EditText price = rows.getChildAt(1).findViewById(R.id.pickshopping_putaway_more_setSellingPrice);
        // A lone "." in a spec row's price is refused on submit, like in the one-spec screen.
        price.setText(".");

        putaway.findViewById(R.id.pickshopping_putaway_addmyShopBtn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's price is reset to 49, and the store shows that the goods was not shelved.
        assertEquals("49", price.getText().toString());
        assertNull(shelved(sellerId, "1001"));
    }
}
