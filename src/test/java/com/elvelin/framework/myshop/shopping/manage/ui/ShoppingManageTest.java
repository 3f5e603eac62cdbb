/*
 * Drives the shop's goods-management screens under Robolectric against the BackendServer store.
 * Each test signs a seller in, seeds shelf entries with shelve, then opens ShoppingManageActivity
 * either directly through manage or from the 我的 page through fromMyPage. It acts on list rows
 * through row, tap, menu and open. Results are checked in two places: the seller_goods entries
 * read back through kept and price, and the texts the list shows once waitUntil sees them. Every
 * read or write of the store here is done inside a synchronized block on the store object itself.
 */
package com.elvelin.framework.myshop.shopping.manage.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.elvelin.framework.pickshopping.ui.PickShoppingTestSupport;
import com.elvelin.framework.activity.MyselfFragment;
import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.bogal.enty.GlobalEnty;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The shop's goods: listed from the seller's shelf at the stand-in, edited, taken off and put back on sale. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingManageTest {

    /** A mall goods on the seller's shelf at these prices per spec (as the pick-shopping shelf keeps it). */
    static JSONObject shelve(String sellerId, String goodsId, Object... productPrices) throws Exception {
        // productPrices is read in pairs, a spec id and then its price: ("10010", 45, "10011", 45)
        // gives two products priced 45 each. An odd count makes productPrices[i + 1] run past the
        // end and throw ArrayIndexOutOfBoundsException.
        JSONArray products = new JSONArray();
        for (int i = 0; i < productPrices.length; i += 2) {
            products.put(new JSONObject().put("products_id", productPrices[i]).put("price", productPrices[i + 1]));
        }
        // The id is drawn and the entry appended under one lock, so no other holder of the store's
        // lock sees the id taken without its entry. No "state" is written, so optString("state")
        // reads "" until the goods is taken off; com_id starts at "0", which the recommend test
        // expects to become "4".
        synchronized (BackendServer.store()) {
            JSONObject entry = new JSONObject().put("id", BackendServer.store().nextId("seller_goods")).put("seller_id", sellerId)
                    .put("goods_id", goodsId).put("com_id", "0").put("products", products);
            BackendServer.store().list("seller_goods").put(entry);
            return entry;
        }
    }

    /** The shop's goods as the 我的 tab's 店铺商品 opens them. */
    static ShoppingManageActivity manage() {
        // The intent carries the signed-in user's entity under "UserEntity" and names the activity
        // inside the app's package. setup() runs the lifecycle through to resumed, so the list's
        // loading has begun by the time the activity is returned.
        Intent intent = new Intent().putExtra("UserEntity", UserUtils.getUserEntity())
                .setClassName("com.selberix.asdsellerapk", ShoppingManageActivity.class.getName());
        return Robolectric.buildActivity(ShoppingManageActivity.class, intent).setup().get();
    }

    /** The older 我的 page (MyselfFragment, hosted: no tab shows it) of the seller signed in, this row tapped. */
    public static void fromMyPage(int row) throws Exception {
        // Only the click is made here; callers collect the activity it starts with startNext.
        TabTestSupport.host(new MyselfFragment()).getView().findViewById(row).performClick();
    }

    /** The list's row that shows this goods, as laid out on the screen. */
    static View row(ListView list, String goods) {
        // withText finds the view showing the goods' text; climbing parents until the list is the
        // direct parent yields the row itself. The text must be inside this list, or the climb
        // runs out of parents.
        View view = CoUserTestSupport.withText(list, goods);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view of the goods' row, brought on the screen and tapped as a finger does (the row found again after the scroll). */
    static void tap(ListView list, String goods, int view) {
        // The row's view is scrolled into sight first. row is then asked again for the view to
        // tap, because scrolling can rebind the ListView's row views to other positions.
        GoodsTestSupport.scrollTo(TabTestSupport.shownRow(list, goods).findViewById(view));
        GoodsTestSupport.tap(row(list, goods).findViewById(view));
    }

    /** The row's menu item (edit, take off, delete, share) of the popup the goods' row menu opens. */
    static void menu(ListView list, String goods, int item) {
        tap(list, goods, R.id.shopping_manage_sellinggoods_item_menu);
        // The popup is the latest PopupWindow recorded for the application, so the menu tap on the
        // line above must come first. The item is clicked on the popup's content view directly.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void aGoodsPriceEditedIsWhatTheListShows() throws Exception {
        // signIn returns the seller id, which keys every shelf entry the test seeds and checks.
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1002", "10020", 25);
        fromMyPage(R.id.lly_my_shopmanger);
        ShoppingManageActivity manage = startNext(ShoppingManageActivity.class);
        ListView list = manage.findViewById(android.R.id.list);
        // Both the title and the seeded price 25 must appear before the row is used.
        waitUntil(() -> texts(list).contains("数据线 1米") && texts(list).contains("25"));

        // one spec: the one-spec editor, at the market price 29 (cost 19.9); one step up is 30
        menu(list, "数据线 1米", R.id.shop_manager_popupeindow_editTv);
        // startNext returns the editor that the edit menu item started.
        NewGoodsEdtOneActivity edit = startNext(NewGoodsEdtOneActivity.class);
        View save = edit.findViewById(R.id.new_pickshopping_putaway_one_addmyshopBtn);
        // Save is tapped only once enabled. Per the comment above, 29 plus one step gives the 30
        // asserted below.
        waitUntil(save::isEnabled);
        edit.findViewById(R.id.new_pickshopping_putaway_one_set_sales_price_addbtn).performClick();
        save.performClick();
        waitUntil(edit::isFinishing);
        synchronized (BackendServer.store()) {
            // A delta of 0 asks for exactly 30.0 in the first product's stored price.
            assertEquals(30.0, BackendServer.store().find("seller_goods", "seller_id", sellerId)
                    .getJSONArray("products").getJSONObject(0).getDouble("price"), 0);
        }
        // The still-open list picks up the edited price and shows 30.
        waitUntil(() -> texts(list).contains("30"));
    }

    /** A market price with cents (29.5), saved unchanged in the one-spec editor: no price is sent, the kept one stays. */
    @Test
    public void anUnchangedMarketPriceWithCentsIsNotSent() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1002", "10020", 25);
        // The cable spec 10020 is looked up in the seed's mall_products. The loop keeps the last
        // entry whose id matches, and if none matches, cable stays null.
        JSONArray products = BackendServer.store().seed.getJSONArray("mall_products");
        JSONObject cable = null;
        for (int i = 0; i < products.length(); i++) {
            cable = products.getJSONObject(i).optInt("id") == 10020 ? products.getJSONObject(i) : cable;
        }
        synchronized (BackendServer.store()) {
            // This changes the seed that later tests also read, which is why the finally block
            // sets it back to 29.0.
            cable.put("market_price", 29.5);
        }
        try {
            fromMyPage(R.id.lly_my_shopmanger);
            ShoppingManageActivity manage = startNext(ShoppingManageActivity.class);
            ListView list = manage.findViewById(android.R.id.list);
            waitUntil(() -> texts(list).contains("数据线 1米"));
            menu(list, "数据线 1米", R.id.shop_manager_popupeindow_editTv);
            NewGoodsEdtOneActivity edit = startNext(NewGoodsEdtOneActivity.class);
            View save = edit.findViewById(R.id.new_pickshopping_putaway_one_addmyshopBtn);
            waitUntil(save::isEnabled);
            save.performClick();
            // Saving here is checked by the next started activity being the list, rather than by
            // the editor finishing.
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(ShoppingManageActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
            // The stored price is still the shelved 25, so no price reached the store.
            assertEquals(25.0, price(kept(sellerId, "1002"), "10020"), 0);
        } finally {
            synchronized (BackendServer.store()) {
                // Restores the market price the other tests expect, even when an assertion above
                // failed.
                cable.put("market_price", 29.0);
            }
        }
    }

    /** The kept shelf entry of the seller's goods. */
    static JSONObject kept(String sellerId, String goodsId) throws Exception {
        // Linear search for the first entry matching both the seller id and the goods id. It
        // returns null when none matches, which the delete test relies on.
        synchronized (BackendServer.store()) {
            JSONArray shelf = BackendServer.store().list("seller_goods");
            for (int i = 0; i < shelf.length(); i++) {
                JSONObject entry = shelf.getJSONObject(i);
                if (entry.optString("seller_id").equals(sellerId) && entry.optString("goods_id").equals(goodsId)) {
                    return entry;
                }
            }
            return null;
        }
    }

    /** The price kept for a spec of the entry. */
    static double price(JSONObject entry, String productId) throws Exception {
        // Returns the price of the first product whose products_id matches, or -1 when the spec is
        // absent, so an assertion against a real price then fails.
        JSONArray products = entry.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).optString("products_id").equals(productId)) {
                return products.getJSONObject(i).getDouble("price");
            }
        }
        return -1;
    }

    /** The step buttons of a spec row of the multi-spec editor. */
    static void step(GoodsEdtMoreActivity edit, int row, int button, int times) {
        // rows holds one child per spec, indexed from 0, so row 1 is the second spec. Each tap
        // looks the row's button up again; with the reduce button, two taps take 49 to 47.
        ViewGroup rows = edit.findViewById(R.id.new_pickshopping_putaway_product_category_ll);
        GoodsTestSupport.scrollTo(rows.getChildAt(row).findViewById(button));
        for (int i = 0; i < times; i++) {
            GoodsTestSupport.tap(rows.getChildAt(row).findViewById(button));
        }
    }

    /** The goods' row of the list tapped: goods of several specs open the multi-spec editor, whose specs load. */
    static GoodsEdtMoreActivity open(ListView list, String goods) throws Exception {
        // The row is found again after the scroll before it is tapped, since scrolling can rebind
        // row views.
        GoodsTestSupport.scrollTo(row(list, goods));
        GoodsTestSupport.tapRow(row(list, goods));
        GoodsEdtMoreActivity edit = startNext(GoodsEdtMoreActivity.class);
        ViewGroup rows = edit.findViewById(R.id.new_pickshopping_putaway_product_category_ll);
        // Waits for exactly two spec rows, matching the two specs every caller shelves for goods
        // 1001.
        waitUntil(() -> rows.getChildCount() == 2);
        return edit;
    }

    @Test
    public void eachSpecOfAGoodsIsPricedOnItsOwn() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        // Two specs shelved at 45 each.
        shelve(sellerId, "1001", "10010", 45, "10011", 45);
        ShoppingManageActivity manage = manage();
        ListView list = manage.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("手机壳") && texts(list).contains("45"));
        // both specs start at the market price 49; the white one two steps down
        GoodsEdtMoreActivity edit = open(list, "手机壳");
        // The second spec row gets two reduce taps: 49 − 2 = 47.
        step(edit, 1, R.id.new_pickshopping_putaway_more_set_sales_price_reducebtn, 2);
        edit.findViewById(R.id.new_pickshopping_putaway_addmyShopBtn).performClick();
        waitUntil(edit::isFinishing);
        JSONObject entry = kept(sellerId, "1001");
        // The untouched first spec is stored at the editor's 49, not the shelved 45, so saving
        // sends both specs.
        assertEquals(49.0, price(entry, "10010"), 0);
        assertEquals(47.0, price(entry, "10011"), 0);
        waitUntil(() -> texts(list).contains("47"));
    }

    @Test
    public void aPriceBelowTheSuggestedRangeIsNotSent() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1001", "10010", 45, "10011", 45);
        ShoppingManageActivity manage = manage();
        ListView list = manage.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("手机壳"));
        // the white one costs 35, its range starts at 39: 38 asks for a price in the range
        GoodsEdtMoreActivity edit = open(list, "手机壳");
        // Eleven reduce taps take the white spec from 49 to 38, one below the range's lower bound
        // of 39.
        step(edit, 1, R.id.new_pickshopping_putaway_more_set_sales_price_reducebtn, 11);
        edit.findViewById(R.id.new_pickshopping_putaway_addmyShopBtn).performClick();
        // The hint dialog is already showing right after the save click, so it can be read without
        // waiting.
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("亲，价格只能在建议零售价区间内哦", shadowOf(hint).getMessage().toString());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's button handling run before the price text is
        // read; the price then shows the range's lower bound, 39.
        shadowOf(Looper.getMainLooper()).idle();
        TextView white = ((ViewGroup) edit.findViewById(R.id.new_pickshopping_putaway_product_category_ll)).getChildAt(1)
                .findViewById(R.id.new_pickshopping_putaway_more_sales_price);
        assertEquals("￥39", white.getText().toString());
        // The editor stays open and the stored price of the white spec is still the shelved 45.
        assertFalse(edit.isFinishing());
        assertEquals(45.0, price(kept(sellerId, "1001"), "10011"), 0);
    }

    @Test
    public void aGoodsTakenOffTheShelfLeavesTheListAndComesBack() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1001", "10010", 45, "10011", 45);
        ShoppingManageActivity manage = manage();
        ListView list = manage.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("手机壳"));
        // the editor's goods row opens the goods on sale, which is taken off the shelf
        GoodsEdtMoreActivity edit = open(list, "手机壳");
        // The editor's goods row opens the goods' detail screen.
        edit.findViewById(R.id.new_pickshopping_putaway_introduce_rl).performClick();
        GoodsDetailActivity detail = startNext(GoodsDetailActivity.class);
        // The take-off button asks for confirmation first, so the dialog's positive button
        // completes it.
        detail.findViewById(R.id.goods_manager_detail_undercarriagebtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        // Taking off writes state "2" on the shelf entry, and the still-open list then drops the
        // row.
        assertEquals("2", kept(sellerId, "1001").getString("state"));
        waitUntil(() -> !texts(list).contains("手机壳"));

        // the goods off the shelf, put back on sale
        Intent soldOut = new Intent().putExtra("MerchandiseEntity", detail.getIntent().getSerializableExtra("MerchandiseEntity"))
                .putExtra("UserEntity", UserUtils.getUserEntity()).putExtra("state", "2");
        // Built directly instead of through startNext, since no screen in this test starts it.
        SoldoutGoodsDetailActivity off = Robolectric.buildActivity(SoldoutGoodsDetailActivity.class, soldOut).setup().get();
        // On this screen the same kind of button puts the goods back on sale; the state becomes
        // "0" and the list shows the goods again.
        off.findViewById(R.id.goods_manager_soldout_detail_undercarriagebtn).performClick();
        waitUntil(off::isFinishing);
        assertEquals("0", kept(sellerId, "1001").getString("state"));
        waitUntil(() -> texts(list).contains("手机壳"));
    }

    @Test
    public void aGoodsDeletedFromItsRowMenuLeavesTheShelfAndTheList() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1002", "10020", 25);
        ShoppingManageActivity manage = manage();
        ListView list = manage.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("数据线 1米"));
        // The delete item also asks for confirmation, confirmed on the next line.
        menu(list, "数据线 1米", R.id.shop_manager_popupeindow_deleteTv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion removes the entry itself, so kept finds nothing and returns null.
        waitUntil(() -> kept(sellerId, "1002") == null);
        waitUntil(() -> !texts(list).contains("数据线 1米"));
    }

    @Test
    public void theGoodsCheckedInEditModeAreTakenOffTogether() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1001", "10010", 45, "10011", 45);
        shelve(sellerId, "1002", "10020", 25);
        ShoppingManageActivity manage = manage();
        ListView list = manage.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("手机壳") && texts(list).contains("数据线 1米"));
        // 编辑: each row gets its check box; the data cable (second row) checked, 下架 confirmed
        manage.findViewById(R.id.option_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, "数据线 1米", R.id.shopping_manage_sellinggoods_item_check);
        // The 下架 button acts only on the checked rows and asks for confirmation.
        manage.findViewById(R.id.shopping_manager_undercarriage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the checked goods 1002 gets state "2". Goods 1001 never had a state written, so
        // optString still gives "".
        waitUntil(() -> "2".equals(kept(sellerId, "1002").optString("state")));
        assertEquals("", kept(sellerId, "1001").optString("state"));
        waitUntil(() -> !texts(list).contains("数据线 1米"));
        assertEquals(true, texts(list).contains("手机壳"));
    }

    @Test
    public void theGoodsCheckedInEditModeAreRecommended() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1002", "10020", 25);
        ShoppingManageActivity manage = manage();
        ListView list = manage.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("数据线 1米"));
        // The badge starts INVISIBLE, not GONE, for the goods shelved with com_id "0".
        assertEquals(View.INVISIBLE, row(list, "数据线 1米").findViewById(R.id.shopping_manage_sellinggoods_item_image_recommend).getVisibility());
        manage.findViewById(R.id.option_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, "数据线 1米", R.id.shopping_manage_sellinggoods_item_check);
        // Recommending the checked rows is confirmed through a dialog, just as 下架 is.
        manage.findViewById(R.id.shopping_manager_recommend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the list reloads: the goods shows the recommend badge
        waitUntil(() -> row(list, "数据线 1米").findViewById(R.id.shopping_manage_sellinggoods_item_image_recommend).getVisibility() == View.VISIBLE);
        // After recommending, the shelf entry's com_id reads "4".
        assertEquals("4", kept(sellerId, "1002").getString("com_id"));
    }

    @Test
    public void theTypedPriceIsSetInTheOneSpecEditor() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1002", "10020", 25);
        // the goods as the list's row hands it on
        GlobalEnty goods = new GlobalEnty();
        goods.setGoods_id("1002");
        goods.setShopTitle("数据线 1米");
        goods.setPath("");
        goods.setSell_person("1");
        goods.setPrice_type("1");
        goods.setCommend_id("0");
        Intent intent = new Intent().putExtra("MerchandiseEntity", goods).putExtra("UserEntity", UserUtils.getUserEntity()).putExtra("state", "0");
        // setup() takes the editor to resumed; the save button is then waited on until the goods
        // data has made it enabled.
        GoodsEdtOneActivity edit = Robolectric.buildActivity(GoodsEdtOneActivity.class, intent).setup().get();
        View save = edit.findViewById(R.id.goods_edt_one_finishBtn);
        waitUntil(save::isEnabled);
        ((TextView) edit.findViewById(R.id.goods_edt_one_setSellingPrice)).setText("33");
        save.performClick();
        waitUntil(edit::isFinishing);
        assertEquals(33.0, price(kept(sellerId, "1002"), "10020"), 0);
    }

    @Test
    public void aPriceTypedFromItsPointLeavesTheProfitUntilItReads() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1002", "10020", 25);
        GlobalEnty goods = new GlobalEnty();
        goods.setGoods_id("1002");
        goods.setShopTitle("数据线 1米");
        goods.setPath("");
        goods.setSell_person("1");
        goods.setPrice_type("1");
        goods.setCommend_id("0");
        Intent intent = new Intent().putExtra("MerchandiseEntity", goods).putExtra("UserEntity", UserUtils.getUserEntity()).putExtra("state", "0");
        GoodsEdtOneActivity edit = Robolectric.buildActivity(GoodsEdtOneActivity.class, intent).setup().get();
        waitUntil(edit.findViewById(R.id.goods_edt_one_finishBtn)::isEnabled);
        TextView price = edit.findViewById(R.id.goods_edt_one_setSellingPrice);
        TextView profit = edit.findViewById(R.id.goods_edt_one_profit);
        // The profit text before any typing, compared against after the lone point.
        String shown = profit.getText().toString();
        // ".5" typed key by key: the point alone is no price yet
        price.setText(".");
        assertEquals(shown, profit.getText().toString());
        ((android.widget.EditText) price).append("5");
        assertEquals(PriceFormatter.format(0.5 - 19.9), profit.getText().toString());
    }

    @Test
    public void theListsSearchFindsTheGoodsByName() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1001", "10010", 45, "10011", 45);
        shelve(sellerId, "1002", "10020", 25);
        ShoppingManageActivity manage = manage();
        // The left option icon opens the search screen.
        manage.findViewById(R.id.option_icon_left).performClick();
        ShoppingManageSearchActivity search = startNext(ShoppingManageSearchActivity.class);
        PickShoppingTestSupport.type(search.findViewById(R.id.option_search), "数据线");
        search.findViewById(R.id.option_search_icon).performClick();
        ListView found = search.findViewById(android.R.id.list);
        waitUntil(() -> texts(found).contains("数据线 1米"));
        // A count of 2 is the one matching goods plus the list's footer row.
        assertEquals(2, found.getCount()); // the one goods and the list's footer
        assertFalse(texts(found).contains("手机壳"));
    }

    @Test
    public void theOrderSetInEditModeIsKept() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1001", "10010", 45, "10011", 45);
        shelve(sellerId, "1002", "10020", 25);
        ShoppingManageActivity manage = manage();
        ListView list = manage.findViewById(android.R.id.list);
        // Both indexOf checks are needed: the first makes sure 手机壳 is shown, and the second that
        // it sits above the cable.
        waitUntil(() -> texts(list).indexOf("手机壳") >= 0 && texts(list).indexOf("手机壳") < texts(list).indexOf("数据线 1米"));
        // 编辑: the rows can be dragged; the first is dropped below the second
        manage.findViewById(R.id.option_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // onItemMoved(0, 1) is called on the activity directly, as a drag of the first row below
        // the second would report it.
        manage.onItemMoved(0, 1);
        // A second tap on option_text leaves edit mode and asks to confirm the new order.
        manage.findViewById(R.id.option_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast is the sign that the order was saved, so the store is read only after
        // it appears.
        waitUntil(() -> manage.getString(R.string.myshop_shoppingManage_goods_sort_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The seller's entries are collected in the store's order. Goods 1002 now comes before
        // 1001, the reverse of the order they were shelved in.
        synchronized (BackendServer.store()) {
            JSONArray shelf = BackendServer.store().list("seller_goods");
            java.util.List<String> order = new java.util.ArrayList<>();
            for (int i = 0; i < shelf.length(); i++) {
                if (shelf.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                    order.add(shelf.getJSONObject(i).optString("goods_id"));
                }
            }
            assertEquals(java.util.Arrays.asList("1002", "1001"), order);
        }
    }

    @Test
    public void aSharedGoodsLinkIsTheGoodsPageInTheSellersShop() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1002", "10020", 25);
        ShoppingManageActivity manage = manage();
        ListView list = manage.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("数据线 1米"));
        // The share item loads first and then shows where to share.
        menu(list, "数据线 1米", R.id.shop_manager_popupeindow_shareTv);
        // the choice of where to share (the loading dialog before it is an AlertDialog too)
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog where = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping the 复制链接 row of the share choice puts the link on the clipboard.
        GoodsTestSupport.tapRow(CoUserTestSupport.withText(where.getListView(), "复制链接"));
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) manage.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied link ends in the goods id 1002 and the signed-in seller's id.
        assertEquals("https://www.shop.example/product.html?goods_id=1002&seller_id=" + sellerId,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
