/*
 * Pays a VIP membership ordered on the VIP page. The test waits for the price, taps pay, builds
 * the pay screen from the intent the VIP page started, and waits for its four channels. WeChat's
 * tap must add one trade record and start no screen. The bank card tap must add a second trade and
 * start the bank's web page for it, with that trade still unpaid. Trades are found by their
 * position after the count taken before the first tap.
 */
package com.elvelin.framework.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.vip.VipManageActivity;
import com.elvelin.framework.web.WebViewPayActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The pay screen of the seller's own orders (a VIP membership ordered on the VIP page): the channels, WeChat's SDK that answers unpaid, the bank's page. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Finds a channel by the start of its text, so the test does not depend on channel order; it
     * fails the test if none matches.
     */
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
        // as the VIP page starts it for the membership ordered there
        VipManageActivity vip = Robolectric.buildActivity(VipManageActivity.class).setup().get();
        // The price text fills in once the VIP data has loaded, and only then is pay tapped.
        CashierTests.await(() -> ((TextView) vip.findViewById(R.id.price)).getText().length() > 0);
        CashierTests.click(vip.findViewById(R.id.pay));
        CashierTests.await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(vip).getNextStartedActivity()).setup().get();
        LinearLayout channels = pay.findViewById(R.id.pay_channels);
        CashierTests.await(() -> channels.getChildCount() == 4);

        JSONArray trades = BackendServer.store().list("pay_trades");
        // New trades are found by index from this count, so earlier trades in the store do not
        // matter.
        int before = trades.length();
        CashierTests.click(channel(channels, "微信支付"));
        CashierTests.await(() -> trades.length() == before + 1);
        // WeChat's trade carries payment_id 9.
        assertEquals("9", trades.getJSONObject(before).getString("payment_id"));
        // Paying through WeChat's SDK opens no screen of the app.
        assertNull(shadowOf(pay).getNextStartedActivity());

        CashierTests.click(channel(channels, "银行卡支付"));
        CashierTests.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent bank = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewPayActivity.class.getName(), bank.getComponent().getClassName());
        // The bank tap makes a second trade at index before + 1, and the page's URL carries that
        // trade's number.
        assertTrue(bank.getStringExtra("url").contains("trade=" + trades.getJSONObject(before + 1).getString("trade_no")));
        // The trade stays unpaid, since the bank's page has not been completed.
        assertEquals("unpaid", trades.getJSONObject(before + 1).getString("state"));
    }
}
