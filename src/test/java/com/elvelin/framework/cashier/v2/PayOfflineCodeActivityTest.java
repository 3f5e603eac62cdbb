/*
 * Tests the screen that shows a code for paying by instalments. Each test seeds an unpaid order of
 * 80, opens the screen for 50 of it through stage pay way "15", and presses confirm to ask the
 * backend whether the payer has paid. If not paid, a toast asks the seller to wait, and going back
 * raises a dialog before the screen closes. If paid, the screen posts the order's params and a
 * success result on the event bus, then finishes. The listener must be registered before confirm
 * is pressed.
 */
package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PayOfflineCodeActivityTest {

    /**
     * The order goes into the store before the screen opens so that the paid check finds it. The
     * screen itself gets its order id, pay way and amount only from the params extra.
     */
    private static PayOfflineCodeActivity collect(String orderId) throws Exception {
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", orderId).put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 80.0).put("paylines", new JSONArray()));
        Pay3AmountVM.Params params = new Pay3AmountVM.Params(new PayActivity3VM.Params(orderId),
                new PayActivity3VM.StagePayWay("15", "桔子分期"), "50.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOfflineCodeActivity.class).putExtra("params", params);
        return Robolectric.buildActivity(PayOfflineCodeActivity.class, intent).setup().get();
    }

    /** The code to pay by stages shows; asked before the payer paid, the server says it waits; cancelling closes. */
    @Test
    public void showsTheCodeAndWaitsForThePayer() throws Exception {
        CashierTests.signIn();
        PayOfflineCodeActivity activity = collect("XS-OFF1");
        // Shows the params' amount string exactly as given, not the order's 80.
        assertEquals("50.00", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
        // The image already holds a drawable right after setup, so the code was drawn without
        // waiting.
        assertNotNull(((ImageView) activity.findViewById(R.id.img)).getDrawable());

        // With no paid line on the order, the check's answer is the not-yet-paid toast.
        activity.findViewById(R.id.confirm).performClick();
        CashierTests.await(() -> "用户尚未付款，请稍候".equals(ShadowToast.getTextOfLatestToast()));

        // Back does not close the screen at once. A dialog fragment comes up first, and its right
        // button lets the screen finish.
        activity.onBackPressed();
        CashierTests.await(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        dialog.getDialog().findViewById(R.id.btn_right).performClick();
        CashierTests.await(activity::isFinishing);
    }

    /** Once the payer has paid, confirming hands the result to the cashier and closes the screen. */
    @Test
    public void paidCodeReportsSuccessToTheCashier() throws Exception {
        CashierTests.signIn();
        PayOfflineCodeActivity activity = collect("XS-OFF2");
        JSONObject order = BackendServer.store().find("sale_orders", "orderid", "XS-OFF2");
        // A pay line with type "15", amount 50 and state 1 is what the check reads as paid.
        order.getJSONArray("paylines").put(new JSONObject().put("paytype", "15").put("amount", 50.0).put("state", 1));
        // A one-slot array gives the anonymous observer somewhere to store the pair, since
        // captured locals must be effectively final.
        Object[] result = new Object[1];
        Object owner = new Object();
        // Registered under a fresh owner object before confirm is pressed so the post is not
        // missed. The same owner is unregistered at the end.
        EventBus.<Pair<Pay3AmountVM.Params, PayResultVM.PayResultData>>register(owner).observeForever(new Observer<Pair<Pay3AmountVM.Params, PayResultVM.PayResultData>>() {
            @Override
            public void onChanged(Pair<Pay3AmountVM.Params, PayResultVM.PayResultData> pair) {
                result[0] = pair;
            }
        });

        activity.findViewById(R.id.confirm).performClick();
        CashierTests.await(activity::isFinishing);
        Pair<Pay3AmountVM.Params, PayResultVM.PayResultData> pair = (Pair<Pay3AmountVM.Params, PayResultVM.PayResultData>) result[0];
        assertEquals("XS-OFF2", pair.first.params.orderId);
        assertEquals(PayResultVM.PayResultData.PAY_RESULT_PAY_SUCCESS, pair.second.currentPayResult);
        // The amount comes back as the params' "50.00" string.
        assertTrue("50.00".equals(pair.second.currentPayAmount));
        EventBus.unregister(owner);
    }
}
