/*
 * Tests actions on an order's detail screen, opened the way a user reaches it: from the order
 * list. openFromList starts the list with an empty state, waits for the order id to be listed,
 * clicks it, and waits until the detail shows that order number. Each test therefore starts with
 * the order loaded. The first test cancels an order and checks both the screen and the stored
 * state; the second buys again and checks the new order stored in the backend.
 */
package com.elvelin.framework.co_user.order.detail;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.keptOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.putOrder;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.elvelin.framework.co_user.order.list.OrderListActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private static OrderDetailActivity openFromList(String orderId) throws Exception {
        // With an empty state the list is expected to show orders in states "0" and "3" alike, as
        // the two tests need.
        OrderListActivity.start(host(), "");
        OrderListActivity list = startNext(OrderListActivity.class);
        waitUntil(() -> texts(list.findViewById(R.id.content)).contains(orderId));
        click(list.findViewById(R.id.content), orderId);
        OrderDetailActivity detail = startNext(OrderDetailActivity.class);
        // Waiting for the order number line makes sure the detail has loaded this order, not just
        // its layout.
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("订单编号：" + orderId));
        return detail;
    }

    /** An accepted order opened from the list, cancelled after the question. */
    @Test
    public void cancelsAnOrderToPay() throws Exception {
        // An order in state "0" is expected to prompt for the payment proof and to offer
        // cancelling.
        putOrder(signIn(), "CO-C1", "0");
        OrderDetailActivity detail = openFromList("CO-C1");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("订单已受理，请及时上传付款凭证"));

        click(detail.findViewById(R.id.action_layout), "取消订单");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog's positive button, the state line reads "已取消", the stored state becomes
        // "11", and a delete action is offered.
        waitUntil(() -> texts(detail.findViewById(R.id.state)).contains("已取消"));
        assertEquals("11", keptOrder("CO-C1").getString("state"));
        assertTrue(texts(detail.findViewById(R.id.action_layout)).contains("删除"));
    }

    /** 再次购买 submits a new order with the same products, counts and address. */
    @Test
    public void buyingAgainSubmitsTheSameOrder() throws Exception {
        putOrder(signIn(), "CO-C2", "3");
        OrderDetailActivity detail = openFromList("CO-C2");
        click(detail.findViewById(R.id.action_layout), "再次购买");
        // The wait reads the last entry of this same array each time, so it passes once a new
        // order in state "100" is last in it.
        JSONArray orders = BackendServer.store().list("co_user_orders");
        waitUntil(() -> "100".equals(orders.getJSONObject(orders.length() - 1).optString("state")));
        org.json.JSONObject again = orders.getJSONObject(orders.length() - 1);
        // The copy keeps the receiver name, the first product's count "2" and the total count "2"
        // of the order put in above.
        assertEquals("张三", again.getString("accept_name"));
        assertEquals("2", again.getJSONArray("product").getJSONObject(0).getJSONArray("productList").getJSONObject(0).getString("num"));
        assertEquals("2", again.getString("allGoodsCount"));
    }
}
