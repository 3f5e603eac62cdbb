/*
 * Checks the payment-channel screen under Robolectric. Started with an amount under "data" and an
 * order number, it shows the amount with a yuan sign and two decimals. Tapping the Alipay row then
 * starts the cashier's scan screen, which receives the order number, the amount and the pay_type
 * value the test expects for Alipay.
 */
package com.elvelin.framework.myself.custom.order.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvelin.framework.cashier.ScanActivity;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PayChannelActivityTest {

    /** An order's amount is paid by the way picked: Alipay opens the cashier's scan with the order and the Alipay kind. */
    @Test
    public void passesTheOrderToThePickedWay() {
        // setup() runs the activity through create, start and resume, so its views exist before
        // they are looked up; 128.5 goes in as a double and must come back as "￥128.50".
        ActivityController<PayChannelActivity> controller = Robolectric.buildActivity(PayChannelActivity.class,
                new Intent().putExtra("data", 128.5d).putExtra("orderNo", "PO-1")).setup();
        PayChannelActivity pay = controller.get();
        assertEquals("￥128.50", ((TextView) pay.findViewById(R.id.total_amount)).getText().toString());
        pay.findViewById(R.id.llyt_collect_action_alipay).performClick();
        // getNextStartedActivity takes the intent the click asked to start; nothing is launched,
        // so only its target and extras can be checked.
        Intent scan = shadowOf(pay).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("21", scan.getStringExtra("pay_type"));
        assertEquals("PO-1", scan.getStringExtra("orderNo"));
        assertEquals(128.5d, scan.getDoubleExtra("amount", 0), 0);
        controller.destroy();
    }
}
