// The backend stand-in (stubs/backend, see BackendServer): the orders customers pay off at the seller's shop.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The orders customers placed with a seller's shop and pay off at its counter are kept in
 * "payoff_orders" ({order_no, seller_id, user_name, userimg, create_time, status: 1 to pay, 2
 * paid, 3 cancelled, 4 done, 5 refunding, order_amount, payable_freight, goods[]}); customers place
 * them, so only the backend adds them. The seller lists them by status a page at a time or looks
 * one up by its number (getAerOrderInfo), cancels an unpaid one (cancelorder_info) and removes a
 * cancelled or done one from his list (del_order).
 */
final class PayoffOrderActions {

    private PayoffOrderActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "getAerOrderInfo", PayoffOrderActions::orders);
        actions.action("RewardTaskAction", "cancelorder_info", PayoffOrderActions::cancel);
        actions.action("RewardTaskAction", "del_order", PayoffOrderActions::remove);
    }

    /** PayoffOrderReq {seller_id, state: 0 all, else a status, dataFrom, dataLength, order_no}: newest first. */
    static Object orders(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        int state = call.json.optInt("state");
        int from = call.json.optInt("dataFrom");
        int length = call.json.optInt("dataLength");
        JSONArray orders = store.list("payoff_orders");
        JSONArray page = new JSONArray();
        int skipped = 0;
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (!order.optString("seller_id").equals(seller) || order.optBoolean("removed")) {
                continue;
            }
            if (!call.str("order_no").isEmpty()) {
                if (order.optString("order_no").equals(call.str("order_no"))) {
                    page.put(new JSONObject(order.toString()).put("state", order.optInt("status")));
                }
            } else if ((state == 0 || order.optInt("status") == state) && skipped++ >= from && page.length() < length) {
                page.put(new JSONObject(order.toString()).put("state", state));
            }
        }
        return page;
    }

    private static JSONObject order(Call call, Store store, String key) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = store.find("payoff_orders", "order_no", call.str(key));
        if (order == null || !order.optString("seller_id").equals(seller) || order.optBoolean("removed")) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** OrderCancletReq {seller_id, pay_orderid}: an order still to pay is cancelled. */
    static Object cancel(Call call, Store store) throws Exception {
        JSONObject order = order(call, store, "pay_orderid");
        if (order.optInt("status") != 1) {
            throw new Refusal("订单已支付或已关闭，不能取消");
        }
        order.put("status", 3);
        return "取消成功";
    }

    /** OrderRemoveReq {seller_id, order_no}: a cancelled or done order leaves the seller's list. */
    static Object remove(Call call, Store store) throws Exception {
        JSONObject order = order(call, store, "order_no");
        if (order.optInt("status") != 3 && order.optInt("status") != 4) {
            throw new Refusal("订单未完成，不能删除");
        }
        order.put("removed", true);
        return "删除成功";
    }
}
