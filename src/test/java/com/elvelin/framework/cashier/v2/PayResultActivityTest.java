/*
 * Tests the result screen the cashier opens after a payment. It is built from one data extra
 * holding the params, the current payment's result and the order's totals. The totals decide what
 * the screen shows: money still to pay keeps the seller collecting, and nothing left completes the
 * order and leads to the order list. A payment still in progress is checked again on a five-second
 * clock until its stored pay line turns paid; then the success is posted on the event bus and the
 * screen closes.
 */
package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.elvelin.framework.activity.TabActivity;
import com.elvelin.framework.cashier.v2.viewmodel.Pay3AmountVM;
import com.elvelin.framework.cashier.v2.viewmodel.PayActivity3VM;
import com.elvelin.framework.cashier.v2.viewmodel.PayResultVM;
import com.elvelin.framework.event.bus.EventBus;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayResultActivityTest {

    /**
     * Every result here is for 30.00 through a pay way named "微信". Only the order id, the pay way
     * code, the result and the order totals change between tests.
     */
    private static PayResultActivity result(String orderId, String payWay, int payResult, PayResultVM.OrderPaymentData order) {
        Pay3AmountVM.Params params = new Pay3AmountVM.Params(new PayActivity3VM.Params(orderId), new PayActivity3VM.PayWay(payWay, "微信"), "30.00");
        PayResultVM.Data data = new PayResultVM.Data(params, new PayResultVM.PayResultData("30.00", payResult), order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtra("data", data);
        return Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
    }

    private static String text(PayResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A part paid leaves the rest to collect: continuing closes the result for the cashier. */
    @Test
    public void partPaidContinuesCollecting() {
        CashierTests.signIn();
        // The last of the four totals, 50.00, is the amount still to pay that the screen shows.
        // Because it is above zero, the screen asks to continue collecting.
        PayResultActivity activity = result("XS-R1", "5", PayResultVM.PayResultData.PAY_RESULT_PAY_SUCCESS,
                new PayResultVM.OrderPaymentData("80.00", "30.00", "0.00", "50.00"));
        assertEquals("收款成功", text(activity, R.id.state));
        assertEquals("当前收款成功，请继续收款", text(activity, R.id.info));
        assertEquals("50.00", text(activity, R.id.to_pay_amount));
        assertEquals("继续收银", text(activity, R.id.finish));
        // The waiting panel stays hidden because this result is not in progress.
        assertEquals(View.GONE, activity.findViewById(R.id.paying_layout).getVisibility());
        // Continuing only finishes this screen, which hands control back to the cashier.
        CashierTests.click(activity.findViewById(R.id.finish));
        assertTrue(activity.isFinishing());
    }

    /** Nothing left to collect: the order is done, its points show, and closing leads to the order list. */
    @Test
    public void fullyPaidLeadsToTheOrders() {
        CashierTests.signIn();
        // A fifth value, 8, ends the score text as the order's points. With nothing left to pay,
        // the order list button is hidden.
        PayResultActivity activity = result("XS-R2", "5", PayResultVM.PayResultData.PAY_RESULT_PAY_SUCCESS,
                new PayResultVM.OrderPaymentData("80.00", "80.00", "0.00", "0.00", "8"));
        assertEquals("当前订单已完成全部收款", text(activity, R.id.info));
        assertEquals("收款完成", text(activity, R.id.finish));
        assertTrue(text(activity, R.id.score).endsWith("8"));
        assertEquals(View.GONE, activity.findViewById(R.id.orders).getVisibility());
        CashierTests.click(activity.findViewById(R.id.close));
        // Closing starts the tab screen with orderList set to 0. The default of -1 would show if
        // the extra were missing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("orderList", -1));
    }

    /** A payment waiting for the payer is asked after every five seconds; once paid, the cashier hears it and the screen closes. */
    @Test
    public void waitingPaymentIsAskedUntilItIsPaid() throws Exception {
        CashierTests.signIn();
        // The line object is kept so the test can mark it paid later. State 0 is what the backend
        // reports as still waiting.
        JSONObject line = new JSONObject().put("paytype", "20").put("amount", 30.0).put("state", 0);
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-R3").put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 80.0).put("paylines", new JSONArray().put(line)));
        Object[] heard = new Object[1];
        Object cashier = new Object();
        // Listening starts before the screen opens so that no post is missed.
        EventBus.<Pair<Pay3AmountVM.Params, PayResultVM.PayResultData>>register(cashier).observeForever(pair -> heard[0] = pair);
        PayResultActivity activity = result("XS-R3", "20", PayResultVM.PayResultData.PAY_RESULT_PAYING,
                new PayResultVM.OrderPaymentData("80.00", "0.00", "30.00", "50.00"));
        assertEquals("收款中", text(activity, R.id.state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paying_layout).getVisibility());

        // The first five-second tick asks the backend once. The line is still 0, so when loading
        // ends nothing has been posted yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        CashierTests.await(() -> !Boolean.TRUE.equals(activity.vm.loading.getValue()));
        assertEquals(null, heard[0]);
        // Marking the stored line paid makes the next tick's answer a success. That success is
        // what posts the result and closes the screen.
        line.put("state", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        CashierTests.await(activity::isFinishing);
        // The posted result must be a success even though the screen was opened as paying.
        Pair<Pay3AmountVM.Params, PayResultVM.PayResultData> pair = (Pair<Pay3AmountVM.Params, PayResultVM.PayResultData>) heard[0];
        assertEquals(PayResultVM.PayResultData.PAY_RESULT_PAY_SUCCESS, pair.second.currentPayResult);
        EventBus.unregister(cashier);
    }
}
