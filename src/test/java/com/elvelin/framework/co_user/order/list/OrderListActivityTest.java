package com.elvelin.framework.co_user.order.list;

import static com.elvelin.framework.co_user.CoUserTestSupport.host;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    static JSONObject order(String sellerId, String orderId, String state) throws Exception {
        JSONArray products = new JSONArray().put(new JSONObject().put("id", "B1").put("name", "星辰")
                .put("productList", new JSONArray().put(new JSONObject().put("id", "P1").put("name", "星辰手机 X1")
                        .put("price", "1999").put("num", "2"))));
        return new JSONObject().put("orderid", orderId).put("seller_id", sellerId).put("state", state)
                .put("createTime", "2026-01-05 10:00:00").put("allGoodsCount", "2").put("orderAmount", "3998")
                .put("accept_name", "张三").put("telphone", "13900000001").put("address", "深圳").put("product", products);
    }

    /** The orders of the tab the program asks for (待付款, state 0), with each card's actions. */
    @Test
    public void showsTheOrdersOfTheRequestedState() throws Exception {
        String sellerId = signIn();
        synchronized (BackendServer.store()) {
            BackendServer.store().list("co_user_orders").put(order(sellerId, "CO-A", "0")).put(order(sellerId, "CO-B", "101"));
        }
        OrderListActivity.start(host(), "0");
        OrderListActivity activity = startNext(OrderListActivity.class);
        RecyclerView content = activity.findViewById(R.id.content);

        waitUntil(() -> texts(content).contains("CO-A"));
        assertTrue(texts(content).contains("待付款"));
        assertTrue(texts(content).contains("上传付款凭证"));
        assertTrue(!texts(content).contains("CO-B"));

        click(activity.findViewById(R.id.tabs), "全部");
        waitUntil(() -> texts(content).contains("CO-B"));
        assertTrue(texts(content).contains("CO-A"));
        assertTrue(texts(content).contains("确认收货"));
    }
}
