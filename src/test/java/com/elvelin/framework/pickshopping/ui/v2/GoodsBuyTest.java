package com.elvelin.framework.pickshopping.ui.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.pay.PayActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mall's goods: found in the goods list, opened, bought at once and submitted as an order to the stand-in. */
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

    @Test
    public void aGoodsFoundIsBoughtAtOnceAndBecomesAnUnpaidOrder() throws Exception {
        String sellerId = GoodsTestSupport.signIn();
        GoodsTestSupport.savedAddress(sellerId, true);
        GoodsListActivity list = searched("数据线");
        RecyclerView rows = list.findViewById(android.R.id.list);
        waitUntil(() -> {
            layout(rows);
            return texts(rows).contains("数据线 1米  19.9") && texts(rows).contains("数据线 2米  25.0");
        });

        com.elvelin.framework.co_user.CoUserTestSupport.click(rows, "数据线 1米  19.9");
        GoodsDetailActivity detail = startNext(GoodsDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.spec_layout).getTag() != null);
        detail.findViewById(R.id.buy).performClick();
        PopupWindow spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shown(spec.getContentView(), R.id.confirm, R.id.buy).performClick();

        SubmitActivity submit = startNext(SubmitActivity.class);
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
}
