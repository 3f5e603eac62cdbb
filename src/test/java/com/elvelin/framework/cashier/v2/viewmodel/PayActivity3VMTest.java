/*
 * Drives the PayActivity3 cashier through real screens. Orders come either from SettlementActivity
 * or from OrderListActivity and OrderDetailActivity, or are started directly and then rebuilt from
 * a saved Bundle. The cashier helper builds the activity and waits for the pay-way list to show
 * the text 现金. The row helper scrolls that list until a row after the first carries the given
 * text. Orders are seeded in or read back from BackendServer's store. Results are checked in
 * screen texts, toasts, the confirm button's label, the PayResultActivity intent and the stored
 * pay lines.
 */
package com.elvelin.framework.cashier.v2.viewmodel;

import static com.elvelin.framework.co_user.CoUserTestSupport.click;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.OrderDetailActivity;
import com.elvelin.framework.cashier.v2.OrderListActivity;
import com.elvelin.framework.cashier.v2.Pay3AmountDialog;
import com.elvelin.framework.cashier.v2.PayActivity3;
import com.elvelin.framework.cashier.v2.PayResultActivity;
import com.elvelin.framework.cashier.v2.SettlementActivity;
import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/** The cashier as its screen shows it: the order's pay ways, paying, and the rules between stage ways. */
@RunWith(RobolectricTestRunner.class)
public class PayActivity3VMTest {

    /** The cashier on the order, its pay ways shown. */
    private static PayActivity3 cashier(Intent intent) {
        // setup() runs create, start and resume. Waiting for 现金 to appear means the order's pay
        // ways have loaded.
        PayActivity3 cashier = Robolectric.buildActivity(PayActivity3.class, intent).setup().get();
        CashierTests.await(() -> withText(cashier.findViewById(R.id.rv), "现金") != null);
        return cashier;
    }

