/*
 * Drives the Alipay transfer pay path. A helper seeds an unpaid order in the backend store, opens
 * the gold ticket pay screen for it and taps the transfer channel, returning the transfer screen
 * that follows; PayDetailTest reuses the helper with its own pay intent. The tests then submit a
 * trade number or none and check the screens and the stored order.
 */
package com.elvelin.framework.pickshopping.ui;

import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pay.GoldTicketPayActivity;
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

    /** The transfer screen as the pay screen's 支付宝转账 channel opens it for the seller's unpaid order of 78 yuan. */
    static AlipayTransfersActivity transferOf(String sellerId, String orderNo, Intent pay) throws Exception {
        // The row is seeded under the store's lock with pay_status 0 and order_amount 78.0. The
        // caller supplies the order number, so each test gets a row of its own.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("orders").put(new JSONObject().put("order_no", orderNo).put("seller_id", sellerId)
                    .put("pay_status", 0).put("order_amount", 78.0).put("good_desc", "手机壳 x2").put("create_time", "2026-01-05 10:00:00"));
        }
        // The caller's intent is sent on with orderId added, so any extras the caller put on it
        // reach the pay screen too.
        GoldTicketPayActivity payScreen = Robolectric.buildActivity(GoldTicketPayActivity.class, pay.putExtra("orderId", orderNo)).setup().get();
        LinearLayout channels = payScreen.findViewById(R.id.pay_channels);
        // The channel rows are filled after the screen starts, and the transfer channel sits at
        // index 3, so at least four rows must be there before the tap.
        waitUntil(() -> channels.getChildCount() > 3);
        channels.getChildAt(3).performClick();
        // Choosing the channel closes the pay screen and starts the transfer screen, which
        // startNext then returns.
        waitUntil(payScreen::isFinishing);
        return CoUserTestSupport.startNext(AlipayTransfersActivity.class);
    }

    @Test
    public void theTradeNumberIsKeptAndTheTransferShownAsApplied() throws Exception {
        AlipayTransfersActivity transfer = transferOf(PickShoppingTestSupport.signIn(), "AT-" + System.nanoTime(), new Intent());
        // The order's amount of 78.0 appears as the double's text.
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
            // The trade number is stored but pay_status stays 0: submitting records the transfer
            // as applied, not as paid.
            assertEquals(0, order.getInt("pay_status"));
        }
    }

    @Test
    public void withoutATradeNumberTheScreenStaysAndSaysWhy() throws Exception {
        AlipayTransfersActivity transfer = transferOf(PickShoppingTestSupport.signIn(), "AT-" + System.nanoTime(), new Intent());
        transfer.findViewById(R.id.submit_orderno).performClick();
        waitUntil(() -> "请输入支付宝转账订单号".equals(ShadowToast.getTextOfLatestToast()));
        // An empty trade number is refused before anything is stored: the screen stays open, and
        // optString with a null default finds no ali_trade_no on the order.
        assertEquals(false, transfer.isFinishing());
        synchronized (BackendServer.store()) {
            assertNull(BackendServer.store().find("orders", "order_no", transfer.getIntent().getStringExtra("OrderNo")).optString("ali_trade_no", null));
        }
    }
}
