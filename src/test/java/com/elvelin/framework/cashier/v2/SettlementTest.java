/*
 * Runs the cart and settlement screens against the shared BackendServer store, signing in before
 * each test. goods() builds the standard sale of one line, 2 × 25 = 50. till() opens a settlement
 * for a member, waits until the coupon and e-coupon summaries are in, then ticks the first
 * e-coupon through the SelectECouponFragment dialog. Tests read the saved order back from
 * "sale_orders" using the orderId extra of the next started screen, and read refusals from the
 * latest toast.
 */
package com.elvelin.framework.cashier.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelin.framework.cashier.v2.fragment.SelectCouponFragment;
import com.elvelin.framework.cashier.v2.fragment.SelectECouponFragment;

import com.elvelin.framework.cashier.v2.response.entity.ProductEntity;
import com.elvelin.framework.pickshopping.util.PriceFormatter;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The cart and the settlement: the goods scanned become a sale order that the cashier then collects. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

    /**
     * JUnit calls this before every test, so no test depends on another's sign-in.
     */
    @Before
    public void signIn() {
        CashierTests.signIn();
    }

    /**
     * Returns a new list on each call, so a test may change its prices without affecting the
     * others; ScanSNActivityTest reuses it, which is why it is package-private.
     */
    static List<ProductEntity> goods() {
        List<ProductEntity> list = new ArrayList<>();
        ProductEntity phone = new ProductEntity();
        phone.goodsid = "G-CASE1";
        phone.goodsname = "手机壳";
        // Price and sale price are both 25, so with a count of 2 the sale comes to 50 when nothing
        // is taken off.
        phone.price = phone.saleprice = 25.0;
        phone.count = 2;
        list.add(phone);
        return list;
    }

    /** The cart hands its goods to the settlement. */
    @Test
    public void cartGoesToTheSettlement() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, new Intent()
                .putExtra("list", (Serializable) goods()).putExtra("orderid", "").putExtra("memberid", "")).setup().get();
        // The goods are drawn after setup returns, so the test waits until the name appears
        // anywhere in the window before tapping.
        CashierTests.await(() -> CashierTests.texts(cart.getWindow().getDecorView()).contains("手机壳"));
        CashierTests.click(cart.findViewById(R.id.settlement));
        Intent settlement = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        assertEquals(1, ((List<?>) settlement.getSerializableExtra("list")).size());
    }

    /**
     * Reads a TextView's current text on the till, so the awaits can compare it with the expected
     * summary.
     */
    private static String text(SettlementActivity till, int id) {
        return ((TextView) till.findViewById(id)).getText().toString();
    }

    /** A till settling the goods for the member, as the cart opens it: his best coupon applied and his e-coupon ticked. */
    private static SettlementActivity till(String member) {
        SettlementActivity till = Robolectric.buildActivity(SettlementActivity.class, new Intent()
                .putExtra("list", (Serializable) goods()).putExtra("orderid", "").putExtra("memberid", member)).setup().get();
        // Waits until the best coupon shows 5 off and one e-coupon is counted as available, before
        // opening the e-coupon dialog.
        CashierTests.await(() -> "已抵扣5元".equals(text(till, R.id.coupon_amount_use)) && "1张可用".equals(text(till, R.id.ecoupon_amount_use_count)));
        CashierTests.click(till.findViewById(R.id.ecoupon_amount_use_layout));
        // The dialog is looked up by its tag, the fragment's class name.
        Dialog dialog = ((DialogFragment) till.getSupportFragmentManager().findFragmentByTag(SelectECouponFragment.class.getName())).getDialog();
        RecyclerView list = dialog.findViewById(android.R.id.list);
        // Ticks the first e-coupon in the list; the select button then confirms the choice and
        // closes the dialog.
        CashierTests.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        CashierTests.click(dialog.findViewById(R.id.select));
        return till;
    }

    /**
     * Two tills settle for one member at once: the coupon and the e-coupon the first sale used (满30减5 and
     * all 10 of the e-coupon) pay no other; the second is refused for each, and stays to be paid.
     */
    @Test
    public void aCouponAndAnECouponOneSaleUsedPayNoOther() throws Exception {
        // Both tills are for the same member and both tick the same coupon and e-coupon before
        // either pays.
        SettlementActivity first = till("88000001");
        SettlementActivity second = till("88000001");
        CashierTests.click(first.findViewById(R.id.pay));
        CashierTests.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        JSONObject order = BackendServer.store().find("sale_orders", "orderid", shadowOf(first).getNextStartedActivity().getStringExtra("orderId"));
        // 35 = 50 − 5 coupon − 10 e-coupon.
        assertEquals(35.0, order.getDouble("payamount"), 0.001);

        CashierTests.click(second.findViewById(R.id.pay));
        // The second payment is refused first on the coupon, with the toast "优惠券已使用".
        CashierTests.await(() -> "优惠券已使用".equals(ShadowToast.getTextOfLatestToast()));
        // the coupon unticked, the e-coupon is refused: nothing is left on it
        CashierTests.click(second.findViewById(R.id.coupon_amount_use_layout));
        SelectCouponFragment coupons = (SelectCouponFragment) second.getSupportFragmentManager().findFragmentByTag(SelectCouponFragment.class.getName());
        // The first child fragment is the page of the first tab, and its row 0 is the coupon the
        // till applied.
        RecyclerView available = coupons.getChildFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.list);
        CashierTests.click(available.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
        CashierTests.click(second.findViewById(R.id.pay));
        // Without the coupon, the same payment is now refused on the e-coupon, with the toast
        // "电子券余额不足".
        CashierTests.await(() -> "电子券余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // No screen was started, so the second sale is still unpaid.
        assertNull(shadowOf(second).peekNextStartedActivity());
    }

    /** Paying the settlement saves the sale order and opens the cashier on it. */
    @Test
    public void settlementSavesTheOrderForTheCashier() throws Exception {
        // Without orderid and memberid extras no member coupon applies, so the order keeps the
        // full 50.
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, new Intent()
                .putExtra("list", (Serializable) goods())).setup().get();
        CashierTests.await(() -> CashierTests.texts(settlement.getWindow().getDecorView()).contains("手机壳"));
        CashierTests.click(settlement.findViewById(R.id.pay));
        CashierTests.await(() -> shadowOf(settlement).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(settlement).getNextStartedActivity();
        assertEquals(PayActivity3.class.getName(), cashier.getComponent().getClassName());
        JSONObject order = BackendServer.store().find("sale_orders", "orderid", cashier.getStringExtra("orderId"));
        assertEquals("9", order.getString("state"));
        assertEquals(50.0, order.getDouble("payamount"), 0.001);
        // The saved order keeps the goods line it was paid for.
        assertEquals("G-CASE1", order.getJSONArray("goods").getJSONObject(0).getString("goodsid"));
    }

    /**
     * A gift code's coupon pays for its goods alone: on a sale of a phone with the gift's 手机壳 it is among the
     * unusable coupons, and the member's best other coupon (满100减20) is taken off, not the whole sale.
     */
    @Test
    public void aGiftCodesCouponIsRefusedOnASaleWithOtherGoods() {
        // Builds a sale of 1999 + 39 = 2038, each line left at the count ProductEntity starts
        // with.
        List<ProductEntity> sale = new ArrayList<>();
        for (String[] goods : new String[][] {{"G2001", "智能手机 X1", "1999"}, {"G1001", "手机壳", "39"}}) {
            ProductEntity entity = new ProductEntity();
            entity.goodsid = goods[0];
            entity.goodsname = goods[1];
            entity.price = entity.saleprice = Double.parseDouble(goods[2]);
            sale.add(entity);
        }
        SettlementActivity till = Robolectric.buildActivity(SettlementActivity.class, new Intent()
                .putExtra("list", (Serializable) sale).putExtra("orderid", "").putExtra("memberid", "88000001")).setup().get();
        // On this total the till applies 20 off, not the gift code's coupon.
        CashierTests.await(() -> "已抵扣20元".equals(text(till, R.id.coupon_amount_use)));
        GoodsTestSupport.tap(till.findViewById(R.id.coupon_amount_use_layout));
        SelectCouponFragment coupons = (SelectCouponFragment) till.getSupportFragmentManager().findFragmentByTag(SelectCouponFragment.class.getName());
        // Child 0 of the tab layout holds the tab views; its child 1 is the second tab.
        GoodsTestSupport.tap(((ViewGroup) ((ViewGroup) coupons.getDialog().findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1));
        // The second tab's page, the second child fragment, lists "手机壳兑换券".
        CashierTests.await(() -> CashierTests.texts(coupons.getChildFragmentManager().getFragments().get(1).getView()).contains("手机壳兑换券"));
    }

    /** A member's e-coupon of 10 pays a sale of 8 in full, and still does when it is chosen again. */
    @Test
    public void anECouponChosenAgainStillPaysTheSale() throws Exception {
        // Seeds a 10 e-coupon for card 88000010; the dates are objects with a "Value" field, the
        // same shape as ECouponEntity.DateValue.
        synchronized (BackendServer.store()) {
            BackendServer.store().list("member_ecoupons").put(new JSONObject().put("card", "88000010").put("cid", 90010)
                    .put("show_name", "店铺电子券").put("amount", 10.0).put("totalamount", 10.0)
                    .put("begindate", new JSONObject().put("Value", "2026-01-01 00:00:00"))
                    .put("closedate", new JSONObject().put("Value", "2030-12-31 23:59:59")));
        }
        List<ProductEntity> sale = goods();
        // 2 × 4 = 8 due, less than the e-coupon's 10.
        sale.get(0).price = sale.get(0).saleprice = 4.0;
        SettlementActivity till = Robolectric.buildActivity(SettlementActivity.class, new Intent()
                .putExtra("list", (Serializable) sale).putExtra("orderid", "").putExtra("memberid", "88000010")).setup().get();
        CashierTests.await(() -> "1张可用".equals(text(till, R.id.ecoupon_amount_use_count)));
        // The expected text goes through the screen's own string resource and PriceFormatter, so
        // the check does not depend on how zero is formatted.
        String nothingDue = till.getString(R.string.cashier_v2_settlement_pay_amount, PriceFormatter.format(0.0));
        // The first pass ticks the e-coupon and confirms it; the second reopens the dialog with
        // the choice already made and confirms it unchanged. After each pass nothing may be left
        // to pay.
        for (int time = 0; time < 2; time++) {
            CashierTests.click(till.findViewById(R.id.ecoupon_amount_use_layout));
            Dialog dialog = ((DialogFragment) till.getSupportFragmentManager().findFragmentByTag(SelectECouponFragment.class.getName())).getDialog();
            if (time == 0) {
                RecyclerView list = dialog.findViewById(android.R.id.list);
                CashierTests.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content));
            }
            CashierTests.click(dialog.findViewById(R.id.select));
            assertEquals(nothingDue, text(till, R.id.pay_amount));
        }
    }
}
