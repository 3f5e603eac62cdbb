/*
 * Checks the VIP rank page as a member reaches it from the account screen. openAsMember marks a
 * new seller as a member in the backend store, optionally adds one commission dated five days
 * back, and signs in as that seller. It then taps the account screen's VIP row and builds the page
 * from the intent that tap started. The tests read the rank lists, the member's own place and
 * amount, the banners, and the screens the page's buttons start. Each test destroys its controller
 * at the end.
 */
package com.elvelin.framework.vip;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.income.activity.MyIncomeWealthFragment;
import com.elvelin.framework.myself.activity.MyUserActivity;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** The VIP page a member opens from his account: banners and the members ranked by their commission. */
@RunWith(RobolectricTestRunner.class)
public class VipRankActivityTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A member opens the page from his account (a seller who is no member is offered the membership instead). */
    private ActivityController<VipRankActivity> openAsMember(String name, double earned) throws Exception {
        JSONObject held = StartTestSupport.newSeller();
        String seller = held.optString("seller_id");
        synchronized (BackendServer.store()) {
            // Marks the new seller as a member and sets the name that the page later shows.
            held.put("seller_name", name).put("is_vip", 1).put("vip_type", 12);
            // With earned at 0, no commission row is added, so the member has nothing to be ranked
            // by.
            if (earned > 0) {
                // The row is dated now minus 5 × 86,400,000 = 432,000,000 ms. That falls inside
                // both the last week and the last month, so it counts in all three rankings.
                BackendServer.store().list("vip_commissions").put(new JSONObject().put("seller_id", seller)
                        .put("amount", earned).put("time", System.currentTimeMillis() - 5 * DAY));
            }
        }
        StartTestSupport.signIn(seller);
        ActivityController<MyUserActivity> account = Robolectric.buildActivity(MyUserActivity.class).setup();
        account.get().findViewById(R.id.llyt_setting_vip).performClick();
        // The page is built from the very intent the tap started, so it gets whatever extras the
        // account screen put in.
        Intent rank = nextStarted(account.get());
        assertEquals(VipRankActivity.class.getName(), rank.getComponent().getClassName());
        // The account screen is no longer needed once its intent has been taken.
        account.destroy();
        return Robolectric.buildActivity(VipRankActivity.class, rank).setup();
    }

    /** The member's place over all time, the last month and the last week, beside the commission he earned; the week's list shows when its tab is chosen. */
    @Test
    public void ranksTheMemberByHisCommission() throws Exception {
        ActivityController<VipRankActivity> controller = openAsMember("赵店长", 600);
        VipRankActivity page = controller.get();
        assertEquals("赵店长", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("累计佣金：600", ((TextView) page.findViewById(R.id.commission_amount)).getText().toString());
        ListView all = page.findViewById(R.id.all);
        // The all-time list fills after setup, so its four rows are waited for before the member's
        // place, 3, is read.
        assertTrue(waitFor(() -> all.getAdapter().getCount() == 4));
        assertEquals("3", ((TextView) page.findViewById(R.id.rank_all_my)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_welfare_title).getVisibility());
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.layout_privilege)).getChildCount());

        // Choosing the week tab hides the all-time list and shows the week list. That list has two
        // rows, with the member second.
        page.findViewById(R.id.rbtn_week).performClick();
        assertEquals(View.GONE, all.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.week).getVisibility());
        assertEquals(2, ((ListView) page.findViewById(R.id.week)).getAdapter().getCount());
        assertEquals("2", ((TextView) page.findViewById(R.id.rank_week_my)).getText().toString());
        // The week amount is a double behind a yuan sign, so 600 shows as ¥600.0, while the total
        // in the header shows 600.
        assertEquals("¥600.0", ((TextView) page.findViewById(R.id.amount_week_my)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.rank_month_my)).getText().toString());
        controller.destroy();
    }

    /** A member who earned nothing is not ranked; the welfare banner opens the VIP shop of this seller. */
    @Test
    public void aMemberWithoutCommissionIsNotRankedAndOpensTheVipShop() throws Exception {
        ActivityController<VipRankActivity> controller = openAsMember("钱店长", 0);
        VipRankActivity page = controller.get();
        TextView mine = page.findViewById(R.id.rank_all_my);
        // With no commission, the member's place shows the unranked label instead of a number. The
        // label is waited for because ranks load after setup.
        assertTrue(waitFor(() -> "未上榜".equals(mine.getText().toString())));
        LinearLayout welfare = page.findViewById(R.id.layout_welfare);
        // The first child of the welfare layout holds the banner image, and clicking that image
        // starts the shop page.
        welfare.getChildAt(0).findViewById(R.id.img).performClick();
        Intent shop = nextStarted(page);
        assertEquals(VipWebActivity.class.getName(), shop.getComponent().getClassName());
        // Only the end of the URL is checked, so its host is free. The seller_id in the query must
        // be the signed-in seller's.
        assertTrue(shop.getStringExtra("url").endsWith("/vip/shop_vip.html?seller_id=" + UserUtils.getUser().getSeller_id()));
        controller.destroy();
    }

    /** 续费 opens the membership in renewal mode; the commission figure opens the member's subsidies. */
    @Test
    public void theMemberRenewsAndSeesHisCommission() throws Exception {
        ActivityController<VipRankActivity> controller = openAsMember("孙店长", 0);
        VipRankActivity page = controller.get();
        page.findViewById(R.id.pay).performClick();
        Intent renew = nextStarted(page);
        assertEquals(VipManageActivity.class.getName(), renew.getComponent().getClassName());
        // The isContinue extra must be true for the membership screen to open in renewal mode.
        assertTrue(renew.getBooleanExtra("isContinue", false));
        page.findViewById(R.id.commission_amount).performClick();
        assertEquals(MyIncomeWealthFragment.class.getName(), nextStarted(page).getComponent().getClassName());
        controller.destroy();
    }
}
