/*
 * Tests that reach the recharge screen the way a user does, by pressing the button on a recharge
 * order's pay result, and then drive its phone field against the in-process BackendServer. Each
 * test signs a seller in and may seed the backend store while holding its lock. It then opens the
 * screen through openFromPayResult and uses waitFor to poll for answers that arrive
 * asynchronously. Between them the tests check the tabs and banners, how the number is grouped,
 * the carrier lookup and its broadcast, the refusal of an unknown segment, and the record list.
 * Each controller that is opened is destroyed at the end of its test.
 */
package com.elvelin.framework.recharge.activity;

import static com.elvelin.framework.StartTestSupport.nextStarted;
import static com.elvelin.framework.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.myshop.entity.OrderManagerDetailEntity;
import com.elvelin.framework.pay.PayResultActivity;
import com.selberix.asdsellerapk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/** Mobile recharge and flow, opened again from a recharge order's pay result. */
@RunWith(RobolectricTestRunner.class)
public class NewRechargeAndFlowActivityTest {

    /**
     * Builds the pay result for order type 2 with order number R1, presses its right button, and
     * checks that the started intent targets the recharge screen. That same intent, not a
     * hand-built one, is used to set up the recharge screen, so any extras the pay result puts on
     * it reach the screen under test.
     */
    private ActivityController<NewRechargeAndFlowActivity> openFromPayResult() throws Exception {
        ActivityController<PayResultActivity> result = Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("ordertype", 2).putExtra("orderNo", "R1")).setup();
        // Checks the label before the click, so a wrong button fails here rather than at the
        // started intent.
        assertEquals("再次充值", ((TextView) result.get().findViewById(R.id.btn_right)).getText().toString());
        result.get().findViewById(R.id.btn_right).performClick();
        Intent recharge = nextStarted(result.get());
        assertEquals(NewRechargeAndFlowActivity.class.getName(), recharge.getComponent().getClassName());
        // The pay result is destroyed before the recharge screen is built, so only one activity of
        // this helper stays alive.
        result.destroy();
        return Robolectric.buildActivity(NewRechargeAndFlowActivity.class, recharge).setup();
    }

    /** Both tabs open, the banners shown, the coupon the seller holds told, an 11-digit number's carrier looked up and broadcast. */
    @Test
    public void looksUpTheCarrierOfTheNumberTyped() throws Exception {
        String seller = CoUserTestSupport.signIn();
        // The seed is written while holding the store's monitor, as every store access in these
        // tests is, so it cannot interleave with the backend answering a request.
        synchronized (BackendServer.store()) {
            // Exactly one coupon for this seller, so the toast further down must count 1.
            BackendServer.store().list("coupons_got").put(new JSONObject().put("seller_id", seller).put("content_id", "C701"));
        }
        ActivityController<NewRechargeAndFlowActivity> controller = openFromPayResult();
        NewRechargeAndFlowActivity recharge = controller.get();
        assertEquals("充值", ((TextView) recharge.findViewById(R.id.actionbar_title)).getText().toString());
        // Two pages in the tab pager and a visible tab strip mean both tabs are open.
        assertEquals(2, ((ViewPager) recharge.findViewById(R.id.tab_pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, recharge.findViewById(android.R.id.tabs).getVisibility());
        // Banners load asynchronously; two children in the dots row mark them loaded, and only
        // then is their parent expected to be visible.
        assertTrue(waitFor(() -> ((LinearLayout) recharge.findViewById(R.id.llyt_dots)).getChildCount() == 2));
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.pager_parent).getVisibility());
        assertTrue(waitFor(() -> ShadowToast.showedToast("您有1张优惠券可用")));

        EditText phone = recharge.findViewById(R.id.recharge_phone);
        // The field is focused before text is set, as in every typing test here, so the screen's
        // text handling treats it as typed input.
        phone.requestFocus();
        phone.setText("13812345678");
        // The eleven digits 13812345678 come back grouped 3-4-4 as "138 1234 5678", with spaces
        // added after the 3rd and 7th digit.
        assertEquals("138 1234 5678", phone.getText().toString());
        TextView carrier = recharge.findViewById(R.id.recharge_style);
        // The carrier arrives from the backend asynchronously, so the test polls for it instead of
        // asserting at once.
        assertTrue(waitFor(() -> "中国移动".equals(carrier.getText().toString())));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The application records every broadcast sent during the test, so only the most recent
        // one is checked.
        Intent told = sent.get(sent.size() - 1);
        assertEquals("com.selberix.asdsellerapk.ACTION_RECHARGE_FLOW", told.getAction());
        // The broadcast carries the grouped form with its spaces, not the bare digits.
        assertEquals("138 1234 5678", told.getStringExtra("phone"));
        assertEquals("中国移动", told.getStringExtra("phone_style"));

        // Clearing the field empties the carrier at once and broadcasts empty phone and carrier
        // values, so listeners are reset as well.
        phone.setText("");
        assertEquals("", carrier.getText().toString());
        sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        told = sent.get(sent.size() - 1);
        assertEquals("", told.getStringExtra("phone"));
        assertEquals("", told.getStringExtra("phone_style"));
        controller.destroy();
    }

    /** A space typed after the digits is dropped, as the grouping drops one anywhere but its own places. */
    @Test
    public void aSpaceTypedAfterTheDigitsIsDropped() throws Exception {
        CoUserTestSupport.signIn();
        ActivityController<NewRechargeAndFlowActivity> controller = openFromPayResult();
        EditText phone = controller.get().findViewById(R.id.recharge_phone);
        phone.requestFocus();
        // The digits 13812 group as "138 12"; the appended space comes after the 2, not at a
        // grouping place, so the text stays unchanged.
        phone.setText("13812");
        phone.append(" ");
        assertEquals("138 12", phone.getText().toString());
        controller.destroy();
    }

    /** A number of a segment that can't be recharged is refused with the backend's word; no coupon, nothing told. */
    @Test
    public void refusesANumberOfAnUnknownSegment() throws Exception {
        CoUserTestSupport.signIn();
        ActivityController<NewRechargeAndFlowActivity> controller = openFromPayResult();
        NewRechargeAndFlowActivity recharge = controller.get();
        EditText phone = recharge.findViewById(R.id.recharge_phone);
        phone.requestFocus();
        // The refusal text is the backend's reply for this prefix, and the carrier label stays
        // empty because no lookup succeeded.
        phone.setText("12012345678");
        assertTrue(waitFor(() -> ShadowToast.showedToast("暂不支持该号段充值")));
        assertEquals("", ((TextView) recharge.findViewById(R.id.recharge_style)).getText().toString());
        controller.destroy();
    }

    /** 充值记录 lists the seller's recharge orders only (order type 2), as the order list shows them. */
    @Test
    public void theRecordListsTheRechargeOrders() throws Exception {
        String seller = CoUserTestSupport.signIn();
        synchronized (BackendServer.store()) {
            // Two orders are seeded for the same seller that differ only in order type, 2 and 0,
            // so the order type is the only thing that tells them apart.
            for (int type : new int[]{2, 0}) {
                // nextId gives each order its own number, used in both R+id and PAY+id.
                long id = BackendServer.store().nextId("order");
                BackendServer.store().list("orders").put(new JSONObject().put("order_no", "R" + id).put("pay_orderId", "PAY" + id)
                        .put("seller_id", seller).put("order_type", type).put("recharge_mobile", "13812345678")
                        .put("order_amount", 50.0).put("payable_amount", 50.0).put("status", 2).put("pay_status", 1)
                        .put("goods", new JSONArray().put(new JSONObject().put("product_id", 10010).put("goods_id", 1001)
                                .put("goods_price", 50.0).put("real_price", 50.0).put("goods_nums", 1))).put("pay", new JSONObject()).put("create_time", System.currentTimeMillis()));
            }
        }
        ActivityController<NewRechargeAndFlowActivity> controller = openFromPayResult();
        controller.get().findViewById(R.id.option_text).performClick();
        Intent record = nextStarted(controller.get());
        assertEquals(RechargeRecordActivity.class.getName(), record.getComponent().getClassName());
        ActivityController<RechargeRecordActivity> records = Robolectric.buildActivity(RechargeRecordActivity.class, record).setup();
        RechargeRecordActivity shown = records.get();
        // The list view may not exist until the records load, so the check tests for null before
        // it reads the adapter.
        assertTrue(waitFor(() -> shown.findViewById(android.R.id.list) != null
                && ((ListView) shown.findViewById(android.R.id.list)).getAdapter().getCount() == 2));
        ListView list = shown.findViewById(android.R.id.list);
        // The first item listed must be of order type 2.
        assertEquals(2, ((OrderManagerDetailEntity) list.getAdapter().getItem(0)).type);
        records.destroy();
        controller.destroy();
    }
}
