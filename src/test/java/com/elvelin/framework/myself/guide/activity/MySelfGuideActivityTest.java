/*
 * Drives the withdrawal guide, and the screens reached from it, against the in-memory backend.
 * Each test signs in a new seller and, under the store's lock, seeds the wallet, the real-name
 * record, bound accounts, WeChat users or withdrawals. It then opens the guide the way a user
 * does, from the balance screen's quick-withdraw button. Screens load asynchronously, so checks on
 * loaded data go through waitFor, and each next screen is built from the intent the previous one
 * asked to start.
 */
package com.elvelin.framework.myself.guide.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static com.elvelin.framework.co_user.CoUserTestSupport.mobile;
import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.elvelin.framework.activity.TabTestSupport;
import com.elvelin.framework.auth.UserAuthFirstActivity;
import com.elvelin.framework.dialog.ConfirmDialog;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletActivity;
import com.elvelin.framework.myself.wallet.activity.MySelfWalletYuEActivity;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class MySelfGuideActivityTest {

    /**
     * Reads the current text of a TextView by id; the cast fails for any other view type.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A seller with money in his wallet, his own mobile and the real-name state the backend keeps. */
    private static String seller(double revenue, double giving, double limit, int authState) throws Exception {
        // signIn() signs in a fresh seller and returns its id as a string. Subsidies are always 20
        // here, so the guide's available amount starts at revenue + 20.
        String seller = signIn();
        synchronized (BackendServer.store()) {
            BackendServer.store().list("wallets").put(new JSONObject().put("seller_id", seller).put("revenue_amount", revenue)
                    .put("subsidies_amount", 20).put("giving_amount", giving).put("limit_amount", limit));
            // An authState of 0 stores no authentication record at all, which the guide treats as
            // never having asked for the real-name check; any other value is stored as the
            // record's State.
            if (authState != 0) {
                // Sellerid is stored as a number, so the seller id string must parse as a long.
                BackendServer.store().list("authentications").put(new JSONObject().put("Sellerid", Long.parseLong(seller)).put("State", authState));
            }
        }
        return seller;
    }

    private static ActivityController<MySelfGuideActivity> openFromBalance() throws Exception {
        // Opens the guide as a user would. The balance screen's quick-withdraw button must start
        // MySelfGuideActivity, and the guide is then built from that exact intent, so it gets
        // whatever extras the balance screen adds.
        ActivityController<MySelfWalletYuEActivity> balance = Robolectric.buildActivity(MySelfWalletYuEActivity.class).setup();
        balance.get().findViewById(R.id.Wallet_quickmoney).performClick();
        Intent guide = nextStarted(balance.get());
        assertEquals(MySelfGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The balance screen is destroyed before the guide is set up, so only the guide stays
        // alive for the test.
        balance.destroy();
        return Robolectric.buildActivity(MySelfGuideActivity.class, guide).setup();
    }

    /**
     * The balance's quick withdrawal opens the guide: what may be taken out, the gift up to its limit
     * added when ticked, and with the real name passed and both accounts bound, the withdrawal screen.
     */
    @Test
    public void withdrawsWhatTheWalletHolds() throws Exception {
        // Revenue 80 plus the fixed subsidies 20 gives 100 to take out; the gift of 50 is capped
        // by the limit of 30.
        String seller = seller(80, 50, 30, 1);
        synchronized (BackendServer.store()) {
            // Both a Type 2 and a Type 3 account are bound; together with State 1, this lets the
            // button read as ready to withdraw.
            BackendServer.store().list("accounts").put(new JSONObject().put("seller_id", seller).put("Type", 2).put("Account", "a@b.cn"))
                    .put(new JSONObject().put("seller_id", seller).put("Type", 3).put("Account", "wx"));
        }
        ActivityController<MySelfGuideActivity> controller = openFromBalance();
        final MySelfGuideActivity guide = controller.get();
        // The two state views get a tag only once their answers arrive, so waiting for the tags as
        // well as the amount ensures all three loads have finished.
        assertTrue(waitFor(() -> "100".equals(text(guide, R.id.can_total_amount))
                && guide.findViewById(R.id.guideaccount_state).getTag() != null
                && guide.findViewById(R.id.realname_state).getTag() != null));
        assertEquals("30", text(guide, R.id.zs_account));
        assertEquals(guide.getString(R.string.userauth_state_success), text(guide, R.id.realname_state));
        assertEquals("立即提现", text(guide, R.id.btn_quickguide));

        guide.findViewById(R.id.zs_chose).performClick();
        // Ticking the gift adds its capped 30, so 100 + 30 = 130, now formatted with two decimals.
        assertEquals("130.00", text(guide, R.id.can_total_amount));
        guide.findViewById(R.id.btn_quickguide).performClick();
        Intent quick = nextStarted(guide);
        assertEquals(MySelfGuideQuickMoneyActivity.class.getName(), quick.getComponent().getClassName());
        // The chosen amount reaches the next screen through shared preferences under "quickMoney",
        // not as an intent extra.
        assertEquals("130.00", PrefsManager.getInstance().getPreferences().getString("quickMoney", null));
        controller.destroy();
    }

    /** A seller who never asked for the real-name check is sent to it, by the prompt or by the withdraw button. */
    @Test
    public void withoutTheRealNameTheGuideAsksForIt() throws Exception {
        // No gift, no limit and no authentication record.
        seller(80, 0, 0, 0);
        ActivityController<MySelfGuideActivity> controller = openFromBalance();
        final MySelfGuideActivity guide = controller.get();
        // The prompt is a ConfirmDialog fragment tagged with its class name; waiting for it also
        // means the real-name state has loaded.
        assertTrue(waitFor(() -> guide.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName()) != null));
        assertEquals(guide.getString(R.string.userauth_state_normal), text(guide, R.id.realname_state));
        ConfirmDialog prompt = (ConfirmDialog) guide.getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getName());
        // Dismissing the prompt leaves the guide open, so the real-name row can still be tapped
        // afterwards.
        prompt.dismiss();

        guide.findViewById(R.id.llyt_realname).performClick();
        assertEquals(UserAuthFirstActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        controller.destroy();
    }

    /** A withdrawal the backend has not paid yet (its amount out of the wallet already): nothing more can be asked until it is. */
    @Test
    public void aPendingWithdrawalStopsTheNext() throws Exception {
        // Revenue 20 + subsidies 20 = 40 is available. The stored wallet already excludes the
        // pending 60 (state 0), which is shown beside it rather than subtracted.
        String seller = seller(20, 0, 0, 1);
        synchronized (BackendServer.store()) {
            BackendServer.store().list("withdrawals").put(new JSONObject().put("seller_id", seller).put("amount", 60).put("state", 0));
        }
        ActivityController<MySelfGuideActivity> controller = openFromBalance();
        final MySelfGuideActivity guide = controller.get();
        assertTrue(waitFor(() -> "40".equals(text(guide, R.id.can_total_amount))));
        assertEquals("￥60", text(guide, R.id.withdrawal_amount));
        assertEquals("提现中……", text(guide, R.id.btn_quickguide));
        // While a withdrawal is pending, the button is disabled, so the guide cannot send a second
        // request.
        assertFalse(guide.findViewById(R.id.btn_quickguide).isEnabled());
        controller.destroy();
    }

    /** The seller's Alipay account and his WeChat account, which follows the public account or not (WeChat's record of him). */
    private static void accounts(String seller, int follows) throws Exception {
        // Alipay is Type 2, keyed by its address. WeChat is Type 3, keyed by the openid
        // "o"+seller, with its name stored percent-encoded. The weixin_users record with that
        // openid decides, through subscribe, whether WeChat counts the seller as following.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("accounts").put(new JSONObject().put("seller_id", seller).put("Type", 2).put("name", "a@b.cn").put("keyid", "a@b.cn"))
                    .put(new JSONObject().put("seller_id", seller).put("Type", 3).put("name", "%E5%B0%8F%E6%98%9F").put("keyid", "o" + seller)
                            .put("bind_time", "/Date(1700000000000)/"));
            BackendServer.store().list("weixin_users").put(new JSONObject().put("openid", "o" + seller).put("subscribe", follows));
        }
    }

    private static ActivityController<MySelfGuideActivity> ready() throws Exception {
        // Opens the guide and waits until the account state, the real-name state and the available
        // amount have all loaded, so tests that then tap the withdraw button act on a settled
        // screen.
        ActivityController<MySelfGuideActivity> controller = openFromBalance();
        final MySelfGuideActivity guide = controller.get();
        assertTrue(waitFor(() -> guide.findViewById(R.id.guideaccount_state).getTag() != null
                && guide.findViewById(R.id.realname_state).getTag() != null && !text(guide, R.id.can_total_amount).isEmpty()));
        return controller;
    }

    /**
     * The withdrawal screen lists the companies that pay the wallet's accounts (revenue and subsidies: one) and the rules; a seller holding
     * more than the limit of one withdrawal types a smaller sum, and once the tax notice naming the companies is confirmed, it is asked for,
     * and back on the guide it is out of the wallet, waiting.
     */
    @Test
    public void withdrawsWhatTheCompaniesPay() throws Exception {
        // Revenue 392.8 + subsidies 20 = 412.8 to take out; the gift of 10 is under the limit of
        // 300, so it stays whole.
        String seller = seller(392.8, 10, 300, 1);
        accounts(seller, 1);
        ActivityController<MySelfGuideActivity> controller = ready();
        MySelfGuideActivity guide = controller.get();
        guide.findViewById(R.id.btn_quickguide).performClick();
        Intent asked = nextStarted(guide);
        // The quick screen is built from the guide's intent, and that same intent is the request
        // whose result is handed back later.
        final MySelfGuideQuickMoneyActivity quick = Robolectric.buildActivity(MySelfGuideQuickMoneyActivity.class, asked).setup().get();
        final RecyclerView rows = quick.findViewById(android.R.id.list);
        // Waits for both company rows and for the rules text to reach its second numbered item.
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 2 && text(quick, R.id.qg_explain_text).contains("\n2. ")));
        // The input starts at the full 412.8, and the smaller 100 is typed over it.
        assertEquals("412.8", text(quick, R.id.input));
        ((EditText) quick.findViewById(R.id.input)).setText("100");

        quick.findViewById(R.id.btn_quickmoney).performClick();
        // The tax notice is posted to the main looper; idling the looper makes the dialog exist
        // before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString().contains("青禾人力资源有限公司"));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the seller's info the screen reloads as it closes is awaited, not left to answer in the next test
        assertTrue(waitFor(() -> quick.isFinishing() && shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.selberix.asdsellerapk.ACTION_SELLER_BASIC_INFO".equals(sent.getAction()))));
        // Hands the guide the result for the request it started, with RESULT_CANCELED; the
        // following wait still expects the guide to reload.
        shadowOf(guide).receiveResult(asked, Activity.RESULT_CANCELED, null);
        // 412.8 - 100 = 312.8 remains available, ￥100 now shows as being withdrawn, and the gift
        // stays at 10.
        assertTrue(waitFor(() -> "312.8".equals(text(guide, R.id.can_total_amount))));
        assertEquals("￥100", text(guide, R.id.withdrawal_amount));
        assertEquals("10", text(guide, R.id.zs_account));
        final MySelfWalletActivity wallet = Robolectric.buildActivity(MySelfWalletActivity.class).setup().get();
        // The wallet screen's balance is what remains plus the gift: 312.8 + 10 = 322.80.
        assertTrue(waitFor(() -> "￥322.80".equals(text(wallet, R.id.yue_txt))));
        controller.destroy();
    }

    /** WeChat pays only a seller following the public account: the withdrawal screen asks him to, and withdraws nothing. */
    @Test
    public void withoutFollowingThePublicAccountNothingIsWithdrawn() throws Exception {
        // The limit of 500 is above the 80 + 20 = 100 available, so only the follow check can stop
        // the withdrawal.
        String seller = seller(80, 0, 500, 1);
        accounts(seller, 0);
        ActivityController<MySelfGuideActivity> controller = ready();
        controller.get().findViewById(R.id.btn_quickguide).performClick();
        final MySelfGuideQuickMoneyActivity quick = Robolectric.buildActivity(MySelfGuideQuickMoneyActivity.class, nextStarted(controller.get())).setup().get();
        // With subscribe 0, the quick screen opens a NewWXPopupWindow asking the seller to follow;
        // the test dismisses it so the button can be tapped.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof NewWXPopupWindow));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        quick.findViewById(R.id.btn_quickmoney).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the notice is confirmed, the popup shows again and the screen stays open.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        assertFalse(quick.isFinishing());
        synchronized (BackendServer.store()) {
            // owned lists the seller's withdrawals in the store; an empty list proves that no
            // request reached the backend.
            assertTrue(BackendServer.store().owned("withdrawals", "seller_id", seller).isEmpty());
        }
        controller.destroy();
    }

    /** The guide's 明细: the seller's withdrawals, newest first, each with its account, company and state, a row opening its detail. */
    @Test
    public void theCashRecordsListTheWithdrawals() throws Exception {
        // All amounts are zero, since the guide only needs to load before its records link is
        // tapped.
        String seller = seller(0, 0, 0, 1);
        synchronized (BackendServer.store()) {
            // State 1 is stored first with amount 31, then state 0 with 30, each taking the next
            // withdrawal id, so the state-0 record is newer and listed first; type "3" marks a
            // WeChat withdrawal.
            for (int state = 1; state >= 0; state--) {
                BackendServer.store().list("withdrawals").put(new JSONObject().put("Id", BackendServer.store().nextId("withdrawal"))
                        .put("seller_id", seller).put("amount", 30 + state).put("state", state).put("type", "3")
                        .put("Nickname", "%E5%B0%8F%E6%98%9F").put("companyName", "星辰零售科技有限公司").put("time", System.currentTimeMillis()));
            }
        }
        ActivityController<MySelfGuideActivity> controller = ready();
        controller.get().findViewById(R.id.option_text).performClick();
        MySelfCashRecordsActivity records = Robolectric.buildActivity(MySelfCashRecordsActivity.class, nextStarted(controller.get())).setup().get();
        final StickyListHeadersListView list = records.findViewById(R.id.list);
        // Two rows, one for each stored withdrawal.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // the withdrawals' rows as the list lays them out, each under its month, swiped to where they show whole
        View newest = TabTestSupport.shownRow(list.getWrappedList(), 0);
        // The nickname is masked after its first character and followed by the word for
        // withdrawal; state 0 reads as in progress, and state 1 as credited.
        assertEquals("小* 提现", ((TextView) newest.findViewById(R.id.nickname)).getText().toString());
        assertEquals("提现中", ((TextView) newest.findViewById(R.id.state)).getText().toString());
        assertEquals("已到账", ((TextView) TabTestSupport.shownRow(list.getWrappedList(), 1).findViewById(R.id.state)).getText().toString());

        // tapRow taps through the row's view so that the list's item click fires and starts the
        // detail screen.
        GoodsTestSupport.tapRow(TabTestSupport.shownRow(list.getWrappedList(), 0).findViewById(R.id.nickname));
        MySelfCashRecordsShowActivity detail = Robolectric.buildActivity(MySelfCashRecordsShowActivity.class, nextStarted(records)).setup().get();
        // The detail belongs to the newest withdrawal: amount 30, with type "3" shown as WeChat.
        assertEquals("30", text(detail, R.id.amount));
        assertEquals("微信", text(detail, R.id.typdid));
        controller.destroy();
    }

    /**
     * The accounts screen binds the WeChat account: WeChat's answer comes back through its entry, the account is
     * authorised there and on the guide, and as it doesn't follow the public account yet, he is asked to.
     */
    @Test
    public void bindsTheWechatAccountWeChatAuthorised() throws Exception {
        String seller = seller(0, 0, 0, 1);
        // Installing a package under WeChat's name makes the app find WeChat present, so tapping
        // the WeChat row can go on to authorisation.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        synchronized (BackendServer.store()) {
            // The WeChat user record carries the code "C"+seller that the simulated answer sends
            // later, and subscribe 0, so the seller does not follow yet.
            BackendServer.store().list("weixin_users").put(new JSONObject().put("openid", "o" + seller).put("unionid", "u" + seller)
                    .put("nickname", "小星").put("sex", 1).put("province", "广东").put("city", "深圳").put("headimgurl", "")
                    .put("code", "C" + seller).put("subscribe", 0));
        }
        ActivityController<MySelfGuideActivity> controller = ready();
        final MySelfGuideActivity guide = controller.get();
        guide.findViewById(R.id.llyt_guideaccount).performClick();
        MySelfGuideAccountActivity accounts = Robolectric.buildActivity(MySelfGuideAccountActivity.class, nextStarted(guide)).setup().get();
        final LinearLayout rows = accounts.findViewById(R.id.content);
        // The accounts screen builds two account rows; the WeChat row carries the tag "3", its
        // account type.
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        rows.findViewWithTag("3").performClick();

        // WeChat's answer is simulated: the entry activity is built directly and given an OK
        // SendAuth response whose code matches the stored record.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        answer.code = "C" + seller;
        entry.onResp(answer);
        // The entry starts the accounts screen again, and that screen is built from the intent to
        // show the bound state.
        Intent back = nextStarted(entry);
        assertEquals(MySelfGuideAccountActivity.class.getName(), back.getComponent().getClassName());
        final MySelfGuideAccountActivity bound = Robolectric.buildActivity(MySelfGuideAccountActivity.class, back).setup().get();
        // The one-slot array lets the lambda keep the row it found for the checks after the wait.
        final View[] row = new View[1];
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof NewWXPopupWindow
                && (row[0] = ((LinearLayout) bound.findViewById(R.id.content)).findViewWithTag("3")) != null
                && "已授权".equals(((TextView) row[0].findViewById(R.id.state)).getText().toString())));
        assertEquals("小*", ((TextView) row[0].findViewById(R.id.name)).getText().toString());
        final LinearLayout icons = guide.findViewById(R.id.guideaccount_stateicon_layout);
        // The guide, still alive underneath, refreshes its account icons; the second of the two
        // must carry a true tixian_value tag.
        assertTrue(waitFor(() -> icons.getChildCount() == 2 && Boolean.TRUE.equals(icons.getChildAt(1).getTag(R.id.tixian_value))));
        controller.destroy();
    }
}
