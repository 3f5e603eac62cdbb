package com.elvelin.framework.myshop.order.management.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The shop's order management: its orders listed, one opened and cancelled, orders searched, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagementTest {

    /** An order the seller placed (as the submit keeps it): a case of the mall's accessories vendor, to this receiver. */
    private static JSONObject placed(String sellerId, String receiver, int status, int payStatus) throws Exception {
        synchronized (BackendServer.store()) {
            long id = BackendServer.store().nextId("order");
            JSONObject order = new JSONObject().put("order_no", "P" + id).put("pay_orderId", "PAY" + id).put("seller_id", sellerId)
                    .put("accept_name", receiver).put("mobile", "13800000001").put("address", "广东省深圳市南山区科技园路1号")
                    .put("order_amount", 39.0).put("payable_amount", 39.0).put("payable_freight", "0").put("zorder_profits", "")
                    .put("status", status).put("pay_status", payStatus).put("distribution_status", 0)
                    .put("goods", new JSONArray().put(new JSONObject().put("product_id", 10010).put("goods_id", 1001)
                            .put("goods_price", 39.0).put("real_price", 39.0).put("goods_nums", 1)))
                    .put("pay", new JSONObject()).put("create_time", System.currentTimeMillis());
            BackendServer.store().list("orders").put(order);
            return order;
        }
    }

    private static OrderManagementFragmentActivity management() {
        // as the 我的 tab opens it
        return Robolectric.buildActivity(OrderManagementFragmentActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", OrderManagementFragmentActivity.class.getName())).setup().get();
    }

    /** The order list of a tab (its fragment, as FragmentPagerAdapter tags it). */
    private static ListView rows(OrderManagementFragmentActivity activity, int page) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
                .getView().findViewById(android.R.id.list);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, 4000);
    }

    @Test
    public void anUnpaidOrderOpenedFromTheListIsCancelled() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "李四", 2, 1);
        JSONObject unpaid = placed(sellerId, "张三", 1, 0);
        OrderManagementFragmentActivity management = management();
        ListView all = rows(management, 0);
        waitUntil(() -> {
            layout(all);
            return all.getAdapter().getCount() == 3 && texts(all).contains("星辰配件旗舰店");
        });
        // the 待付款 tab holds the unpaid order only (its list and the footer)
        ListView toPay = rows(management, 1);
        waitUntil(() -> toPay.getAdapter().getCount() == 2);

        // the newest order first: its goods open the order's page
        ListView goods = all.getChildAt(0).findViewById(R.id.orderlist);
        layout(goods);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        OrderManagerDetailActivity detail = startNext(OrderManagerDetailActivity.class);
        TextView state = detail.findViewById(R.id.order_detail_state);
        waitUntil(() -> detail.getString(R.string.order_payno).equals(state.getText().toString()));
        assertEquals("星辰配件旗舰店", ((TextView) detail.findViewById(R.id.hf_stylename)).getText().toString());

        detail.findViewById(R.id.order_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> detail.getString(R.string.order_cancelo).equals(state.getText().toString()));
        synchronized (BackendServer.store()) {
            assertEquals(3, BackendServer.store().find("orders", "order_no", unpaid.getString("order_no")).getInt("status"));
        }
    }

    @Test
    public void theSearchFindsTheOrdersOfAReceiver() throws Exception {
        String sellerId = CoUserTestSupport.signIn();
        placed(sellerId, "李四", 2, 1);
        JSONObject wanted = placed(sellerId, "王五", 1, 0);
        OrderManagementFragmentActivity management = management();
        management.findViewById(R.id.option_icon).performClick();
        OrderSearchActivity search = startNext(OrderSearchActivity.class);

        ((EditText) search.findViewById(R.id.option_search)).setText("王五");
        search.findViewById(R.id.option_search_icon).performClick();
        ListView found = search.findViewById(android.R.id.list);
        waitUntil(() -> found.getAdapter().getCount() == 2);
        layout(found);
        assertTrue(texts(found).contains("星辰配件旗舰店"));
        assertFalse(texts(found).toString().contains("李四"));
    }
}
