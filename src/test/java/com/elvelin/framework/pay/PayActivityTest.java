package com.elvelin.framework.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.web.WebViewPayActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The pay screen of the seller's own orders: the channels, WeChat's SDK that answers unpaid, the bank's page. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private static View channel(LinearLayout channels, String name) {
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (CashierTests.texts(channels.getChildAt(i)).startsWith(name)) {
                return channels.getChildAt(i);
            }
        }
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void aVipOrderIsPaidThroughItsChannel() throws Exception {
        CashierTests.signIn();
        BackendServer.store().list("vip_orders").put(new JSONObject().put("pay_id", "P11-VIP1").put("seller_id", "10001")
                .put("vip_type", "1").put("amount", 30.0).put("paid", false));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent()
                .putExtra("orderNo", "P11-VIP1").putExtra("ordertype", 5).putExtra("pay_amount", 30.0)).setup().get();
        LinearLayout channels = pay.findViewById(R.id.pay_channels);
        CashierTests.await(() -> channels.getChildCount() == 3);

        JSONArray trades = BackendServer.store().list("pay_trades");
        int before = trades.length();
        CashierTests.click(channel(channels, "微信支付"));
        CashierTests.await(() -> trades.length() == before + 1);
        assertEquals("9", trades.getJSONObject(before).getString("payment_id"));
        assertNull(shadowOf(pay).getNextStartedActivity());

        CashierTests.click(channel(channels, "银行卡支付"));
        CashierTests.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent bank = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewPayActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra("url").contains("trade=" + trades.getJSONObject(before + 1).getString("trade_no")));
        assertEquals("unpaid", trades.getJSONObject(before + 1).getString("state"));
    }
}
