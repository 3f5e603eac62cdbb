package com.elvelin.framework.myself.guide.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.auth.UserAuthFirstActivity;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletYuEActivity;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MySelfGuideActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A seller with money in his wallet, his own mobile and the real-name state the backend keeps. */
    private static String seller(double revenue, double giving, double limit, int authState) throws Exception {
        String seller = signIn();
        UserEntity user = UserUtils.getUser();
        user.mobile = mobile(seller);
        UserUtils.saveUser(user);
        synchronized (BackendServer.store()) {
            BackendServer.store().list("wallets").put(new JSONObject().put("seller_id", seller).put("revenue_amount", revenue)
                    .put("subsidies_amount", 20).put("giving_amount", giving).put("limit_amount", limit));
            if (authState != 0) {
                BackendServer.store().list("authentications").put(new JSONObject().put("Sellerid", Long.parseLong(seller)).put("State", authState));
            }
        }
        return seller;
    }

    private static ActivityController<MySelfGuideActivity> openFromBalance() throws Exception {
        ActivityController<MySelfWalletYuEActivity> balance = Robolectric.buildActivity(MySelfWalletYuEActivity.class).setup();
        balance.get().findViewById(R.id.Wallet_quickmoney).performClick();
        Intent guide = nextStarted(balance.get());
        assertEquals(MySelfGuideActivity.class.getName(), guide.getComponent().getClassName());
        balance.destroy();
        return Robolectric.buildActivity(MySelfGuideActivity.class, guide).setup();
    }

    /**
     * The balance's quick withdrawal opens the guide: what may be taken out, the gift up to its limit
     * added when ticked, and with the real name passed and both accounts bound, the withdrawal screen.
     */
    @Test
    public void withdrawsWhatTheWalletHolds() throws Exception {
        StartTestSupport.newDevice();
        String seller = seller(80, 50, 30, 1);
        synchronized (BackendServer.store()) {
            BackendServer.store().list("accounts").put(new JSONObject().put("seller_id", seller).put("Type", 2).put("Account", "a@b.cn"))
                    .put(new JSONObject().put("seller_id", seller).put("Type", 3).put("Account", "wx"));
        }
        ActivityController<MySelfGuideActivity> controller = openFromBalance();
        final MySelfGuideActivity guide = controller.get();
        assertTrue(waitFor(() -> "100".equals(text(guide, R.id.can_total_amount))
                && guide.findViewById(R.id.guideaccount_state).getTag() != null
                && guide.findViewById(R.id.realname_state).getTag() != null));
        assertEquals("30", text(guide, R.id.zs_account));
        assertEquals(guide.getString(R.string.userauth_state_success), text(guide, R.id.realname_state));
        assertEquals("立即提现", text(guide, R.id.btn_quickguide));

        guide.findViewById(R.id.zs_chose).performClick();
        assertEquals("130.00", text(guide, R.id.can_total_amount));
        guide.findViewById(R.id.btn_quickguide).performClick();
        Intent quick = nextStarted(guide);
        assertEquals(MySelfGuideQuickMoneyActivity.class.getName(), quick.getComponent().getClassName());
        assertEquals("130.00", PrefsManager.getInstance().getPreferences().getString("quickMoney", null));
        controller.destroy();
    }

    /** A seller who never asked for the real-name check is sent to it, by the prompt or by the withdraw button. */
    @Test
    public void withoutTheRealNameTheGuideAsksForIt() throws Exception {
        StartTestSupport.newDevice();
        seller(80, 0, 0, 0);
        ActivityController<MySelfGuideActivity> controller = openFromBalance();
        final MySelfGuideActivity guide = controller.get();
        assertTrue(waitFor(() -> guide.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()) != null));
        assertEquals(guide.getString(R.string.userauth_state_normal), text(guide, R.id.realname_state));
        ConfirmDialog prompt = (ConfirmDialog) guide.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        prompt.dismiss();

        guide.findViewById(R.id.llyt_realname).performClick();
        assertEquals(UserAuthFirstActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        controller.destroy();
    }

    /** A withdrawal the backend has not paid yet: nothing more can be asked until it is, and what it holds is not offered again. */
    @Test
    public void aPendingWithdrawalStopsTheNext() throws Exception {
        StartTestSupport.newDevice();
        String seller = seller(80, 0, 0, 1);
        synchronized (BackendServer.store()) {
            BackendServer.store().list("withdrawals").put(new JSONObject().put("seller_id", seller).put("amount", 60).put("state", 0));
        }
        ActivityController<MySelfGuideActivity> controller = openFromBalance();
        final MySelfGuideActivity guide = controller.get();
        assertTrue(waitFor(() -> "40".equals(text(guide, R.id.can_total_amount))));
        assertEquals("￥60", text(guide, R.id.withdrawal_amount));
        assertEquals("提现中……", text(guide, R.id.btn_quickguide));
        assertFalse(guide.findViewById(R.id.btn_quickguide).isEnabled());
        controller.destroy();
    }
}
