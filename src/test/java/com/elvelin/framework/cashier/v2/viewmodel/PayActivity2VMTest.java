/*
 * Drives PayActivity2VM directly against an order seeded in BackendServer's store, with no screen.
 * It sets the order id and amount, then polls the display pay-way LiveData until a CombinePayWay
 * appears. The combined way is first refused when no sub-way carries an amount. Two sub-ways are
 * then ticked with amounts of 50 and 30.00, whose sum matches the 80 entered. Success shows as a
 * type 4 message carrying the paid amount, and in the stored order's new state and its two pay
 * lines.
 */
package com.elvelin.framework.cashier.v2.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.common.event.MessageEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The pay-way view model as its screen drives it: the shop's channels, and paying with several at once. */
@RunWith(RobolectricTestRunner.class)
public class PayActivity2VMTest {

    /** The combined way pays with the channels ticked and their amounts; without amounts it is refused. */
    @Test
    public void combinedWayPaysWithSeveralChannels() throws Exception {
        CashierTests.signIn();
        // The order awaits payment with 80 due and no pay lines yet, under shop S1.
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", "XS-C1").put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 80.0).put("paylines", new JSONArray()));
        PayActivity2VM vm = new PayActivity2VM(RuntimeEnvironment.getApplication());
        List<MessageEvent> events = new ArrayList<>();
        // An empty observer keeps the pay-way LiveData active while the test polls its value
        // through combined.
        vm.getDisplayPayWays().observeForever(ways -> { });
        vm.getMessage().observeForever(events::add);
        vm.setOrderId("XS-C1");
        vm.setInputAmount("80");
        // combined returns null until the list holds a CombinePayWay, so this waits for the pay
        // ways to load.
        CashierTests.await(() -> combined(vm) != null);
        PayActivity2VM.CombinePayWay combined = combined(vm);
        assertEquals(2, combined.subPayWays.size());

        // With the combined way selected but no sub-way ticked or amount entered, the latest
        // message is the refusal.
        vm.selectPayWay(combined);
        vm.submitPayment();
        assertEquals("没有组合支付方式并填写大于0的支付金额", events.get(events.size() - 1).data);

        // 50 + 30.00 = 80 matches the input amount. The amounts are strings, so different scales
        // are allowed.
        vm.selectPayWay(combined.subPayWays.get(0));
        vm.selectPayWay(combined.subPayWays.get(1));
        combined.subPayWays.get(0).amount = "50";
        combined.subPayWays.get(1).amount = "30.00";
        // The info text is expected to join the ticked sub-ways' names with "+".
        assertEquals("现金+银行卡", combined.getInfo());
        vm.submitPayment();
        CashierTests.await(() -> events.get(events.size() - 1).type == 4);
        // compareTo ignores scale, so 80 matches 80.00; BigDecimal.equals would treat them as
        // different.
        assertEquals(0, new BigDecimal("80").compareTo((BigDecimal) events.get(events.size() - 1).data));
        JSONObject order = BackendServer.store().find("sale_orders", "orderid", "XS-C1");
        assertEquals("3", order.getString("state"));
        assertEquals(2, order.getJSONArray("paylines").length());
    }

    /**
     * Returns null both before any list arrives and when the list has no CombinePayWay, which lets
     * await keep polling. The first CombinePayWay found must have a name.
     */
    private static PayActivity2VM.CombinePayWay combined(PayActivity2VM vm) {
        List<PayActivity2VM.PayWay> ways = vm.getDisplayPayWays().getValue();
        if (ways == null) {
            return null;
        }
        for (PayActivity2VM.PayWay way : ways) {
            if (way instanceof PayActivity2VM.CombinePayWay) {
                assertNotNull(way.name);
                return (PayActivity2VM.CombinePayWay) way;
            }
        }
        return null;
    }
}
