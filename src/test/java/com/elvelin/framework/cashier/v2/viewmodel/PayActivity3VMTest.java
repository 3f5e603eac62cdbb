package com.elvelin.framework.cashier.v2.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import com.elvelin.framework.cashier.v2.CashierTests;
import com.elvelin.framework.common.event.MessageEvent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The cashier's view model as its screen drives it: the order's pay ways, paying, and the rules between stage ways. */
@RunWith(RobolectricTestRunner.class)
public class PayActivity3VMTest {

    private final List<MessageEvent> events = new ArrayList<>();

    private PayActivity3VM cashier(String orderId, JSONArray paylines) throws Exception {
        CashierTests.signIn();
        BackendServer.store().list("sale_orders").put(new JSONObject().put("orderid", orderId).put("shopkeeperid", "S1")
                .put("state", "9").put("payamount", 80.0).put("paylines", paylines));
        PayActivity3VM vm = new PayActivity3VM(RuntimeEnvironment.getApplication());
        Observer<Object> screen = o -> { };
        vm.getViewDataLiveData().observeForever(screen::onChanged);
        vm.getPayWayLiveData().observeForever(screen::onChanged);
        vm.getMessage().observeForever(events::add);
        vm.setParams(new PayActivity3VM.Params(orderId));
        CashierTests.await(() -> vm.getViewDataLiveData().getValue() != null);
        return vm;
    }

    private static PayActivity3VM.PayWay way(PayActivity3VM vm, String id) {
        for (PayActivity3VM.PayWay way : vm.getViewDataLiveData().getValue().payWays) {
            if (way.id.equals(id)) {
                return way;
            }
        }
        throw new AssertionError("no pay way " + id);
    }

    /** A part paid in cash is paid at once; the result tells what the order costs, what is paid and what is left. */
    @Test
    public void cashPaysPartOfTheOrder() throws Exception {
        PayActivity3VM vm = cashier("XS-P1", new JSONArray());
        assertEquals("80.00", vm.getViewDataLiveData().getValue().orderToPayAmount);
        vm.pay();
        assertEquals("请选择收款方式", events.get(events.size() - 1).data);

        vm.checkPayWay(way(vm, "5"));
        vm.pay();
        assertEquals(3, events.get(events.size() - 1).type);
        PayActivity3VM.PayWay cash = (PayActivity3VM.PayWay) events.get(events.size() - 1).data;
        assertTrue(cash.combine);

        vm.combinePay(new Pay3AmountVM.Params(vm.getParamsLiveData().getValue(), cash, "30.00"));
        CashierTests.await(() -> events.get(events.size() - 1).type == 20);
        PayResultVM.Data result = (PayResultVM.Data) events.get(events.size() - 1).data;
        assertEquals(PayResultVM.PayResultData.PAY_RESULT_PAY_SUCCESS, result.payResultData.currentPayResult);
        assertEquals("80.00", result.orderPaymentData.totalPayAmount);
        assertEquals("30.00", result.orderPaymentData.payedAmount);
        assertEquals("50.00", result.orderPaymentData.toPayAmount);
        assertEquals("50.00", vm.getViewDataLiveData().getValue().orderToPayAmount);
        assertTrue(vm.getViewDataLiveData().getValue().payedWays.contains(way(vm, "5")));
    }

    /** While one stage way waits for its payer, the other can't be chosen, and says why. */
    @Test
    public void stageWaysAreNotUsedTogether() throws Exception {
        JSONArray paylines = new JSONArray().put(new JSONObject().put("paytype", "15").put("amount", 20.0).put("state", 0));
        PayActivity3VM vm = cashier("XS-P2", paylines);
        PayActivity3VM.StagePayWay orange = (PayActivity3VM.StagePayWay) way(vm, "15");
        PayActivity3VM.StagePayWay credit = (PayActivity3VM.StagePayWay) way(vm, "41");
        assertEquals(PayActivity3VM.PayWay.PAY_STATE_PAYING, orange.payState);
        assertTrue(orange.checkable());
        assertFalse(credit.checkable());
        assertEquals("不可与“桔子分期”同时使用", credit.forceUnCheckableMsg);
        assertEquals("60.00", vm.getViewDataLiveData().getValue().orderToPayAmount);
    }
}
