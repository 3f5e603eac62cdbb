package com.elvelin.framework.pickshopping.ui.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.myshop.order.management.ui.OrderManagementFragmentActivity;
import com.elvelin.framework.myshop.order.management.ui.OrderManagerDetailActivity;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.ui.SubmitOrderCouponActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.PostageInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.ProductCartInfoEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The mall's goods: found in the goods list (sorted from its header and as its popup chooses), opened, bought at once and submitted as an order to the stand-in, the coupons to use on the submit screen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsBuyTest {

    private static GoodsListActivity searched(String keyword) {
        // as the search screen opens it for a keyword
        return Robolectric.buildActivity(GoodsListActivity.class, new Intent().setClassName("com.selberix.asdsellerapk",
                GoodsListActivity.class.getName()).putExtra("name", keyword).putExtra("search_type", 0)).setup().get();
    }

    private static View shown(View root, int... ids) {
        for (int id : ids) {
            if (root.findViewById(id).isShown()) {
                return root.findViewById(id);
            }
        }
        throw new AssertionError("none shown");
    }

    /** The goods of this row, found by the keyword and opened. */
    static GoodsDetailActivity detail(String keyword, String row) throws Exception {
        GoodsListActivity list = searched(keyword);
        RecyclerView rows = list.findViewById(android.R.id.list);
        waitUntil(() -> texts(rows).contains(row));

        com.elvelin.framework.co_user.CoUserTestSupport.click(rows, row);
        GoodsDetailActivity detail = startNext(GoodsDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.spec_layout).getTag() != null);
        return detail;
    }

    /** The goods of this row, found by the keyword, opened and bought at once: the submit screen. */
    static SubmitActivity submitting(String keyword, String row) throws Exception {
        GoodsDetailActivity detail = detail(keyword, row);
        // the instalment advert of the goods
        TextView advert = detail.findViewById(R.id.profile);
        waitUntil(() -> "支持分期付款，最长可分12期".equals(advert.getText().toString()) && advert.getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.buy).performClick();
        PopupWindow spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shown(spec.getContentView(), R.id.confirm, R.id.buy).performClick();
        return startNext(SubmitActivity.class);
    }

    @Test
    public void aGoodsFoundIsBoughtAtOnceAndBecomesAnUnpaidOrder() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        GoodsTestSupport.savedAddress(sellerId, true);
        SubmitActivity submit = submitting("数据线", "数据线 1米");
        waitUntil(() -> "张三".equals(((TextView) submit.findViewById(R.id.address_added_name)).getText().toString()));
        submit.findViewById(R.id.submit_pay).performClick();
        waitUntil(submit::isFinishing);

        JSONArray orders = GoodsTestSupport.kept("orders", "seller_id", sellerId);
        assertEquals(1, orders.length());
        JSONObject order = orders.getJSONObject(0);
        assertEquals(1, order.getInt("status"));
        assertEquals("10020", order.getJSONArray("goods").getJSONObject(0).getString("product_id"));
        assertEquals("广东省深圳市南山区科技园路1号", order.getString("address"));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getString("order_no"), pay.getStringExtra("orderNo"));
    }

    /** The seller's one address, not marked default, is the one the submit screen shows. */
    @Test
    public void anAddressNotMarkedDefaultIsShownOnTheSubmitScreen() throws Exception {
        GoodsTestSupport.savedAddress(GoodsTestSupport.signIn(), false);
        SubmitActivity submit = submitting("数据线", "数据线 1米");
        waitUntil(() -> "张三".equals(((TextView) submit.findViewById(R.id.address_added_name)).getText().toString())
                && submit.findViewById(R.id.address_added).isShown());
    }

    /** An overseas goods is ordered once the receiver's ID card number is typed and 保存 tapped: the address and the order keep it. */
    @Test
    public void anOverseasGoodsIsOrderedWithTheIdCardSavedOnItsSubmitScreen() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        JSONObject address = GoodsTestSupport.savedAddress(sellerId, true);
        SubmitActivity submit = submitting("蓝牙耳机", "进口蓝牙耳机");
        waitUntil(() -> "张三".equals(((TextView) submit.findViewById(R.id.address_added_name)).getText().toString()));
        ((android.widget.EditText) submit.findViewById(R.id.seaAmoy_card_no)).setText("110101199003071233");
        GoodsTestSupport.scrollTo(submit.findViewById(R.id.seaAmoy_save));
        GoodsTestSupport.tap(submit.findViewById(R.id.seaAmoy_save));
        TextView card = submit.findViewById(R.id.seaAmoy_card_no_txt);
        waitUntil(() -> card.isShown() && card.getText().toString().endsWith("110101199003071233"));
        assertEquals("110101199003071233", address.getString("card_no"));
        GoodsTestSupport.scrollTo(submit.findViewById(R.id.submit_pay));
        GoodsTestSupport.tap(submit.findViewById(R.id.submit_pay));
        waitUntil(submit::isFinishing);
        assertEquals("110101199003071233", GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0).getString("card_no"));
    }

    /** The goods of this row found by the keyword, opened and bought at once in this number: the submit screen. */
    private static SubmitActivity bought(String keyword, String row, int number) throws Exception {
        GoodsListActivity list = searched(keyword);
        RecyclerView rows = list.findViewById(android.R.id.list);
        waitUntil(() -> texts(rows).contains(row));
        com.elvelin.framework.co_user.CoUserTestSupport.click(rows, row);
        GoodsDetailActivity detail = startNext(GoodsDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.spec_layout).getTag() != null);
        detail.findViewById(R.id.buy).performClick();
        View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) spec.findViewById(R.id.number)).setText(String.valueOf(number));
        shown(spec, R.id.confirm, R.id.buy).performClick();
        return startNext(SubmitActivity.class);
    }

    /**
     * The balance the wallet shows (revenue and red packets) and the seller's best coupon pay part of a
     * purchase of the phone's whole stock: the coupon is used by the order, the balance taken from the
     * wallet, and the order keeps what is left to pay, as its detail shows; the order's 取消 gives the
     * balance and the stock back, and the phones are bought again.
     */
    @Test
    public void theWalletsBalanceAndTheBestCouponPayPartAndACancelGivesBalanceAndStockBack() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        GoodsTestSupport.savedAddress(sellerId, true);
        JSONObject coupon = new JSONObject().put("seller_id", sellerId).put("content_id", "C701").put("time", 1767225600000L);
        JSONObject wallet = new JSONObject().put("seller_id", sellerId).put("revenue_amount", 60).put("red_amount", 40);
        synchronized (backend.BackendServer.store()) {
            backend.BackendServer.store().list("wallets").put(wallet);
            backend.BackendServer.store().list("coupons_got").put(coupon);
        }
        SubmitActivity submit = bought("智能手机", "智能手机 X1", 3);
        waitUntil(() -> "-\uffe510".equals(((TextView) submit.findViewById(R.id.submit_coupon)).getText().toString())
                && "张三".equals(((TextView) submit.findViewById(R.id.address_added_name)).getText().toString()));
        assertEquals("可用余额￥100.0", ((TextView) submit.findViewById(R.id.submit_v2_middle_balance_useful)).getText().toString());
        ((android.widget.CompoundButton) submit.findViewById(R.id.submit_v2_middle_balance_switch)).setChecked(true);
        assertEquals("100", ((TextView) submit.findViewById(R.id.submit_v2_middle_balance_use)).getText().toString());
        submit.findViewById(R.id.submit_pay).performClick();
        waitUntil(submit::isFinishing);
        JSONObject order = GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0);
        assertEquals(order.getString("order_no"), coupon.getString("order_no"));
        assertEquals(0, wallet.getDouble("revenue_amount") + wallet.getDouble("red_amount"), 0.001);

        // the order opened from the order management the 我的 tab opens: 5997 less the coupon's 10 and the balance's 100 to pay
        OrderManagementFragmentActivity management = Robolectric.buildActivity(OrderManagementFragmentActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", OrderManagementFragmentActivity.class.getName())).setup().get();
        android.widget.ListView all = management.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")
                .getView().findViewById(android.R.id.list);
        waitUntil(() -> all.getAdapter().getCount() == 2);
        android.widget.ListView goods = all.getChildAt(0).findViewById(R.id.orderlist);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        OrderManagerDetailActivity opened = startNext(OrderManagerDetailActivity.class);
        TextView state = opened.findViewById(R.id.order_detail_state);
        waitUntil(() -> opened.getString(R.string.order_payno).equals(state.getText().toString()));
        assertEquals("\uffe55887", ((TextView) opened.findViewById(R.id.pay_shifu)).getText().toString());
        opened.findViewById(R.id.order_cancel).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> opened.getString(R.string.order_cancelo).equals(state.getText().toString()));
        assertEquals(60, wallet.getDouble("revenue_amount"), 0.001);
        assertEquals(40, wallet.getDouble("red_amount"), 0.001);
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();

        SubmitActivity again = bought("智能手机", "智能手机 X1", 3);
        waitUntil(() -> "张三".equals(((TextView) again.findViewById(R.id.address_added_name)).getText().toString()));
        again.findViewById(R.id.submit_pay).performClick();
        waitUntil(again::isFinishing);
        assertEquals(2, GoodsTestSupport.kept("orders", "seller_id", sellerId).length());
    }

    /** A lone point typed into the balance field counts as nothing yet, and the amount goes on from it. */
    @Test
    public void aBalanceTypedFromALonePointIsTaken() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        GoodsTestSupport.savedAddress(sellerId, true);
        synchronized (backend.BackendServer.store()) {
            backend.BackendServer.store().list("wallets").put(new JSONObject().put("seller_id", sellerId).put("revenue_amount", 60).put("red_amount", 40));
        }
        SubmitActivity submit = submitting("数据线", "数据线 1米");
        waitUntil(() -> "可用余额￥100.0".equals(((TextView) submit.findViewById(R.id.submit_v2_middle_balance_useful)).getText().toString()));
        ((android.widget.CompoundButton) submit.findViewById(R.id.submit_v2_middle_balance_switch)).setChecked(true);
        android.widget.EditText use = submit.findViewById(R.id.submit_v2_middle_balance_use);
        use.setText("");
        use.append(".");
        use.append("5");
        assertEquals("-\uffe50.5", ((TextView) submit.findViewById(R.id.submit_balance)).getText().toString());
    }

    /** The submit screen on a points order (money and points, integral_type 2) of one 数据线 1米 at this money price: nothing in the tree starts one. */
    private static SubmitActivity pointsOrder(double money) throws Exception {
        PostageInfoEntity vendor = new PostageInfoEntity();
        vendor.vendor_id = 101;
        vendor.vendor_name = "星辰配件旗舰店";
        ProductCartInfoEntity line = new ProductCartInfoEntity();
        line.products_id = 10020;
        line.goods_id = 1002;
        line.name = "数据线 1米";
        line.number = 1;
        line.cost_price = 19.9;
        line.zmoney_integral = money;
        line.zintegral_money = 100;
        TrolleyV2Entity cart = new TrolleyV2Entity();
        cart.PostageInfo = vendor;
        cart.ProductCartInfo = new java.util.ArrayList<>(Arrays.asList(line));
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, new Intent().putExtra("list",
                new java.util.ArrayList<>(Arrays.asList(cart))).putExtra("istrolley", false).putExtra("integral_type", 2)).setup().get();
        waitUntil(() -> "张三".equals(((TextView) submit.findViewById(R.id.address_added_name)).getText().toString()));
        submit.findViewById(R.id.submit_pay).performClick();
        return submit;
    }

    /**
     * A points order is priced by the product's points prices (12.9 and 100 points): at another price it is
     * refused; at its price it takes the seller's points and keeps the money and freight to pay; with the
     * points spent the next is refused.
     */
    @Test
    public void aPointsOrderIsPricedAndTakesThePoints() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        GoodsTestSupport.savedAddress(sellerId, true);
        pointsOrder(5);
        waitUntil(() -> "商品价格已变动，请重新下单".equals(ShadowToast.getTextOfLatestToast()));

        SubmitActivity submit = pointsOrder(12.9);
        waitUntil(submit::isFinishing);
        JSONObject order = GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0);
        // 12.9 and the vendor's freight of 10 (free from 99) to pay
        assertEquals(22.9, order.getDouble("order_amount"), 0.001);
        assertEquals(0, backend.BackendServer.store().seller(sellerId).getInt("integral"));

        pointsOrder(12.9);
        waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, GoodsTestSupport.kept("orders", "seller_id", sellerId).length());
    }

    @Test
    public void theHeaderSortsTheListAndItsPopupListsTheNewGoodsFirst() throws Exception {
        GoodsTestSupport.signIn();
        GoodsListActivity list = searched("数据线");
        RecyclerView rows = list.findViewById(android.R.id.list);
        // the goods of the first row, its name the first text
        waitUntil(() -> texts(rows).indexOf("数据线 1米") == 0);

        list.findViewById(R.id.header_complex).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RadioGroup options = sort.getContentView().findViewById(R.id.sort);
        assertEquals(Arrays.asList("综合", "新品", "特价"), texts(options));
        options.getChildAt(1).performClick();
        assertFalse(sort.isShowing());
        assertEquals("新品", ((TextView) list.findViewById(R.id.header_complex_txt)).getText().toString());
        waitUntil(() -> texts(rows).indexOf("数据线 2米") == 0);

        // the header's 价格, tapped where it shows, sorts by price up, a second tap down
        View header = list.findViewById(R.id.header);
        assertEquals(Arrays.asList("新品", "销量", "价格", "筛选"), texts(header));
        com.elvelin.framework.co_user.CoUserTestSupport.click(header, "价格");
        waitUntil(() -> texts(rows).indexOf("数据线 1米") == 0);
        com.elvelin.framework.co_user.CoUserTestSupport.click(header, "价格");
        waitUntil(() -> texts(rows).indexOf("数据线 2米") == 0);
    }

    /** The submit screen's coupon page counts and lists the seller's coupons by use: the ended one is not usable. */
    @Test
    public void theSubmitScreensCouponPageListsTheSellersCouponsByUse() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        // imported goods need the receiver's ID card number
        GoodsTestSupport.savedAddress(sellerId, true).put("card_no", "11010119900307123X");
        synchronized (backend.BackendServer.store()) {
            backend.BackendServer.store().list("coupons_got").put(new JSONObject().put("seller_id", sellerId).put("content_id", "C701"))
                    .put(new JSONObject().put("seller_id", sellerId).put("content_id", "C702"));
        }
        SubmitActivity submit = submitting("蓝牙耳机", "进口蓝牙耳机");
        // the best coupon, 满99减10, applied; 满199减20 ended in 2025
        waitUntil(() -> "-\uffe510".equals(((TextView) submit.findViewById(R.id.submit_coupon)).getText().toString()));
        submit.findViewById(R.id.submit_v2_middle_coupon_use).performClick();
        SubmitOrderCouponActivity coupons = startNext(SubmitOrderCouponActivity.class);
        waitUntil(() -> texts(coupons.getWindow().getDecorView()).containsAll(Arrays.asList("可用(1)", "不可用(1)", "手机配件", "全场通用")));
    }

    /** A goods whose cheapest product has no spec values, beside one with a capacity: its spec popup opens on the cheapest, no capacity chosen. */
    @Test
    public void theSpecPopupOpensOnACheapestProductWithoutSpecValues() throws Exception {
        GoodsTestSupport.signIn();
        JSONArray products = backend.BackendServer.store().seed.getJSONArray("mall_products");
        synchronized (backend.BackendServer.store()) {
            products.put(new JSONObject().put("id", 20011).put("goods_id", 2001).put("products_no", "X1-00").put("spec_array", "[]")
                    .put("cost_price", 1899.0).put("sell_price", 1899.0).put("market_price", 2299.0).put("store_nums", 3));
        }
        try {
            GoodsDetailActivity detail = detail("手机", "智能手机 X1");
            detail.findViewById(R.id.buy).performClick();
            View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("商品编号：X1-00", ((TextView) spec.findViewById(R.id.products_no)).getText().toString());
            assertEquals(-1, ((RadioGroup) spec.findViewById(R.id.value)).getCheckedRadioButtonId());
        } finally {
            synchronized (backend.BackendServer.store()) {
                products.remove(products.length() - 1);
            }
        }
    }
}
