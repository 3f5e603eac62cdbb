/*
 * Drives the seller app's pay flows end to end under Robolectric. Each test makes a new seller
 * through seller(), seeds rows in the BackendServer store, walks the screens by clicking views,
 * and asserts on both the screens and the store's rows. Screens after the first are built from the
 * intents the previous one recorded, through startNext or Robolectric.buildActivity. Writes to the
 * store are made while holding its lock. Reads go through GoodsTestSupport.kept, which matches a
 * field's string value, so a test filters by its own seller id. waitUntil is used wherever a
 * screen fills only after the backend has answered.
 */
package com.elvelin.framework.pickshopping.ui.v2;

import static com.elvelin.framework.co_user.CoUserTestSupport.startNext;
import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.StartTestSupport;
import com.elvelin.framework.dialog.ImageDialogFragment;
import com.elvelin.framework.goldticket.activity.PickGoldTicketActivity;
import com.elvelin.framework.group.GroupActivity;
import com.elvelin.framework.group.GroupDetailActivity;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pay.PayResultActivity;
import com.elvelin.framework.pickshopping.ui.v2.entity.SubmitEntity;
import com.elvelin.framework.pickshopping.ui.v2.entity.TrolleyV2Entity;
import com.elvelin.framework.stage.StageSelectActivity;
import com.elvelin.framework.web.WebViewPayActivity;
import com.elvelin.framework.web.WebViewStagePayActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** Paying a purchase: with the balance, through a channel, as a groupon, as game cards, by a lender's instalments. */
@RunWith(RobolectricTestRunner.class)
public class PurchasePayTest {

    /** A new seller with a saved address and this balance in his wallet. */
    private static String seller(double balance) throws Exception {
        // The address is saved as the default, so the submit screen has one to show without the
        // seller choosing it.
        String sellerId = GoodsTestSupport.signIn();
        GoodsTestSupport.savedAddress(sellerId, true);
        synchronized (BackendServer.store()) {
            // revenue_amount is the balance the submit screen's balance switch draws on. In the
            // first test, 100 less a 29.90 purchase leaves the 70.1 asserted there.
            BackendServer.store().list("wallets").put(new JSONObject().put("seller_id", sellerId).put("revenue_amount", balance));
        }
        return sellerId;
    }

    /**
     * The view under root with this id must be a TextView; a missing id fails with a
     * NullPointerException and another view type with a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The submit screen, once its address and the freight to it came, pays with the balance and submits. */
    private static void payWithTheBalance(SubmitActivity submit) throws Exception {
        // Both the recipient and a postage of plus 10 are waited for, so the freight is already in
        // the total before the balance is switched on. Goods of 19.9 plus 10 postage give the
        // 29.90 the tests assert.
        waitUntil(() -> "张三".equals(text(submit.getWindow().getDecorView(), R.id.address_added_name))
                && "+\uffe510".equals(text(submit.getWindow().getDecorView(), R.id.submit_total_postage)));
        ((CompoundButton) submit.findViewById(R.id.submit_v2_middle_balance_switch)).setChecked(true);
        // The submit screen finishing is the sign that the order went through; the screen it
        // started next is left for the caller to pick up.
        submit.findViewById(R.id.submit_pay).performClick();
        waitUntil(submit::isFinishing);
    }

    /** The balance covers a purchase: it is paid, its pay result shows it and hands out the shop red packet. */
    @Test
    public void aPurchaseTheBalanceCoversShowsItsResultAndItsRedPacket() throws Exception {
        // A balance of 100 is more than the 29.90 payable, so nothing is left for a channel.
        String sellerId = seller(100);
        payWithTheBalance(GoodsBuyTest.submitting("数据线", "数据线 1米"));
        // The seller is new, so his only order is the first one kept under his id.
        JSONObject order = GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0);
        assertEquals(1, order.getInt("pay_status"));
        // 100 - 29.90 = 70.1; the 0.001 delta absorbs double rounding.
        assertEquals(70.1, BackendServer.store().find("wallets", "seller_id", sellerId).getDouble("revenue_amount"), 0.001);

