/*
 * Drives the commission screen against the backend store. Each test seeds rows for a signed-in
 * seller under the store's monitor, then opens the screen with an intent carrying UserUtils' user
 * entity as "UserEntity". The first test checks the summed income, the sales text, the month table
 * and the detail screen reached through the captured intent. The second opens the screen twice
 * with the same intent and checks that each year table ends with a single child. The third closes
 * the account first and expects the refusal toast. Every wait polls because the data arrives
 * asynchronously.
 */
package com.elvelin.framework.myself.commission.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MySelfCommissionActivityTest {

    /** The commission shows the seller's shares and their sum, draws the months' table, and its detail lists the periods. */
    @Test
    public void showsTheCommissionItsTableAndItsDetail() throws Exception {
        String seller = signIn();
        synchronized (BackendServer.store()) {
            // The total asserted below is p_invitation plus p_sales: 120 + 80.5 = 200.5.
            BackendServer.store().list("commissions").put(new JSONObject().put("seller_id", seller).put("p_invitation", 120)
                    .put("p_sales", 80.5).put("f_invitation", "3店×40").put("f_sales", "1610×5%").put("inv_text", "3/10")
                    .put("sale_text", "1610/5000").put("shops_count", 3).put("max_invitation", 10).put("sales", 1610).put("max_sales", 5000));
            // A type "2" detail dated by month; the month table is expected to draw exactly one
            // child for the seeded data.
            BackendServer.store().list("commission_details").put(new JSONObject().put("seller_id", seller).put("type", "2")
                    .put("dates", "2026-01").put("invite_com", 120).put("sales_com", 80.5).put("amount", 1610).put("num", 3));
        }
        // the person tab hands the signed-in seller over
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MySelfCommissionActivity.class)
                .putExtra("UserEntity", UserUtils.getUserEntity());
        ActivityController<MySelfCommissionActivity> controller = Robolectric.buildActivity(MySelfCommissionActivity.class, open).setup();
        final MySelfCommissionActivity commission = controller.get();
        // Polled because the commission comes from the backend after setup; "200.5" is the sum of
        // the two shares.
        assertTrue(waitFor(() -> "200.5".equals(((TextView) commission.findViewById(R.id.myself_mycut_total_income)).getText().toString())));
        // The sales progress view shows sale_text as stored, "1610/5000".
        assertEquals("1610/5000", ((TextView) commission.findViewById(R.id.myself_mycut_shops_partner_f)).getText().toString());
        // The month table's rows are added to myself_commission_table_add inside the
        // MySelfCommissionTableFragment container; the test counts that layout's children.
        final LinearLayout months = commission.findViewById(R.id.MySelfCommissionTableFragment).findViewById(R.id.myself_commission_table_add);
        assertTrue(waitFor(() -> months.getChildCount() == 1));

        commission.findViewById(R.id.myself_mycut_total_income_detail_ll).performClick();
        Intent detail = nextStarted(commission);
        assertEquals(MySelfCommissionDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<MySelfCommissionDetailActivity> list = Robolectric.buildActivity(MySelfCommissionDetailActivity.class, detail).setup();
        final ListView rows = list.get().findViewById(android.R.id.list);
        // The detail list is filled after its own request, so the row count is polled.
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 2));
        list.destroy();
        controller.destroy();
    }

    /** Opened again while it is open (a double tap on 我的佣金): the second load's refresh leaves each screen one year chart. */
    @Test
    public void aSecondRefreshKeepsOneChart() throws Exception {
        String seller = signIn();
        synchronized (BackendServer.store()) {
            // A type "3" detail dated by year, which the current-year table draws.
            BackendServer.store().list("commission_details").put(new JSONObject().put("seller_id", seller).put("type", "3")
                    .put("dates", "2026").put("invite_com", 120).put("sales_com", 80.5).put("amount", 1610).put("num", 3));
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MySelfCommissionActivity.class)
                .putExtra("UserEntity", UserUtils.getUserEntity());
        ActivityController<MySelfCommissionActivity> first = Robolectric.buildActivity(MySelfCommissionActivity.class, open).setup();
        final LinearLayout years = first.get().findViewById(R.id.MySelfCommissionTableCurrentYearFragment).findViewById(R.id.myself_commission_table_add);
        assertTrue(waitFor(() -> years.getChildCount() == 1));
        // A second screen is built from the same intent while the first is still open, as a double
        // tap on the entry would do.
        ActivityController<MySelfCommissionActivity> second = Robolectric.buildActivity(MySelfCommissionActivity.class, open).setup();
        final LinearLayout secondYears = second.get().findViewById(R.id.MySelfCommissionTableCurrentYearFragment).findViewById(R.id.myself_commission_table_add);
        // the first screen's year table draws the second refresh before the second screen's does
        assertTrue(waitFor(() -> secondYears.getChildCount() == 1));
        // Once the second screen has its chart, the first must still hold exactly one: the second
        // refresh must not add a duplicate to it.
        assertEquals(1, years.getChildCount());
        second.destroy();
        first.destroy();
    }

    /** A seller the backend no longer knows (his account closed): the commission shows the refusal. */
    @Test
    public void anUnknownSellerIsRefused() throws Exception {
        // closeAccount removes the signed-in seller at the backend, so the screen's request for
        // his commission is refused.
        StartTestSupport.closeAccount(signIn());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MySelfCommissionActivity.class)
                .putExtra("UserEntity", UserUtils.getUserEntity());
        ActivityController<MySelfCommissionActivity> controller = Robolectric.buildActivity(MySelfCommissionActivity.class, open).setup();
        // The refusal message arrives as a toast after the failed request, hence the poll.
        assertTrue(waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        controller.destroy();
    }
}
