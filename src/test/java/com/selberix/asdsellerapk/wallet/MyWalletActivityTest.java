/*
 * Checks the wallet and its flow screens against joins seeded through sellerWithRewards. The
 * wallet shows the balance and starts the flow screen from tab1. The flow screen lists months a
 * page at a time through loadMore and refresh, with its loading and noMoreData flags showing
 * progress, and it starts the export screen. Confirming there writes a mail entry to the backend
 * store. Each screen is built from the intent the previous one started, and each test destroys its
 * own controllers.
 */
package com.selberix.asdsellerapk.wallet;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selberix.asdsellerapk.R;
import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.co_user.CoUserTestSupport;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.v3.wallet.export.ExportFlowActivity;
import com.selberix.asdsellerapk.v3.wallet.flow.WalletFlowActivity;

import backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    /** Rewards of completed task joins of a seller in four months, and one join still under review. */
    private static String sellerWithRewards() throws Exception {
        // Five completed joins in state 5 span four months. The state-2 join is left out of every
        // sum the tests check.
        String seller = SelberixTestSupport.signedIn();
        SelberixTestSupport.join(seller, "新机首销", "30.00", 5, "2026-03-12 10:00:00");
        SelberixTestSupport.join(seller, "以旧换新", "20.50", 5, "2026-03-02 09:30:00");
        SelberixTestSupport.join(seller, "门店陈列", "15.00", 5, "2026-02-20 16:00:00");
        SelberixTestSupport.join(seller, "配件推广", "8.00", 5, "2026-01-05 11:00:00");
        SelberixTestSupport.join(seller, "开学季", "12.00", 5, "2025-12-24 18:00:00");
        // Were this 99.00 counted, the balance would be 184.50 instead of the expected 85.50.
        SelberixTestSupport.join(seller, "待审核任务", "99.00", 2, "2026-03-15 12:00:00");
        return seller;
    }

    /** The wallet shows what the seller earned; its flow lists the months newest first with their records, a page at a time. */
    @Test
    public void theWalletShowsItsBalanceAndItsFlowByMonth() throws Exception {
        sellerWithRewards();
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        MyWalletActivity wallet = controller.get();
        // 85.50 is 30.00 + 20.50 + 15.00 + 8.00 + 12.00, the five completed rewards.
        assertTrue(StartTestSupport.waitFor(() -> "85.50".equals(wallet.balanceView.getText().toString())));
        wallet.findViewById(R.id.tab1).performClick();
        Intent intent = nextStarted(wallet);
        assertEquals(WalletFlowActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<WalletFlowActivity> flowController = Robolectric.buildActivity(WalletFlowActivity.class, intent).setup();
        WalletFlowActivity flow = flowController.get();
        // The first page holds three of the four months.
        assertTrue(StartTestSupport.waitFor(() -> flow.adapter.months.size() == 3 && !flow.loading));
        RecyclerView months = flow.binding.recyclerView;
        // Position 0 is the newest month, which holds the two most recent completed joins.
        RecyclerView.ViewHolder march = months.findViewHolderForAdapterPosition(0);
        assertEquals(flow.getString(R.string.wallet_flow_item_month, "03"), ((TextView) march.itemView.findViewById(R.id.month)).getText().toString());
        assertEquals("2026", ((TextView) march.itemView.findViewById(R.id.year)).getText().toString());
        // The month's income is 30.00 + 20.50 = 50.50.
        assertEquals(flow.getString(R.string.wallet_flow_item_income, "50.50"), ((TextView) march.itemView.findViewById(R.id.income)).getText().toString());
        RecyclerView days = march.itemView.findViewById(R.id.recyclerView);
        assertEquals(2, days.getAdapter().getItemCount());
        // the month's two records as the screen lays them out
        CoUserTestSupport.waitUntil(() -> !months.isLayoutRequested() && days.getChildCount() == 2);
        View newest = days.getChildAt(0);
        // The newest record of the month comes first.
        assertEquals("新机首销", ((TextView) newest.findViewById(R.id.spu_name)).getText().toString());
        assertEquals("30.00", ((TextView) newest.findViewById(R.id.amount)).getText().toString());

        // The second page adds the fourth and oldest month.
        flow.loadMore();
        assertTrue(StartTestSupport.waitFor(() -> flow.adapter.months.size() == 4 && !flow.loading));
        // A further load finds nothing, sets noMoreData and shows the nomoredata toast, and the
        // month count stays at 4.
        flow.loadMore();
        assertTrue(StartTestSupport.waitFor(() -> flow.noMoreData));
        assertEquals(flow.getString(R.string.nomoredata), ShadowToast.getTextOfLatestToast());
        assertEquals(4, flow.adapter.months.size());
        flowController.destroy();
        controller.destroy();
    }

    /** A month queried on the time line lists that month alone; its bill goes to a mail address once one is typed. */
    @Test
    public void aQueriedMonthIsListedAndItsBillMailed() throws Exception {
        String seller = sellerWithRewards();
        ActivityController<WalletFlowActivity> flowController = Robolectric.buildActivity(WalletFlowActivity.class).setup();
        WalletFlowActivity flow = flowController.get();
        assertTrue(StartTestSupport.waitFor(() -> flow.adapter.months.size() == 3 && !flow.loading));
        // Setting the query month on the view model and then calling refresh narrows the list to
        // that month alone.
        flow.viewModel.messageLiveData.setValue("2026-02");
        flow.refresh();
        assertTrue(StartTestSupport.waitFor(() -> flow.adapter.months.size() == 1 && !flow.loading));
        // The time view shows the queried month.
        assertEquals("2026-02", flow.binding.timeView.getText().toString());
        flow.findViewById(R.id.export).performClick();
        Intent intent = nextStarted(flow);
        assertEquals(ExportFlowActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ExportFlowActivity> exportController = Robolectric.buildActivity(ExportFlowActivity.class, intent).setup();
        ExportFlowActivity export = exportController.get();
        // Confirm stays inactive until an address is typed.
        assertFalse(export.binding.confirmView.isActivated());
        ((EditText) export.binding.inputEdit).setText("seller@example.com");
        assertTrue(export.binding.confirmView.isActivated());
        export.binding.confirmView.performClick();
        assertTrue(StartTestSupport.waitFor(export::isFinishing));
        // The mail entry stored for this seller covers the whole queried month, from its first day
        // to its last.
        JSONObject mail = BackendServer.store().find("mails", "seller_id", seller);
        assertEquals("2026-02-01", mail.getString("start_date"));
        assertEquals("2026-02-28", mail.getString("end_date"));
        // The attachment is a CSV header plus one line for the month's only completed join.
        assertEquals("日期,任务,金额\n2026-02-20,门店陈列,15.00\n", mail.getString("attachment"));
        exportController.destroy();
        flowController.destroy();
    }
}
