package com.elvelin.framework.pickshopping.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Paying an order by an Alipay transfer to the platform: the transfer's steps, the trade number sent. */
@RunWith(RobolectricTestRunner.class)
public class AlipayTransferTest {

    /** The transfer screen as the pay screen opens it: with the transfer's info for the seller's unpaid order. */
    private static AlipayTransfersActivity transferOf(String orderNo) throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        synchronized (BackendServer.store()) {
            BackendServer.store().list("orders").put(new JSONObject().put("order_no", orderNo).put("seller_id", sellerId)
                    .put("pay_status", 0).put("order_amount", 78.0).put("good_desc", "手机壳 x2").put("create_time", "2026-01-05 10:00:00"));
        }
        String info = new HttpClient2().request(new JSONObject().put("AliTransferAction", "get_alitransfer_info").put("orderNo", orderNo)
                .put("seller_id", sellerId).toString(), ApiConstants.ALI_TRANSFER_ENDPOINT, ApiConstants.ALI_TRANSFER_BASE_URL);
        Intent intent = new Intent().putExtra("Result", info).putExtra("OrderNo", orderNo);
        return Robolectric.buildActivity(AlipayTransfersActivity.class, intent).setup().get();
    }

    @Test
    public void theTradeNumberIsKeptAndTheTransferShownAsApplied() throws Exception {
        AlipayTransfersActivity transfer = transferOf("AT-" + System.nanoTime());
        assertEquals("78.0", ((TextView) transfer.findViewById(R.id.order_amount)).getText().toString());
        assertEquals("pay@seller.example", ((TextView) transfer.findViewById(R.id.useraccount)).getText().toString());

        ((EditText) transfer.findViewById(R.id.zzorderno)).setText("2026010522001400001");
        transfer.findViewById(R.id.submit_orderno).performClick();
        waitUntil(transfer::isFinishing);
        AlipayTransferSuccessActivity applied = CoUserTestSupport.startNext(AlipayTransferSuccessActivity.class);
        assertEquals("2026010522001400001", ((TextView) applied.findViewById(R.id.zzorderno)).getText().toString());
        synchronized (BackendServer.store()) {
            JSONObject order = BackendServer.store().find("orders", "order_no", transfer.getIntent().getStringExtra("OrderNo"));
            assertEquals("2026010522001400001", order.getString("ali_trade_no"));
            assertEquals(0, order.getInt("pay_status"));
        }
    }

    @Test
    public void withoutATradeNumberTheScreenStaysAndSaysWhy() throws Exception {
        AlipayTransfersActivity transfer = transferOf("AT-" + System.nanoTime());
        transfer.findViewById(R.id.submit_orderno).performClick();
        waitUntil(() -> "请输入支付宝转账订单号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, transfer.isFinishing());
        synchronized (BackendServer.store()) {
            assertNull(BackendServer.store().find("orders", "order_no", transfer.getIntent().getStringExtra("OrderNo")).optString("ali_trade_no", null));
        }
    }
}
