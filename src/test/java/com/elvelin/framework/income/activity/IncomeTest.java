/*
 * Checks the seller's income summary screen against income records put into BackendServer's store.
 * The first test compares each total on the summary with the seeded records. The second taps the
 * summary's rows and follows each started screen to the figures it loads. Each test signs in and
 * seeds its records before calling summary(), which passes UserUtils.getUser() as the screen's
 * UserEntity extra.
 */
package com.elvelin.framework.income.activity;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.myself.adapter.MyYingShowAdapter;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The seller's income summary, from the stand-in's income records, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    /** The summary as the 我的 tab opens it. */
    static MySelfInComeActivity summary() {
        // The intent names the activity by package and class name, and the activity is built from
        // that intent directly, so no launcher step is involved. setup() runs the lifecycle
        // through resume before the view is returned.
        return Robolectric.buildActivity(MySelfInComeActivity.class,
                new Intent().setClassName("com.selberix.asdsellerapk", MySelfInComeActivity.class.getName())
                        .putExtra("UserEntity", UserUtils.getUser())).setup().get();
    }

    @Test
    public void theSummaryAddsUpTheSellersIncome() throws Exception {
        // signIn returns the seller id that the extra records are tied to, so their seller_id
        // matches the signed-in seller.
        String seller = CoUserTestSupport.signIn();
        CoUserTestSupport.putRevenues(seller);
        // Writes to the shared store hold its monitor, so they cannot interleave with other code
        // that locks the same object while reading the lists.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("revenues").put(new JSONObject().put("seller_id", seller).put("kind", "commission")
                    .put("state", "usable").put("amount", 0.25).put("time", 1767571200000L).put("name", "平台补贴"));
            BackendServer.store().list("revenues").put(new JSONObject().put("seller_id", seller).put("kind", "income")
                    .put("state", "used").put("amount", 0.4).put("time", 1767571200000L).put("name", "订单收入"));
        }
        MySelfInComeActivity income = summary();
        TextView usable = income.findViewById(R.id.yingshou);
        // The figures load asynchronously, so the test waits for the usable amount first. The four
        // assertions below read their views right after it, so they rely on being filled no later
        // than this one.
        waitUntil(() -> usable.getText().toString().equals("￥120.50"));
        // usable income 120.50 and commission 15.75; settled 200.40 and 10; all of it 376.65: shown with their cents
        assertEquals("￥136.25", ((TextView) income.findViewById(R.id.income_txt)).getText().toString());
        assertEquals("￥210.40", ((TextView) income.findViewById(R.id.allincome)).getText().toString());
        // The grand total is the sum of the other three: 136.25 + 210.40 + 30.00 = 376.65.
        assertEquals("￥376.65", ((TextView) income.findViewById(R.id.allincome_txt)).getText().toString());
        assertEquals("￥30.00", ((TextView) income.findViewById(R.id.nojiesuan_yingshou)).getText().toString());

    }

    /** The title's entry opens the tab of all income, 应收 the receivables, 补贴 the subsidies, each with the seller's figures. */
    @Test
    public void eachRowOpensItsScreen() throws Exception {
        String seller = CoUserTestSupport.signIn();
        CoUserTestSupport.putRevenues(seller);
        synchronized (BackendServer.store()) {
            // The wallet's frozen_amount of 30 is what the receivables screen shows as ￥30, and
            // frozen_commission 8 is what the subsidies screen shows as ￥8.
            BackendServer.store().list("wallets").put(new JSONObject().put("seller_id", seller).put("frozen_amount", 30).put("frozen_commission", 8));
            // One order-profit row for the seller, so the receivables list is expected to hold
            // exactly this entry with order number Y2001.
            BackendServer.store().list("order_profits").put(new JSONObject().put("seller_id", seller).put("id", 1).put("zorder_profits", "8.80")
                    .put("create_time", "/Date(1767571200000)/").put("statetxt", "有效").put("datetype", "2026-01").put("order_no", "Y2001"));
        }
        MySelfInComeActivity income = summary();

        // Each click starts a screen; startNext builds the activity of the given class from the
        // intent just started, so the clicks and startNext calls must stay paired in this order.
        income.findViewById(R.id.option_text).performClick();
        MyInComeFragmentActivity all = startNext(MyInComeFragmentActivity.class);
        StickyListHeadersListView records = all.findViewById(R.id.list);
        // The adapter is null until the records arrive, so it is checked before its count.
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 5);

        income.findViewById(R.id.llyt_yingshou).performClick();
        MyIncomeYingShouFragment receivables = startNext(MyIncomeYingShouFragment.class);
        TextView frozen = receivables.findViewById(R.id.Notsettled_YS);
        // The frozen figure here has no cents, unlike the summary's ￥30.00.
        waitUntil(() -> "￥30".equals(frozen.getText().toString()));
        StickyListHeadersListView profits = receivables.findViewById(R.id.list);
        waitUntil(() -> ((MyYingShowAdapter) profits.getAdapter()).getList().size() == 1);
        assertEquals("Y2001", ((MyYingShowAdapter) profits.getAdapter()).getList().get(0).getOrder_no());

        income.findViewById(R.id.llyt_cashrecord).performClick();
        MyIncomeWealthFragment subsidies = startNext(MyIncomeWealthFragment.class);
        // The subsidies screen lists the commission record added for this seller by its name.
        waitUntil(() -> texts(subsidies.findViewById(R.id.linera_newbt)).contains("平台补贴"));
        TextView frozenSubsidies = subsidies.findViewById(R.id.Notsettled_BT);
        waitUntil(() -> "￥8".equals(frozenSubsidies.getText().toString()));
    }
}
