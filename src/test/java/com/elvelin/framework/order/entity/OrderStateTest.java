/*
 * Checks how OrderState turns a mall order's order, pay and delivery statuses, a fourth status and
 * a pick-up flag into the words shown for it. It also checks how a parsed order list row totals
 * its units and tells pick-up from express.
 */
package com.elvelin.framework.order.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The state words of a mall order, from its order, pay and delivery statuses. */
public class OrderStateTest {

    @Test
    public void statusesGiveTheStateWords() {
        assertEquals("待付款", new OrderState(1, 0, 0, 0, false).getStateText());
        // Only the last flag separates 待发货 from 待自提.
        assertEquals("待发货", new OrderState(2, 1, 0, 0, false).getStateText());
        assertEquals("待自提", new OrderState(2, 1, 0, 0, true).getStateText());
        assertEquals("已发货", new OrderState(2, 1, 1, 0, false).getStateText());
        assertEquals("已完成", new OrderState(5, 1, 1, 0, false).getStateText());
        assertEquals("已取消", new OrderState(3, 0, 0, 0, false).getStateText());
        // A fourth argument of 1 gives 已退款, read through getDisplayText rather than getStateText.
        assertEquals("已退款", new OrderState(2, 1, 1, 1, false).getDisplayText());
    }

    /** The list rows count goods, not lines; pick-up is only the delivery type 自提. */
    @Test
    public void listRowsCountUnitsAndKnowPickUp() throws Exception {
        MallOrderListResponse res = com.elvelin.framework.util.JsonUtils.fromJson("{\"Code\":\"0000\",\"Data\":[{\"order_no\":\"M1\","
                + "\"order_status\":2,\"pay_status\":1,\"distribution_status\":0,\"delivery_type\":\"自提\","
                + "\"goodslist\":[{\"goods_id\":\"G1\",\"nums\":2},{\"goods_id\":\"G2\",\"nums\":3}]}]}", MallOrderListResponse.class);
        MallOrderListResponse.ResOrder order = res.Data.get(0);
        // Units are summed over the lines: 2 + 3 = 5, not the 2 lines.
        assertEquals(5, order.getProductsCount());
        assertTrue(order.getOrderState().isPaid());
        assertTrue(order.getOrderState().selfPickup);
        // Changing delivery_type after parsing flips isPickUp, so the answer comes from the field
        // each time it is asked.
        order.delivery_type = "快递";
        assertFalse(order.isPickUp());
    }
}