        // The pay screen is started even though the balance paid everything, and it is what starts
        // the result screen, so it is taken first.
        startNext(PayActivity.class);
        PayResultActivity result = startNext(PayResultActivity.class);
        waitUntil(() -> texts(result.findViewById(R.id.goods_layout)).contains("数据线 1米"));
        // The address line joins the saved province, city and area names with the street.
        assertEquals("广东省深圳市南山区科技园路1号", text(result.getWindow().getDecorView(), R.id.address));
        assertTrue(text(result.getWindow().getDecorView(), R.id.payable_amount).endsWith("29.90"));
        // The red packet appears as an ImageDialogFragment, found by its class name used as the
        // tag.
        waitUntil(() -> result.getSupportFragmentManager().findFragmentByTag(ImageDialogFragment.class.getName()) != null);
        // The packet is kept under the order's order_no; its amount is asserted as 0.3.
        JSONObject red = GoodsTestSupport.kept("shop_reds", "order_no", order.getString("order_no")).getJSONObject(0);
        assertEquals(0.3, red.getDouble("amount"), 0.001);
    }

    /** A phone recharge order (its number, no goods) paid at the bank: its result shows the number recharged and what was paid. */
    @Test
    public void aRechargeOrderPaidAtTheBankShowsItsNumberOnTheResult() throws Exception {
        // A balance of 0 leaves the whole order to the bank channel.
        String sellerId = seller(0);
        long id;
        synchronized (BackendServer.store()) {
            // The recharge order is written straight into the store with pay_status 0, since it
            // has no goods to go through the submit screen.
            id = BackendServer.store().nextId("order");
            BackendServer.store().list("orders").put(new JSONObject().put("order_no", "R" + id).put("pay_orderId", "PAY" + id)
                    .put("seller_id", sellerId).put("order_type", 2).put("recharge_mobile", "13812345678")
                    .put("order_amount", 50.0).put("status", 1).put("pay_status", 0).put("pay", new JSONObject()));
        }
        // as the order list's pay button starts it for a recharge order
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("orderNo", "R" + id)
                .putExtra("pay_orderId", "PAY" + id).putExtra("ordertype", 2).putExtra("pay_amount", 50.0)).setup().get();
        ViewGroup channels = pay.findViewById(R.id.pay_channels);
        // This order offers four channels, where a purchase offers five; the bank card is at index
        // 2.
        waitUntil(() -> channels.getChildCount() == 4);
        assertEquals("银行卡支付", text(channels.getChildAt(2), R.id.name));
        channels.getChildAt(2).performClick();
        // The bank page is built from the intent the pay screen recorded, so it carries the
        // callbackUrl extra read below.
        WebViewPayActivity bank = Robolectric.buildActivity(WebViewPayActivity.class, StartTestSupport.nextStarted(pay)).setup().get();
        WebView page = bank.findViewById(R.id.webview);
        // the bank's page goes back to the shop's callback page once paid
        shadowOf(page).getWebViewClient().onPageStarted(page, bank.getIntent().getStringExtra("callbackUrl"), null);

        // The result screen is the next intent the pay screen started after the bank page.
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, StartTestSupport.nextStarted(pay)).setup().get();
        waitUntil(() -> "13812345678".equals(text(result.getWindow().getDecorView(), R.id.recharge_mobile)));
        // The 50.0 order amount is shown with two decimals.
        assertTrue(text(result.getWindow().getDecorView(), R.id.payable_amount2).endsWith("50.00"));
    }

    /** What the balance leaves of a purchase is paid through a channel: WeChat's payment of it starts, and the order waits unpaid. */
    @Test
    public void aPurchaseIsPaidThroughAChannel() throws Exception {
        // With a balance of 0, the whole 29.90 falls to the channel.
        String sellerId = seller(0);
        SubmitActivity submit = GoodsBuyTest.submitting("数据线", "数据线 1米");
        waitUntil(() -> "张三".equals(text(submit.getWindow().getDecorView(), R.id.address_added_name)));
        // The balance switch is left off here, unlike in payWithTheBalance.
        submit.findViewById(R.id.submit_pay).performClick();
        waitUntil(submit::isFinishing);
        JSONObject order = GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0);

        PayActivity pay = startNext(PayActivity.class);
        ViewGroup channels = pay.findViewById(R.id.pay_channels);
        // A purchase offers five channels; index 0 is asserted by its name before it is tapped.
        waitUntil(() -> channels.getChildCount() == 5);
        assertEquals("微信支付", text(channels.getChildAt(0), R.id.name));
        channels.getChildAt(0).performClick();
        // The trade is written after the tap, so the test waits for it under the order's
        // pay_orderId.
        waitUntil(() -> GoodsTestSupport.kept("pay_trades", "pay_id", order.getString("pay_orderId")).length() == 1);
        JSONObject trade = GoodsTestSupport.kept("pay_trades", "pay_id", order.getString("pay_orderId")).getJSONObject(0);
        // payment_id is kept as a string, and amount as a two-decimal string.
        assertEquals("9", trade.getString("payment_id"));
        assertEquals("29.90", trade.getString("amount"));
        assertEquals("unpaid", trade.getString("state"));
        // The order is read again from the store, not from the earlier copy, to see that it is
        // still unpaid.
        assertEquals(0, GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0).getInt("pay_status"));
    }

    /** A groupon offer bought as a new groupon with the balance opens the groupon, its page naming how many sellers it still needs. */
    @Test
    public void aGrouponBoughtWithTheBalanceOpensTheGroupon() throws Exception {
        String sellerId = seller(100);
        GroupActivity offers = Robolectric.buildActivity(GroupActivity.class).setup().get();
        ViewPager pager = offers.findViewById(R.id.pager);
        // The offers load after the pager is built, so the wait covers both goods_parent existing
        // and its two rows.
        waitUntil(() -> pager.findViewById(R.id.goods_parent) != null && ((ViewGroup) pager.findViewById(R.id.goods_parent)).getChildCount() == 2);
        ViewGroup goods = pager.findViewById(R.id.goods_parent);
        // Every row containing the goods name is clicked; the loop does not stop at the first
        // match.
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (texts(goods.getChildAt(i)).contains("数据线 1米")) {
                goods.getChildAt(i).performClick();
            }
        }
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, StartTestSupport.nextStarted(offers)).setup().get();
        // spec_layout gets a tag once the goods' specs have loaded; the group button is tapped
        // only after that.
        waitUntil(() -> detail.findViewById(R.id.spec_layout).getTag() != null);
        detail.findViewById(R.id.group_multi).performClick();
        View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        (spec.findViewById(R.id.confirm).isShown() ? spec.findViewById(R.id.confirm) : spec.findViewById(R.id.buy)).performClick();
        // The group button's popup leads to SubmitActivity, which payWithTheBalance then pays in
        // full from the balance of 100.
        payWithTheBalance(startNext(SubmitActivity.class));
        JSONObject order = GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0);
        // The order_type kept for a groupon purchase is asserted as 6, and it is marked paid.
        assertEquals(6, order.getInt("order_type"));
        assertEquals(1, order.getInt("pay_status"));

        PayActivity pay = startNext(PayActivity.class);
        GroupDetailActivity groupon = Robolectric.buildActivity(GroupDetailActivity.class, StartTestSupport.nextStarted(pay)).setup().get();
        // last_number shows how many more sellers the groupon needs, here 2.
        waitUntil(() -> "2".equals(text(groupon.getWindow().getDecorView(), R.id.last_number)));
        JSONObject kept = GoodsTestSupport.kept("groupons", "groupon_id", order.getString("groupon_id")).getJSONObject(0);
        // The groupon is found by the order's groupon_id, and the buyer is its first member.
        assertEquals(sellerId, kept.getJSONArray("members").getJSONObject(0).getString("seller_id"));
    }

    /** Game cards bought for a phone: a gold ticket pays what the cards may take of it, the rest waits for payment. */
    @Test
    public void gameCardsAreOrderedForAPhoneWithAGoldTicket() throws Exception {
        String sellerId = seller(0);
        long ticket;
        synchronized (BackendServer.store()) {
            // The ticket is worth 10 and valid from one day (86400000 ms) before now to one day
            // after.
            ticket = BackendServer.store().nextId("goldstamp");
            BackendServer.store().list("goldstamps").put(new JSONObject().put("goldSpId", ticket).put("seller_id", sellerId).put("amount", 10)
                    .put("totalamount", "0").put("begin", System.currentTimeMillis() - 86400000L).put("end", System.currentTimeMillis() + 86400000L));
        }
        SubmitActivity submit = GoodsBuyTest.submitting("点卡", "游戏点卡 50元");
        // Game cards are not delivered, so the address block is hidden.
        assertFalse(submit.findViewById(R.id.address_layout).isShown());
        // The balance line filling in is the sign that the submit screen has loaded.
        waitUntil(() -> text(submit.getWindow().getDecorView(), R.id.submit_v2_middle_balance_useful).length() > 0);
        submit.findViewById(R.id.submit_v2_middle_gold_use).performClick();
        // The picker's intent is kept so that its result can be handed back to the submit screen
        // below.
        Intent pick = shadowOf(submit).getNextStartedActivity();
        PickGoldTicketActivity tickets = Robolectric.buildActivity(PickGoldTicketActivity.class, pick).setup().get();
        ListView list = tickets.findViewById(android.R.id.list);
        // the seller's one ticket (between the list's header and footer), its box ticked where it shows
        waitUntil(() -> list.getAdapter().getCount() == 3 && list.findViewById(R.id.activity_goldticket_choose) != null);
        GoodsTestSupport.scrollTo(list.findViewById(R.id.activity_goldticket_choose));
        GoodsTestSupport.tap(list.findViewById(R.id.activity_goldticket_choose));
        tickets.findViewById(R.id.goldticket_pick_confirm).performClick();
        // The picker is a separately built activity, so its result is delivered to submit by hand,
        // matched to the pick intent.
        shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, shadowOf(tickets).getResultIntent());
        // the cards take 5 of a gold ticket
        assertEquals("-\uffe55", text(submit.getWindow().getDecorView(), R.id.submit_gold));

        // The phone field gets focus before its text is set; payment waits until phone_style shows
        // text.
        submit.findViewById(R.id.cardpwd_phone).requestFocus();
        ((EditText) submit.findViewById(R.id.cardpwd_phone)).setText("13800138000");
        waitUntil(() -> text(submit.getWindow().getDecorView(), R.id.phone_style).length() > 0);
        submit.findViewById(R.id.submit_pay).performClick();
        waitUntil(submit::isFinishing);
        // Card orders go to their own list, cardrecharge_orders, and this one is left unpaid.
        JSONObject order = GoodsTestSupport.kept("cardrecharge_orders", "seller_id", sellerId).getJSONObject(0);
        assertEquals("13800138000", order.getString("phone"));
        assertFalse(order.getBoolean("paid"));
        // The ticket's row now carries the order's order_no, binding it to this order.
        assertEquals(order.getString("order_no"), GoodsTestSupport.kept("goldstamps", "goldSpId", String.valueOf(ticket)).getJSONObject(0).getString("order_no"));
        // The pay screen's intent is read from the application, not from submit, and checked for
        // its ordertype and amount extras.
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(13, pay.getIntExtra("ordertype", 0));
        // The amount handed to the pay screen after the ticket is asserted as 43.5.
        assertEquals(43.5, pay.getDoubleExtra("pay_amount", 0), 0.001);
    }

    /** Two pieces asked for by instalments from the submit screen: the lender takes one a order, and the plans open for one piece. */
    @Test
    public void instalmentsTakeOnePieceAnOrder() throws Exception {
        // Only the saved address is needed here; the seller's id is not used.
        seller(0);
        GoodsDetailActivity detail = GoodsBuyTest.detail("数据线", "数据线 1米");
        detail.findViewById(R.id.buy).performClick();
        View spec = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Tapping add once raises the count to two pieces.
        spec.findViewById(androidx.appcompat.R.id.add).performClick();
        (spec.findViewById(R.id.confirm).isShown() ? spec.findViewById(R.id.confirm) : spec.findViewById(R.id.buy)).performClick();
        SubmitActivity submit = startNext(SubmitActivity.class);
        waitUntil(() -> "张三".equals(text(submit.getWindow().getDecorView(), R.id.address_added_name)));
        // The instalment arrow checks the count first: with two pieces it shows a ConfirmDialog
        // instead of opening the plans.
        submit.findViewById(R.id.submit_v2_middle_stage_v2_arrow).performClick();
        String tag = com.elvelin.framework.dialog.ConfirmDialog.class.getName();
        waitUntil(() -> submit.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The dialog fragment's dialog is cast to AlertDialog to read its message and press its
        // button.
        AlertDialog dialog = (AlertDialog) ((androidx.fragment.app.DialogFragment) submit.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertEquals("分期付款每单限购1件，是否改为1件？", shadowOf(dialog).getMessage().toString());
        // Accepting sets the line to one piece, and the plans screen is started with it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity waits without taking the intent off the list, so
        // getNextStartedActivity can take it next.
        waitUntil(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent plans = shadowOf(submit).getNextStartedActivity();
        assertEquals(StageSelectActivity.class.getName(), plans.getComponent().getClassName());
        List<TrolleyV2Entity> goods = (List<TrolleyV2Entity>) plans.getSerializableExtra("list");
        // The first cart line of the first entry carries number 1; the delta is 0.
        assertEquals(1, goods.get(0).ProductCartInfo.get(0).number, 0);
    }

    /** The lender's instalments on the pay screen: the seller's credit shown, the lender's page opened for the order, which waits unpaid. */
    @Test
    public void aPurchaseGoesToTheLendersPageWithinTheSellersCredit() throws Exception {
        String sellerId = seller(0);
        synchronized (BackendServer.store()) {
            // The credit row is tied to payment_id 28, with a limit of 3000 that the lender's row
            // shows.
            BackendServer.store().list("lender_credits").put(new JSONObject().put("seller_id", sellerId).put("payment_id", 28).put("limit", 3000));
        }
        SubmitActivity submit = GoodsBuyTest.submitting("数据线", "数据线 1米");
        waitUntil(() -> "张三".equals(text(submit.getWindow().getDecorView(), R.id.address_added_name)));
        submit.findViewById(R.id.submit_pay).performClick();
        waitUntil(submit::isFinishing);
        JSONObject order = GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0);

        PayActivity pay = startNext(PayActivity.class);
        ViewGroup channels = pay.findViewById(R.id.pay_channels);
        // The lender is the fifth of the five channels.
        waitUntil(() -> channels.getChildCount() == 5);
        View lender = channels.getChildAt(4);
        assertEquals("捷信分期", text(lender, R.id.name));
        // The credit arrives after the channels, so the test waits for the arrow text showing the
        // 3000 limit.
        waitUntil(() -> "可用额度3000".equals(text(lender, R.id.arrow)));
        lender.performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewStagePayActivity.class.getName(), page.getComponent().getClassName());
        SubmitEntity.WebpayUrlEntity pages = (SubmitEntity.WebpayUrlEntity) page.getSerializableExtra("urlEntity");
        // The lender's page URL ends with the order's order_no.
        assertEquals("https://loan.example/homecredit/apply?order=" + order.getString("order_no"), pages.webpay_url);
        // Opening the lender's page leaves the order at pay_status 0.
        assertEquals(0, GoodsTestSupport.kept("orders", "seller_id", sellerId).getJSONObject(0).getInt("pay_status"));
    }
}
