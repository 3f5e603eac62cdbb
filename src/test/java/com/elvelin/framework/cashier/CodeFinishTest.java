package com.elvelin.framework.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.v2.CashierTests;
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
        assertTrue(scan.isFinishing());

        CodeFinishActivity codeScreen = Robolectric.buildActivity(CodeFinishActivity.class, next).setup().get();
        ImageView code = codeScreen.findViewById(R.id.code);
        CashierTests.await(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("￥66.5", ((TextView) codeScreen.findViewById(R.id.amount)).getText().toString());
        assertEquals(Boolean.TRUE, codeScreen.findViewById(R.id.icon_weixin).getTag());
        assertEquals(1, ordersOf(66.5, "20"));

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
        assertEquals(66.5, finish.getDoubleExtra("amount", 0), 0.001);
    }

    /** Huabei's code: the plan chosen first, the code of the Alipay trade made for the amount, its way alone shown. */
    @Test
    public void huabeiShowsTheCodeOfItsTrade() throws Exception {
        CashierTests.signIn();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent().putExtra("pay_type", "31").putExtra("amount", 300.0)).setup().get();
        CashierTests.await(() -> scan.getSupportFragmentManager().findFragmentByTag(StageBottomDialogFragment.class.getName()) != null);
        StageBottomDialogFragment stages = (StageBottomDialogFragment) scan.getSupportFragmentManager()
                .findFragmentByTag(StageBottomDialogFragment.class.getName());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView plans = stages.getView().findViewById(android.R.id.list);
        for (int i = 0; i < plans.getChildCount(); i++) {
            if (CashierTests.texts(plans.getChildAt(i)).contains("6期")) {
                CashierTests.click(plans.getChildAt(i));
            }
        }
        CashierTests.click(stages.getView().findViewById(R.id.confirm));
        CashierTests.click(scan.findViewById(R.id.code));
        CashierTests.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(HuabeiCodeFinishActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").length() > 0);

        HuabeiCodeFinishActivity codeScreen = Robolectric.buildActivity(HuabeiCodeFinishActivity.class, next).setup().get();
        assertTrue(((ImageView) codeScreen.findViewById(R.id.code)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, codeScreen.findViewById(R.id.icon_weixin).getVisibility());
        assertEquals(Boolean.TRUE, codeScreen.findViewById(R.id.icon_huabei).getTag());
        assertEquals("￥300", ((TextView) codeScreen.findViewById(R.id.amount)).getText().toString());
    }
}
