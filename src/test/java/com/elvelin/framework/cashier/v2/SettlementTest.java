package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The cart and the settlement: the goods scanned become a sale order that the cashier then collects. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    @Before
    public void signIn() {
        CashierTests.signIn();
    }

    static List<ProductEntity> goods() {
        List<ProductEntity> list = new ArrayList<>();
        ProductEntity phone = new ProductEntity();
        phone.goodsid = "G-P11-1";
        phone.goodsname = "手机壳";
        phone.price = phone.saleprice = 25.0;
        phone.count = 2;
        list.add(phone);
        return list;
    }

    /** The cart hands its goods to the settlement. */
    @Test
    public void cartGoesToTheSettlement() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent()
                .putExtra("list", (Serializable) goods()).putExtra("orderid", "").putExtra("memberid", "")).setup().get();
        CashierTests.await(() -> CashierTests.texts(cart.getWindow().getDecorView()).contains("手机壳"));
        CashierTests.click(cart.findViewById(R.id.settlement));
        Intent settlement = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        assertEquals(1, ((List<?>) settlement.getSerializableExtra("list")).size());
    }

    /** Paying the settlement saves the sale order and opens the cashier on it. */
    @Test
    public void settlementSavesTheOrderForTheCashier() throws Exception {
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, new Intent()
                .putExtra("list", (Serializable) goods())).setup().get();
        CashierTests.await(() -> CashierTests.texts(settlement.getWindow().getDecorView()).contains("手机壳"));
        CashierTests.click(settlement.findViewById(R.id.pay));
        CashierTests.await(() -> shadowOf(settlement).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(settlement).getNextStartedActivity();
        assertEquals(PayActivity3.class.getName(), cashier.getComponent().getClassName());
        JSONObject order = BackendServer.store().find("sale_orders", "orderid", cashier.getStringExtra("orderId"));
        assertEquals("9", order.getString("state"));
        assertEquals(50.0, order.getDouble("payamount"), 0.001);
        assertEquals("G-P11-1", order.getJSONArray("goods").getJSONObject(0).getString("goodsid"));
    }
}
