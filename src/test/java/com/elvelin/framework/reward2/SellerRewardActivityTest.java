/*
 * Tests the seller's monthly reward screen, with sales made through the real cashier flow instead
 * of being seeded. sold drives the scanner fragment, the settlement, the pay screen and its amount
 * dialog in that order, each started from the previous one's intent. It then waits until the
 * backend marks the sale order with state 3. The test clears this seller's old sales first, so the
 * reward comes only from the three pieces sold. It then follows the reward screen to its history
 * and back into the month.
 */
package com.elvelin.framework.reward2;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.elvelin.framework.base.SuperOldActivity;
import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.cashier.v2.Pay3AmountDialog;
import com.elvelin.framework.cashier.v2.PayActivity3;
import com.elvelin.framework.cashier.v2.SettlementActivity;
import com.elvelin.framework.code.ScanCodeFragmentA;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellerRewardActivityTest {

    /** The seller sells at the cashier as the app sends it: the codes scanned, settled, paid in cash. */
    private static void sold(String... codes) throws Exception {
        // A bare activity hosts the scanner fragment; commitNow and the idle make its view ready
        // before any code is typed.
        SuperOldActivity host = Robolectric.buildActivity(SuperOldActivity.class).setup().get();
        ScanCodeFragmentA scanner = ScanCodeFragmentA.newInstance(null, "", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, scanner).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = scanner.getView().findViewById(R.id.total_count);
        // Each code is typed and requested, then the piece count must reach i + 1; the repeated
        // barcode still counts, so three codes give "3".
        for (int i = 0; i < codes.length; i++) {
            ((EditText) scanner.getView().findViewById(R.id.input)).setText(codes[i]);
            CashierTests.click(scanner.getView().findViewById(R.id.request));
            String pieces = String.valueOf(i + 1);
            CashierTests.await(() -> pieces.equals(count.getText().toString()));
        }
        CashierTests.click(scanner.getView().findViewById(R.id.settlement));
        // Settlement is built from the intent the scanner's host started.
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        CashierTests.click(settlement.findViewById(R.id.pay));
        // Pressing pay starts the pay screen asynchronously, so the test peeks until an intent
        // appears.
        CashierTests.await(() -> shadowOf(settlement).peekNextStartedActivity() != null);
        PayActivity3 cashier = Robolectric.buildActivity(PayActivity3.class, shadowOf(settlement).getNextStartedActivity()).setup().get();
        RecyclerView ways = cashier.findViewById(R.id.rv);
        CashierTests.await(() -> CashierTests.texts(ways).contains("现金"));
        // Every payment row whose texts include 现金 is clicked.
        for (int i = 0; i < ways.getChildCount(); i++) {
            if (CashierTests.texts(ways.getChildAt(i)).contains("现金")) {
                CashierTests.click(ways.getChildAt(i));
            }
        }
        CashierTests.click(cashier.findViewById(R.id.confirm));
        // The amount dialog is found by the tag it was added with, its class's simple name.
        Pay3AmountDialog amount = (Pay3AmountDialog) cashier.getSupportFragmentManager().findFragmentByTag(Pay3AmountDialog.class.getSimpleName());
        CashierTests.click(amount.getView().findViewById(R.id.clear));
        CashierTests.click(amount.getView().findViewById(R.id.confirm));
        // The order id on the pay screen's intent identifies the sale to wait for; state "3" in
        // the store marks it done.
        String orderId = cashier.getIntent().getStringExtra("orderId");
        waitUntil(() -> {
            synchronized (BackendServer.store()) {
                return "3".equals(BackendServer.store().find("sale_orders", "orderid", orderId).optString("state"));
            }
        });
    }

    /**
     * The seller's reward of this month (opened by the my tab's reward row, started by its intent)
     * from what he sold at the cashier: what each kind of goods brought by its cost; its history
     * lists the month, which opens its reward.
     */
    @Test
    public void showsTheRewardOfTheCashiersSalesAndItsHistory() throws Exception {
        // seller 9001 of shop S1, none of whose sales the backend holds yet
        String me = "9001";
        CashierTests.signIn();
        synchronized (BackendServer.store()) {
            // Walks backwards, so removing an entry never shifts the indices still to be visited.
            JSONArray kept = BackendServer.store().list("sale_orders");
            for (int i = kept.length() - 1; i >= 0; i--) {
                if (me.equals(kept.getJSONObject(i).optString("seller"))) {
                    kept.remove(i);
                }
            }
        }
        // a phone by its serial and two cases by their barcode
        sold("860000000000001", "6901234567890", "6901234567890");
        SellerRewardActivity reward = Robolectric.buildActivity(SellerRewardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellerRewardActivity.class)).setup().get();
        // The reward is 9.95 plus 3.60: 199.00 at 5% gives 9.95, and the two cases bring 3.60, for
        // 13.55 in all.
        waitUntil(() -> "13.55".equals(reward.amount.getText().toString()));
        assertEquals("我的奖金", reward.title.getText().toString());
        assertEquals("13.55", reward.total.getText().toString());
        RecyclerView rows = reward.rv;
        waitUntil(() -> texts(rows).containsAll(java.util.Arrays.asList("9.95", "3.60", "199.00", "5%")));

        GoodsTestSupport.tap(reward.findViewById(R.id.more));
        RewardHistoryActivity history = startNext(RewardHistoryActivity.class);
        RecyclerView months = history.findViewById(R.id.rv);
        // the month's row, once its answer has come (the empty view and the load-more row stand before it)
        waitUntil(() -> months.getChildCount() > 0 && months.getChildAt(0).findViewById(R.id.amount) != null);
        assertEquals("￥13.55", ((TextView) months.getChildAt(0).findViewById(R.id.amount)).getText().toString());
        GoodsTestSupport.tap(months.getChildAt(0));
        // Tapping the month opens the reward screen again for that month, showing the same 13.55.
        SellerRewardActivity month = startNext(SellerRewardActivity.class);
        waitUntil(() -> "13.55".equals(month.amount.getText().toString()));
    }
}
