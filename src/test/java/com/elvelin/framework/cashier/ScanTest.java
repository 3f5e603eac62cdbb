package com.elvelin.framework.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.PayActivity3;
import com.elvelin.framework.cashier.v2.Pay3AmountDialog;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The scan screen: the payer's code read by the camera pays the order, and the payment waits for him. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void signIn() {
        CashierTests.signIn();
    }

    private static void answer(FragmentActivity activity, int button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (CashierTests.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** ScanActivity as the scanner hands it on: the camera opens on the preview and a code is read. */
    private static ScanActivity scan(Intent intent, String code) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        SurfaceView preview = scan.findViewById(R.id.capture_preview);
        scan.surfaceCreated(preview.getHolder());
        scan.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), new Bundle());
        return scan;
    }

    /**
     * From the cashier's WeChat pay way: the payment waits for the payer, the seller is asked whether
     * he paid, and cancelling twice withdraws it and closes the scanner.
     */
    @Test
    public void scanFromTheCashierWaitsForThePayer() throws Exception {
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-SCAN1").put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 80.0).put("paylines", new JSONArray()));
        Activity settlement = CashierTests.host();
        PayActivity3.pay(settlement, "XS-SCAN1");
        PayActivity3 cashier = Robolectric.buildActivity(PayActivity3.class, shadowOf(settlement).getNextStartedActivity()).setup().get();
        RecyclerView ways = cashier.findViewById(R.id.rv);
        CashierTests.await(() -> ways.getChildCount() > 0 && CashierTests.texts(ways).contains("微信"));
        CashierTests.click(row(ways, "微信"));
        CashierTests.click(cashier.findViewById(R.id.confirm));
        Pay3AmountDialog amount = (Pay3AmountDialog) cashier.getSupportFragmentManager().findFragmentByTag(Pay3AmountDialog.class.getSimpleName());
        assertNotNull(amount);
        CashierTests.click(amount.getView().findViewById(R.id.clear));
        CashierTests.click(amount.getView().findViewById(R.id.confirm));
        Intent intent = shadowOf(cashier).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), intent.getComponent().getClassName());

        ScanActivity scan = scan(intent, "134567890123456789");
        TextView shown = scan.findViewById(R.id.amount);
        CashierTests.await(() -> scan.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()) != null);
        assertEquals("￥80.00", shown.getText().toString());
        JSONObject line = BackendServer.store().find("sale_orders", "orderid", "XS-SCAN1").getJSONArray("paylines").getJSONObject(0);
        assertEquals("134567890123456789", line.getString("paycode"));
        assertEquals(0, line.getInt("state"));

        answer(scan, DialogInterface.BUTTON_NEGATIVE);
        answer(scan, DialogInterface.BUTTON_NEGATIVE);
        CashierTests.await(scan::isFinishing);
        assertEquals(2, line.getInt("state"));
    }

    /**
     * From the first cashier's WeChat way, an amount without order: the payer's code read, the amount
     * is kept as an order of its own, waiting for the payer, and the seller is asked whether he paid.
     */
    @Test
    public void anAmountWithoutOrderWaitsForThePayer() throws Exception {
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        for (int key : new int[]{R.id.key_1, R.id.key_2, R.id.key_sum, R.id.llyt_collect_action_weixin}) {
            CashierTests.click(collect.findViewById(key));
        }
        ScanActivity scan = scan(shadowOf(collect).getNextStartedActivity(), "134567890123456790");
        CashierTests.await(() -> scan.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()) != null);
        JSONArray orders = BackendServer.store().list("offline_orders");
        JSONObject order = orders.getJSONObject(orders.length() - 1);
        assertEquals(12.0, order.getDouble("amount"), 0.001);
        assertEquals("20", order.getString("pay_type"));
        assertEquals("134567890123456790", order.getString("paycode"));
        assertEquals(0, order.getInt("state"));
    }

    /** The payer pays the amount without order: asked whether he paid, the seller confirms and the scanner closes. */
    @Test
    public void anAmountWithoutOrderPaidClosesTheScanner() throws Exception {
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        for (int key : new int[]{R.id.key_1, R.id.key_5, R.id.key_sum, R.id.llyt_collect_action_weixin}) {
            CashierTests.click(collect.findViewById(key));
        }
        ScanActivity scan = scan(shadowOf(collect).getNextStartedActivity(), "134567890123456791");
        CashierTests.await(() -> scan.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()) != null);
        JSONArray orders = BackendServer.store().list("offline_orders");
        orders.getJSONObject(orders.length() - 1).put("state", 1);
        answer(scan, DialogInterface.BUTTON_POSITIVE);
        CashierTests.await(scan::isFinishing);
    }

    /** The Huabei scan screen of 200, with the 6-stage plan chosen in its sheet. */
    private static ScanActivity huabeiWithSixStages() {
        Intent intent = new Intent().putExtra("pay_type", "31").putExtra("amount", 200.0).putExtra("orderNo", "XS-HB1");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        CashierTests.await(() -> scan.getSupportFragmentManager().findFragmentByTag(StageBottomDialogFragment.class.getName()) != null);
        StageBottomDialogFragment stages = (StageBottomDialogFragment) scan.getSupportFragmentManager()
                .findFragmentByTag(StageBottomDialogFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = stages.getView().findViewById(android.R.id.list);
        assertEquals(3, list.getChildCount());
        CashierTests.click(row(list, "6期"));
        CashierTests.click(stages.getView().findViewById(R.id.confirm));
        return scan;
    }

    /** Huabei needs an instalment plan before a code is taken: the plan's fee is added to the amount shown. */
    @Test
    public void huabeiTakesAPlanFirst() {
        ScanActivity scan = huabeiWithSixStages();
        assertEquals("￥209.0", ((TextView) scan.findViewById(R.id.amount)).getText().toString());
        assertTrue(scan.findViewById(R.id.icon).getTag() instanceof com.elvelin.framework.cashier.response.entity.StageEntity);
    }

    /** Huabei's payment code asked for with a plan chosen: the Alipay trade carries the plan's stages and its total. */
    @Test
    public void huabeiCodeCarriesThePlan() throws Exception {
        ScanActivity scan = huabeiWithSixStages();
        CashierTests.click(scan.findViewById(R.id.code));
        CashierTests.await(scan::isFinishing);
        JSONArray trades = BackendServer.store().list("alipay_trades");
        JSONObject trade = trades.getJSONObject(trades.length() - 1);
        assertEquals("6", trade.getString("stage"));
        assertEquals(209.0, trade.getDouble("totalamount"), 0.001);
    }
}