    /** The pay way's row on the cashier that shows the text, the list scrolled to it as a finger does. */
    private static View row(PayActivity3 cashier, String text) {
        // Tries the visible children, scrolling half a screen between tries, for up to 10 tries
        // before failing with every text shown.
        RecyclerView ways = cashier.findViewById(R.id.rv);
        for (int scrolls = 0; scrolls < 10; scrolls++) {
            for (int i = 0; i < ways.getChildCount(); i++) {
                View row = ways.getChildAt(i);
                // Adapter position 0 is skipped, so text in the first item can never match. An
                // unbound child returns NO_POSITION (-1), which this test also excludes.
                if (ways.getChildAdapterPosition(row) > 0 && withText(row, text) != null) {
                    return row;
                }
            }
            // After a scroll, idling the looper lets the RecyclerView bind the rows that come into
            // view before the next scan.
            ways.scrollBy(0, ways.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no pay way " + text + " in " + CashierTests.texts(ways));
    }

    /** A part paid in cash is paid at once; the result tells what the order costs, what is paid and what is left. */
    @Test
    public void cashPaysPartOfTheOrder() throws Exception {
        CashierTests.signIn();
        // two cases of 25 settled as the cart hands them on: paying opens the cashier on the order saved
        ProductEntity cases = new ProductEntity();
        cases.goodsid = "G-CASE1";
        cases.goodsname = "手机壳";
        cases.price = cases.saleprice = 25.0;
        // Two at 25 make an order total of 50.00, which the cashier shows once opened.
        cases.count = 2;
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, new Intent()
                .putExtra("list", (Serializable) new ArrayList<>(Collections.singletonList(cases)))).setup().get();
        CashierTests.await(() -> CashierTests.texts(settlement.getWindow().getDecorView()).contains("手机壳"));
        CashierTests.click(settlement.findViewById(R.id.pay));
        // peek leaves the intent in place, and getNextStartedActivity on the next line then takes
        // it.
        CashierTests.await(() -> shadowOf(settlement).peekNextStartedActivity() != null);
        PayActivity3 cashier = cashier(shadowOf(settlement).getNextStartedActivity());
        String orderId = cashier.getIntent().getStringExtra("orderId");
        assertTrue(CashierTests.texts(cashier.findViewById(R.id.rv)).contains("￥50.00\n"));

        CashierTests.click(cashier.findViewById(R.id.confirm));
        // Confirm with no pay way chosen only shows this toast.
        assertEquals("请选择收款方式", ShadowToast.getTextOfLatestToast());
        CashierTests.click(row(cashier, "现金"));
        // Choosing a way relabels the confirm button with that way's name.
        assertEquals("现金收款", ((TextView) cashier.findViewById(R.id.confirm)).getText().toString());
        CashierTests.click(cashier.findViewById(R.id.confirm));
        // The amount dialog is looked up under its simple class name, the tag it is expected to be
        // shown with.
        DialogFragment amount = (DialogFragment) cashier.getSupportFragmentManager().findFragmentByTag(Pay3AmountDialog.class.getSimpleName());
        ((EditText) amount.getDialog().findViewById(R.id.pay_amount)).setText("30.00");
        CashierTests.click(amount.getDialog().findViewById(R.id.confirm));

        CashierTests.await(() -> shadowOf(cashier).peekNextStartedActivity() != null);
        Intent opened = shadowOf(cashier).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), opened.getComponent().getClassName());
        PayResultVM.Data result = (PayResultVM.Data) opened.getSerializableExtra("data");
        assertEquals(PayResultVM.PayResultData.PAY_RESULT_PAY_SUCCESS, result.payResultData.currentPayResult);
        // 50.00 total minus 30.00 paid leaves 20.00, the three amounts the result screen receives.
        assertEquals("50.00", result.orderPaymentData.totalPayAmount);
        assertEquals("30.00", result.orderPaymentData.payedAmount);
        assertEquals("20.00", result.orderPaymentData.toPayAmount);
        // the cashier shows what is left and the cash paid
        CashierTests.await(() -> CashierTests.texts(cashier.findViewById(R.id.rv)).contains("剩余应收金额\n"));
        assertTrue(CashierTests.texts(cashier.findViewById(R.id.rv)).contains("￥20.00\n"));
        assertTrue(CashierTests.texts(row(cashier, "现金")).contains("已收款：30.00\n"));
        JSONArray paid = BackendServer.store().find("sale_orders", "orderid", orderId).getJSONArray("paylines");
        // The store's first pay line records the 30 collected in cash.
        assertEquals(30.0, paid.getJSONObject(0).getDouble("amount"), 0.001);
    }

    /** Brought back with its saved state after the system ended the app's process, the cashier shows the order's pay ways again. */
    @Test
    public void theCashierRestoredInANewProcessShowsTheOrder() throws Exception {
        CashierTests.signIn();
        // The order exists only in the store, so the restored cashier has to load it again.
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-BACK1").put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 80.0).put("paylines", new JSONArray()));
        Activity settlement = CashierTests.host();
        // pay builds the cashier's intent and starts it. The intent is read back from the host's
        // shadow.
        PayActivity3.pay(settlement, "XS-BACK1");
        Intent intent = shadowOf(settlement).getNextStartedActivity();
        ActivityController<PayActivity3> before = Robolectric.buildActivity(PayActivity3.class, intent).setup();
        CashierTests.await(() -> withText(before.get().findViewById(R.id.rv), "现金") != null);
        Bundle saved = new Bundle();
        // State is saved after pause, as the system does before stopping an activity whose process
        // it may later end.
        before.pause().saveInstanceState(saved).stop();
        // A new activity built from the same intent and setup(saved) receives the Bundle in
        // onCreate and onRestoreInstanceState. The await then shows that the pay ways load again.
        PayActivity3 cashier = Robolectric.buildActivity(PayActivity3.class, intent).setup(saved).get();
        CashierTests.await(() -> withText(cashier.findViewById(R.id.rv), "现金") != null);
    }

    /** While one stage way waits for its payer, the other can't be chosen, and says why. */
    @Test
    public void stageWaysAreNotUsedTogether() throws Exception {
        // seller 9003 works at S2, where an order of 80 waits, its 20 by 桔子分期 waiting for the customer
        StartTestSupport.signInAt("9003");
        // Pay type 15 for 20 with state 0 is the stage line still waiting. With 80 due, the
        // cashier shows 60.00 left.
        JSONArray paylines = new JSONArray().put(new JSONObject().put("paytype", "15").put("amount", 20.0).put("state", 0));
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-P2").put("shopkeeperid", "S2")
                .put("state", "9").put("payamount", 80.0).put("acceptmoney", 80.0).put("saledate", System.currentTimeMillis())
                .put("goods", new JSONArray()).put("paylines", paylines));
        // the order opened from the cashier's orders to pay, and collected from its detail
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("item", 1)).setup().get();
        CashierTests.await(() -> withText(orders.getWindow().getDecorView(), "XS-P2") != null);
        click(orders.getWindow().getDecorView(), "XS-P2");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The pay button's tag is used as the sign that the detail has loaded, so it is waited for
        // before clicking.
        CashierTests.await(() -> detail.findViewById(R.id.pay).getTag() != null);
        CashierTests.click(detail.findViewById(R.id.pay));
        PayActivity3 cashier = cashier(shadowOf(detail).getNextStartedActivity());
        assertTrue(CashierTests.texts(cashier.findViewById(R.id.rv)).contains("￥60.00\n"));
        assertTrue(CashierTests.texts(row(cashier, "桔子分期")).contains("审核中：20.00\n"));
        // The other stage way shows why it is blocked. Tapping it leaves the button at its prompt,
        // so nothing has been chosen.
        CashierTests.click(row(cashier, "不可与“桔子分期”同时使用"));
        assertEquals("请选择收款方式", ((TextView) cashier.findViewById(R.id.confirm)).getText().toString());
        // The waiting stage way itself can still be chosen, which relabels the button.
        CashierTests.click(row(cashier, "桔子分期"));
        assertEquals("桔子分期收款", ((TextView) cashier.findViewById(R.id.confirm)).getText().toString());
    }
}
