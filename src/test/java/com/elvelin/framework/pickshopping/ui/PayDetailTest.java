/*
 * Checks the payment details screen reached by backing out of the Alipay transfer screen. The
 * helper builds an address and a pay intent carrying total_fee and AddressEntity, reaches the
 * transfer screen through AlipayTransferTest.transferOf and taps its back button. The tests read
 * the sum and address shown, and the intent the details' buttons start, for a plain order and for
 * one marked as a recharge in the preferences.
 */
package com.elvelin.framework.pickshopping.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pay.PayActivity;
import com.elvelin.framework.pickshopping.entity.AddressEntity;
import com.elvelin.framework.recharge.activity.RechargeOrderDetailActivity;
import com.elvelin.framework.util.PrefsManager;
import com.selberix.asdsellerapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payment's details: left from the Alipay transfer unpaid, the order's sum and address shown, paid on from there. */
@RunWith(RobolectricTestRunner.class)
public class PayDetailTest {

    /** The pay details as the Alipay transfer's back button opens them for the seller's unpaid order of 78 yuan, its pay screen given the total and address. */
    private static PayDetailActivity leftUnpaid(String sellerId, String orderNo) throws Exception {
        // Each address part is set so the shown address can be checked as their joined text.
        AddressEntity address = new AddressEntity();
        address.accept_name = "张三";
        address.mobile = "13800000001";
        address.province_name = "广东省";
        address.city_name = "深圳市";
        address.area_name = "南山区";
        address.address = "科技园路1号";
        AlipayTransfersActivity transfer = AlipayTransferTest.transferOf(sellerId, orderNo,
                new Intent().putExtra("total_fee", "7800").putExtra("AddressEntity", address));
        // Backing out leaves the order unpaid and starts the details screen, which startNext
        // returns.
        transfer.findViewById(R.id.actionbar_back).performClick();
        return CoUserTestSupport.startNext(PayDetailActivity.class);
    }

    @Test
    public void anUnpaidOrderShowsItsSumAndAddressAndIsPaidOn() throws Exception {
        PayDetailActivity detail = leftUnpaid(PickShoppingTestSupport.signIn(), "PD-" + System.nanoTime());
        assertEquals("78", ((TextView) detail.findViewById(R.id.order_paysucess_payMoney_num)).getText().toString());
        // The parts are joined in the order province, city, area, street with no separator: 广东省 +
        // 深圳市 + 南山区 + 科技园路1号.
        assertEquals("广东省深圳市南山区科技园路1号", ((TextView) detail.findViewById(R.id.order_paysucess_payperson_adress)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_paysucess_continuePayBtn).getVisibility());

        detail.findViewById(R.id.order_paysucess_continuePayBtn).performClick();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Continuing to pay passes the details' orderNo unchanged; the total reaches the pay
        // screen as "78.0", while the details show "78".
        assertEquals(detail.getIntent().getStringExtra("orderNo"), pay.getStringExtra("orderNo"));
        assertEquals("78.0", pay.getStringExtra("totalPrice"));
    }

    @Test
    public void aRechargeOrderHidesTheAddressAndOpensTheRechargeOrder() throws Exception {
        String sellerId = PickShoppingTestSupport.signIn();
        // The preference is set before leftUnpaid, so it is already in place when the details
        // screen is created. With "2" the address is hidden and the order button leads to the
        // recharge order.
        PrefsManager.getInstance().putString("order_or_hf", "2");
        PayDetailActivity detail = leftUnpaid(sellerId, "PD-" + System.nanoTime());
        assertEquals(View.GONE, detail.findViewById(R.id.order_paysucess_payperson_adress).getVisibility());

        detail.findViewById(R.id.order_paysucess_orderDetailBtn).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The recharge order screen receives the number under the key order_no, not under the
        // orderNo key the details screen itself was given.
        assertEquals(detail.getIntent().getStringExtra("orderNo"), order.getStringExtra("order_no"));
    }
}
