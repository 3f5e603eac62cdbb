package com.elvelin.framework.myshop.shopping.manage.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The shop's goods: listed from the seller's shelf at the stand-in, edited, taken off and put back on sale. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingManageTest {

    /** A mall goods on the seller's shelf at these prices per spec (as the pick-shopping shelf keeps it). */
    static JSONObject shelve(String sellerId, String goodsId, Object... productPrices) throws Exception {
        JSONArray products = new JSONArray();
        for (int i = 0; i < productPrices.length; i += 2) {
            products.put(new JSONObject().put("products_id", productPrices[i]).put("price", productPrices[i + 1]));
        }
        synchronized (BackendServer.store()) {
            JSONObject entry = new JSONObject().put("id", BackendServer.store().nextId("seller_goods")).put("seller_id", sellerId)
                    .put("goods_id", goodsId).put("com_id", "0").put("products", products);
            BackendServer.store().list("seller_goods").put(entry);
            return entry;
        }
    }

    /** The shop's goods as the 我的 tab's 店铺商品 opens them. */
    static ShoppingManageActivity manage() {
        Intent intent = new Intent().putExtra("UserEntity", UserUtils.getUserEntity())
                .setClassName("com.selberix.asdsellerapk", ShoppingManageActivity.class.getName());
        return Robolectric.buildActivity(ShoppingManageActivity.class, intent).setup().get();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }

    /** The row's menu item (edit, take off, delete, share) of the popup the row's menu opens. */
    static void menu(ListView list, int row, int item) {
        layout(list);
        list.getChildAt(row).findViewById(R.id.shopping_manage_sellinggoods_item_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void aGoodsPriceEditedIsWhatTheListShows() throws Exception {
        StartTestSupport.newDevice();
        String sellerId = CoUserTestSupport.signIn();
        shelve(sellerId, "1002", "10020", 25);
        ShoppingManageActivity manage = manage();
        ListView list = manage.findViewById(android.R.id.list);
        waitUntil(() -> {
            layout(list);
            return texts(list).contains("数据线 1米") && texts(list).contains("25");
        });

        // one spec: the one-spec editor, at the market price 29 (cost 19.9); one step up is 30
        menu(list, 0, R.id.shop_manager_popupeindow_editTv);
        NewGoodsEdtOneActivity edit = startNext(NewGoodsEdtOneActivity.class);
        View save = edit.findViewById(R.id.new_pickshopping_putaway_one_addmyshopBtn);
        waitUntil(save::isEnabled);
        edit.findViewById(R.id.new_pickshopping_putaway_one_set_sales_price_addbtn).performClick();
        save.performClick();
        waitUntil(edit::isFinishing);
        synchronized (BackendServer.store()) {
            assertEquals(30.0, BackendServer.store().find("seller_goods", "seller_id", sellerId)
                    .getJSONArray("products").getJSONObject(0).getDouble("price"), 0);
        }
        waitUntil(() -> {
            layout(list);
            return texts(list).contains("30");
        });
    }
}
