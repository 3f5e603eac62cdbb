/*
 * Checks the wallet screen's account summary, and the balance detail that opens from it, under
 * Robolectric against the in-process backend store. The first test seeds a wallet and a virtual
 * account and compares the formatted figures. The second closes the seller's account so that the
 * backend refuses the requests. Each test signs in first, so the activities find a seller to load.
 */
package com.elvelin.framework.myself.wallet.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MySelfWalletActivityTest {

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The wallet shows the seller's accounts; the balance opens its detail, the sum of the four usable accounts. */
    @Test
    public void showsTheAccountsAndOpensTheBalance() throws Exception {
        String seller = signIn();
        synchronized (BackendServer.store()) {
            // The balance "￥50.50" is revenue 30 + subsidies 10 + giving 10.5. no_ettlement 3 is
            // not part of it and appears only on the detail as "￥3.00".
            BackendServer.store().list("wallets").put(new JSONObject().put("seller_id", seller).put("revenue_amount", 30)
                    .put("subsidies_amount", 10).put("giving_amount", 10.5).put("no_ettlement", 3));
            // The virtual account's usable 5 is shown separately, as "￥5.00" in pmonery_txt.
            BackendServer.store().list("virtual_accounts").put(new JSONObject().put("seller_id", seller).put("usable", 5));
        }
        ActivityController<MySelfWalletActivity> controller = Robolectric.buildActivity(MySelfWalletActivity.class).setup();
        final MySelfWalletActivity wallet = controller.get();
        // The summary loads asynchronously, so this waits for the figure before reading the
        // others.
        assertTrue(waitFor(() -> "￥50.50".equals(text(wallet, R.id.yue_txt))));
        assertEquals("￥5.00", text(wallet, R.id.pmonery_txt));
        // No coupons are seeded, so the count is zero.
        assertEquals("0张", text(wallet, R.id.conpou_txt));

        // the balance row, tapped where its figure shows
        com.elvelin.framework.co_user.CoUserTestSupport.click(wallet.findViewById(android.R.id.content), "￥50.50");
        Intent balance = nextStarted(wallet);
        assertEquals(MySelfWalletYuEActivity.class.getName(), balance.getComponent().getClassName());
        ActivityController<MySelfWalletYuEActivity> detail = Robolectric.buildActivity(MySelfWalletYuEActivity.class, balance).setup();
        // The detail's usable figure is the revenue amount 30 alone.
        assertEquals("可使用￥30.00", text(detail.get(), R.id.yshoy_txt));
        assertEquals("￥3.00", text(detail.get(), R.id.nomonery));
        detail.destroy();
        controller.destroy();
    }

    /** A seller the backend no longer knows (his account closed): the summary stays empty and the balance tap shows the refusal. */
    @Test
    public void anUnknownSellerIsRefused() throws Exception {
        // The session stays signed in while the backend no longer has the seller, so each wallet
        // request gets the "用户不存在" refusal.
        StartTestSupport.closeAccount(signIn());
        ActivityController<MySelfWalletActivity> controller = Robolectric.buildActivity(MySelfWalletActivity.class).setup();
        final MySelfWalletActivity wallet = controller.get();
        wallet.findViewById(R.id.llyt_yue).performClick();
        assertTrue(waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
        // The summary is never filled, so the balance text keeps its empty value.
        assertEquals("", text(wallet, R.id.yue_txt));
        controller.destroy();
    }
}
