/*
 * Opens the gold-ticket pay screen for a VIP order put directly into the backend store, waits for
 * its four channel views, and taps the third. That tap must start the bank's web page with a URL
 * carrying the trade. The first test then broadcasts the fail action and expects the VIP result
 * screen, carrying that action as its pay state, with the pay screen closing. The second builds
 * the bank page itself and checks that its web view client takes over an app-type URL without
 * leaving the page or starting anything.
 */
package com.elvelin.framework.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.vip.VipPayResultActivity;
import com.elvelin.framework.web.WebViewPayActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The pay screen of the gold ticket, reward task and VIP orders: its channels, the bank's page, the result by order type. */
@RunWith(RobolectricTestRunner.class)
public class GoldTicketPayActivityTest {

    @Test
    public void aVipOrderGoesToTheBankAndItsResultScreen() throws Exception {
        CashierTests.signIn();
        // An unpaid VIP order owned by the signed-in seller, found by its pay_id.
        BackendServer.store().list("vip_orders").put(new JSONObject().put("pay_id", "VIP-GTP1").put("seller_id", "9001")
                .put("vip_type", "1").put("amount", 30.0).put("paid", false));
        // ordertype 5 is the value this screen is given for the VIP order here; the result screen
        // chosen below depends on it.
        GoldTicketPayActivity pay = Robolectric.buildActivity(GoldTicketPayActivity.class, new Intent()
                .putExtra("orderId", "VIP-GTP1").putExtra("ordertype", 5)).setup().get();
        LinearLayout channels = pay.findViewById(R.id.pay_channels);
        // Channels are added once loaded, so the test waits for all four before tapping.
        CashierTests.await(() -> channels.getChildCount() == 4);

        // The channel at index 2 is the one that opens the bank's page.
        CashierTests.click(channels.getChildAt(2));
        CashierTests.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent bank = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewPayActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra("url").contains("/bankpay/pay?trade="));

        // The outcome arrives as a broadcast, not as an activity result; the screen passes the
        // action string on as payState.
        pay.sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_FAIL"));
        CashierTests.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(VipPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("com.selberix.asdsellerapk.ACTION_FAIL", result.getStringExtra("payState"));
        // Having handed on to the result screen, the pay screen closes itself.
        assertTrue(pay.isFinishing());
    }

    /** The bank's page asks to open the lender's app, which the order's reply names none of: the page stays. */
    @Test
    public void theBankPageAskingForAnAppThatIsNotNamedStays() throws Exception {
        CashierTests.signIn();
        BackendServer.store().list("vip_orders").put(new JSONObject().put("pay_id", "VIP-GTP2").put("seller_id", "9001")
                .put("vip_type", "1").put("amount", 30.0).put("paid", false));
        GoldTicketPayActivity pay = Robolectric.buildActivity(GoldTicketPayActivity.class, new Intent()
                .putExtra("orderId", "VIP-GTP2").putExtra("ordertype", 5)).setup().get();
        LinearLayout channels = pay.findViewById(R.id.pay_channels);
        CashierTests.await(() -> channels.getChildCount() == 4);
        CashierTests.click(channels.getChildAt(2));
        CashierTests.await(() -> shadowOf(pay).peekNextStartedActivity() != null);

        // The bank page is built from the intent the pay screen started, so it gets the same url
        // extra.
        WebViewPayActivity bank = Robolectric.buildActivity(WebViewPayActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        WebView page = bank.findViewById(R.id.webview);
        // Returning true means the WebView does not load that URL itself; the base address comes
        // from the backend.url system property.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                System.getProperty("backend.url") + "/bankpay/pay?param_type=app"));
        assertFalse(bank.isFinishing());
        // The reply names no app to open, so nothing is started and the page stays.
        assertNull(shadowOf(bank).getNextStartedActivity());
    }
}
