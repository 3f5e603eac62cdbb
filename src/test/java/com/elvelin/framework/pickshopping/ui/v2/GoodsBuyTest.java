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
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The mall's goods: found in the goods list (sorted as its popup chooses), opened, bought at once and submitted as an order to the stand-in, the coupons to use on the submit screen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsBuyTest {

    private static GoodsListActivity searched(String keyword) {
        // as the search screen opens it for a keyword
        return Robolectric.buildActivity(GoodsListActivity.class, new Intent().setClassName("com.selberix.asdsellerapk",
                GoodsListActivity.class.getName()).putExtra("name", keyword).putExtra("search_type", 0)).setup().get();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }

    private static View shown(View root, int... ids) {
        for (int id : ids) {
            if (root.findViewById(id).isShown()) {
                return root.findViewById(id);
            }
        }
        throw new AssertionError("none shown");
    }

    /** The goods of this row, found by the keyword, opened and bought at once: the submit screen. */
    private static SubmitActivity submitting(String keyword, String row) throws Exception {
        GoodsListActivity list = searched(keyword);
        RecyclerView rows = list.findViewById(android.R.id.list);
        waitUntil(() -> {
            layout(rows);
            return texts(rows).contains(row);
        });

        com.elvelin.framework.co_user.CoUserTestSupport.click(rows, row);
        GoodsDetailActivity detail = startNext(GoodsDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.spec_layout).getTag() != null);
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
        SubmitActivity submit = submitting("数据线", "数据线 1米  19.9");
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

    /**
     * The seller's balance and his best coupon pay part of a purchase: the coupon is used by the order,
     * the balance taken; the order's 取消 gives the balance back.
     */
    @Test
    public void theBalanceAndTheBestCouponPayPartAndACancelGivesTheBalanceBack() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        // imported goods need the receiver's ID card number
        GoodsTestSupport.savedAddress(sellerId, true).put("card_no", "11010119900307123X");
        JSONObject coupon = new JSONObject().put("seller_id", sellerId).put("content_id", "C701").put("time", 1767225600000L);
        synchronized (backend.BackendServer.store()) {
            backend.BackendServer.store().seller(sellerId).put("new_balance", 100);
            backend.BackendServer.store().list("coupons_got").put(coupon);
        }
        GoodsListActivity list = searched("蓝牙耳机");
        RecyclerView rows = list.findViewById(android.R.id.list);
        waitUntil(() -> {
            layout(rows);
            return texts(rows).contains("进口蓝牙耳机  299.0");
        });
        com.elvelin.framework.co_user.CoUserTestSupport.click(rows, "进口蓝牙耳机  299.0");
        GoodsDetailActivity detail = startNext(GoodsDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.spec_layout).getTag() != null);
        detail.findViewById(R.id.buy).performClick();
        shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.confirm, R.id.buy).performClick();

        SubmitActivity submit = startNext(SubmitActivity.class);
        waitUntil(() -> "-\uffe510".equals(((TextView) submit.findViewById(R.id.submit_coupon)).getText().toString()));
        ((android.widget.CompoundButton) submit.findViewById(R.id.submit_v2_middle_balance_switch)).setChecked(true);
        assertEquals("100", ((TextView) submit.findViewById(R.id.submit_v2_middle_balance_use)).getText().toString());
        submit.findViewById(R.id.submit_pay).performClick();
        waitUntil(submit::isFinishing);
        JSONObject order = GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0);
        assertEquals(order.getString("order_no"), coupon.getString("order_no"));
        assertEquals(0, backend.BackendServer.store().seller(sellerId).getDouble("new_balance"), 0.001);

        // the order opened from the order management the 我的 tab opens
        OrderManagementFragmentActivity management = Robolectric.buildActivity(OrderManagementFragmentActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", OrderManagementFragmentActivity.class.getName())).setup().get();
        android.widget.ListView all = management.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")
                .getView().findViewById(android.R.id.list);
        waitUntil(() -> {
            layout(all);
            return all.getAdapter().getCount() == 2;
        });
        android.widget.ListView goods = all.getChildAt(0).findViewById(R.id.orderlist);
        layout(goods);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        OrderManagerDetailActivity opened = startNext(OrderManagerDetailActivity.class);
        TextView state = opened.findViewById(R.id.order_detail_state);
        waitUntil(() -> opened.getString(R.string.order_payno).equals(state.getText().toString()));
        opened.findViewById(R.id.order_cancel).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> opened.getString(R.string.order_cancelo).equals(state.getText().toString()));
        assertEquals(100, backend.BackendServer.store().seller(sellerId).getDouble("new_balance"), 0.001);
    }

    @Test
    public void theSortPopupListsTheNewGoodsFirst() throws Exception {
        GoodsTestSupport.signIn();
        GoodsListActivity list = searched("数据线");
        RecyclerView rows = list.findViewById(android.R.id.list);
        waitUntil(() -> {
            layout(rows);
            return texts(rows).indexOf("数据线 1米  19.9") >= 0 && texts(rows).indexOf("数据线 1米  19.9") < texts(rows).indexOf("数据线 2米  25.0");
        });

        list.findViewById(R.id.header_complex).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RadioGroup options = sort.getContentView().findViewById(R.id.sort);
        assertEquals(Arrays.asList("综合", "新品", "特价"), texts(options));
        options.getChildAt(1).performClick();
        assertFalse(sort.isShowing());
        assertEquals("新品", ((TextView) list.findViewById(R.id.header_complex_txt)).getText().toString());
        waitUntil(() -> {
            layout(rows);
            return texts(rows).indexOf("数据线 2米  25.0") >= 0 && texts(rows).indexOf("数据线 2米  25.0") < texts(rows).indexOf("数据线 1米  19.9");
        });
    }

    @Test
    public void theSubmitScreensCouponPageListsTheSellersCouponsByUse() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        // imported goods need the receiver's ID card number
        GoodsTestSupport.savedAddress(sellerId, true).put("card_no", "11010119900307123X");
        synchronized (backend.BackendServer.store()) {
            backend.BackendServer.store().list("coupons_got").put(new JSONObject().put("seller_id", sellerId).put("content_id", "C701"));
        }
        SubmitActivity submit = submitting("蓝牙耳机", "进口蓝牙耳机  299.0");
        // the best coupon, 满99减10, applied
        waitUntil(() -> "-\uffe510".equals(((TextView) submit.findViewById(R.id.submit_coupon)).getText().toString()));
        submit.findViewById(R.id.submit_v2_middle_coupon_use).performClick();
        SubmitOrderCouponActivity coupons = startNext(SubmitOrderCouponActivity.class);
        waitUntil(() -> texts(coupons.getWindow().getDecorView()).containsAll(Arrays.asList("手机配件", "暂无不可用优惠券")));
    }
}
