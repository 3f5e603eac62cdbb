/*
 * Shows the payment code screens that stand in for scanning the payer's code. A plain WeChat code
 * is checked first: the scanner's code button starts CodeFinishActivity. Switching that screen to
 * Alipay must create exactly one more offline order, of pay type "21", while re-tapping the
 * selected way creates none. Huabei needs an instalment plan chosen in the scanner's bottom sheet
 * first; huabeiCode does this and returns the intent the code button then starts. ordersOf counts
 * matching rows in offline_orders, so the tests can see how many collection orders each step
 * created.
 */
package com.elvelin.framework.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.fragment.SettlementFragment;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The payment code of an amount, shown instead of scanning the payer's code. */
@RunWith(RobolectricTestRunner.class)
public class CodeFinishTest {

    /** The orders of the stand-in's offline collections with this amount and pay way. */
    private static int ordersOf(double amount, String payType) throws Exception {
        // The list is read under the store's lock so that no order the backend is adding is half
        // seen. The amount is compared exactly with ==, which holds here because each test passes
        // the same literal. A row with no amount gives NaN from optDouble and never matches.
        int count = 0;
        synchronized (BackendServer.store()) {
            JSONArray orders = BackendServer.store().list("offline_orders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (order.optDouble("amount") == amount && payType.equals(order.optString("pay_type"))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** From the scanner's code button: the WeChat code of the amount, switched to Alipay's, then done. */
    @Test
    public void showsTheCodeOfTheAmountAndSwitchesThePayWay() throws Exception {
        CashierTests.signIn();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("pay_type", "20").putExtra("amount", 66.5)).setup().get();
        CashierTests.click(scan.findViewById(R.id.code));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(CodeFinishActivity.class.getName(), next.getComponent().getClassName());
        // The scanner finishes itself once it hands over to the code screen, so the two screens
        // never stay stacked.
        assertTrue(scan.isFinishing());

        CodeFinishActivity codeScreen = Robolectric.buildActivity(CodeFinishActivity.class, next).setup().get();
        ImageView code = codeScreen.findViewById(R.id.code);
        // The code image is set only after the order behind it is created, so this waits for a
        // bitmap before checking the order count.
        CashierTests.await(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("￥66.5", ((TextView) codeScreen.findViewById(R.id.amount)).getText().toString());
        // A TRUE tag marks the pay way currently selected on the code screen.
        assertEquals(Boolean.TRUE, codeScreen.findViewById(R.id.icon_weixin).getTag());
        assertEquals(1, ordersOf(66.5, "20"));

        // WeChat is tapped first while it is still selected. Its count staying at 1 below shows
        // that re-selecting the current way makes no new order; the Alipay tap makes the one order
        // of type "21".
        CashierTests.click(codeScreen.findViewById(R.id.icon_weixin));
        CashierTests.click(codeScreen.findViewById(R.id.icon_alipay));
        CashierTests.await(() -> Boolean.TRUE.equals(codeScreen.findViewById(R.id.icon_alipay).getTag()));
        assertEquals(Boolean.FALSE, codeScreen.findViewById(R.id.icon_weixin).getTag());
        assertEquals(1, ordersOf(66.5, "20"));
        assertEquals(1, ordersOf(66.5, "21"));

        CashierTests.click(codeScreen.findViewById(R.id.finish));
        Intent finish = shadowOf(codeScreen).getNextStartedActivity();
        assertNotNull(finish);
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        // The finish screen receives the same amount the code was made for.
        assertEquals(66.5, finish.getDoubleExtra("amount", 0), 0.001);
    }

    /** Huabei's code screen, the 6-month plan chosen on the scanner first. */
    private static Intent huabeiCode(ScanActivity scan) {
        // The plan sheet is found by its class name as the fragment tag, and it shows after the
        // scanner opens, hence the wait.
        CashierTests.await(() -> scan.getSupportFragmentManager().findFragmentByTag(StageBottomDialogFragment.class.getName()) != null);
        StageBottomDialogFragment stages = (StageBottomDialogFragment) scan.getSupportFragmentManager()
                .findFragmentByTag(StageBottomDialogFragment.class.getName());
        // The looper is idled so the plan list is laid out before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView plans = stages.getView().findViewById(android.R.id.list);
        for (int i = 0; i < plans.getChildCount(); i++) {
            // Every row whose texts contain 6期 is tapped; the plan is then confirmed before the
            // code button is pressed.
            if (CashierTests.texts(plans.getChildAt(i)).contains("6期")) {
                CashierTests.click(plans.getChildAt(i));
            }
        }
        CashierTests.click(stages.getView().findViewById(R.id.confirm));
        CashierTests.click(scan.findViewById(R.id.code));
        // The start happens asynchronously, so this peeks without consuming the intent until one
        // appears, then takes it.
        CashierTests.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        return shadowOf(scan).getNextStartedActivity();
    }

    /** Huabei's code: the plan chosen first, the code of the Alipay trade made for the amount, its way alone shown. */
    @Test
    public void huabeiShowsTheCodeOfItsTrade() throws Exception {
        CashierTests.signIn();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("pay_type", "31").putExtra("amount", 300.0)).setup().get();
        Intent next = huabeiCode(scan);
        assertEquals(HuabeiCodeFinishActivity.class.getName(), next.getComponent().getClassName());
        // The Huabei code is drawn from the trade's "url" extra, which must not be empty.
        assertTrue(next.getStringExtra("url").length() > 0);

        HuabeiCodeFinishActivity codeScreen = Robolectric.buildActivity(HuabeiCodeFinishActivity.class, next).setup().get();
        // No wait is needed here: the image is already a bitmap right after setup, since the url
        // comes in the intent.
        assertTrue(((ImageView) codeScreen.findViewById(R.id.code)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, codeScreen.findViewById(R.id.icon_weixin).getVisibility());
        assertEquals(Boolean.TRUE, codeScreen.findViewById(R.id.icon_huabei).getTag());
        // The amount shows without decimals for 300.0, while 66.5 above keeps its one decimal.
        assertEquals("￥300", ((TextView) codeScreen.findViewById(R.id.amount)).getText().toString());
    }

    /** An order paid with Huabei from the settlement: done on its code, the finish screen shows what the order earned. */
    @Test
    public void huabeiFinishShowsTheOrderPaid() throws Exception {
        CashierTests.signIn();
        // A sale order in state "9" for 300 with a score, which the finish screen later reads
        // back.
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-HB1").put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 300.0).put("score", 300.0).put("goods", new JSONArray()).put("paylines", new JSONArray()));
        Activity settlement = CashierTests.host();
        // Pay way "31" for the order opens the scanner, whose intent is then driven through
        // huabeiCode as in the plain Huabei test.
        SettlementFragment.startPaymentActivity(settlement, "31", "XS-HB1", 300.0);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, shadowOf(settlement).getNextStartedActivity()).setup().get();
        HuabeiCodeFinishActivity codeScreen = Robolectric.buildActivity(HuabeiCodeFinishActivity.class, huabeiCode(scan)).setup().get();
        CashierTests.click(codeScreen.findViewById(R.id.finish));
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, shadowOf(codeScreen).getNextStartedActivity()).setup().get();
        TextView score = finish.findViewById(R.id.score);
        // The score text arrives after the finish screen's load, so this polls until it starts
        // with the score label.
        CashierTests.await(() -> score.getText().toString().startsWith("本单积分"));
    }
}
