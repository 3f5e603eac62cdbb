// The backend stand-in (stubs/backend, see BackendServer): the AiBao (device protection) orders.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The AiBao orders a seller's customers placed on the AiBao page (an H5 page outside the app):
 * kept in "aibao_orders" {OrderId, seller_mobile, ProductName, GoodsName, GoodsSerialno, UserName,
 * UserMobile, SalePrice, commission, CreateTime, status}. Status 1 to pay, 2 to take effect, 3
 * check failed, 4 cancelled, 5 refunded; the seller cancels an unpaid order, asks a refund of a
 * paid one and deletes one that is closed.
 */
final class AiBaoActions {

    private static final int PAGE = 10;
    private static final String[] STATUS_NAMES = {"", "待支付", "待生效", "审核失败", "已取消", "已退款"};

    private AiBaoActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "aibao_order_list", AiBaoActions::list);
        actions.action("RewardTaskAction", "aibao_order_detail", (call, store) -> shown(order(call, store)));
        actions.action("RewardTaskAction", "aibao_order_cancel", (call, store) -> move(order(call, store), "1", 4, "只能取消待支付的订单"));
        actions.action("RewardTaskAction", "aibao_order_refund", (call, store) -> move(order(call, store), "2", 5, "只能为待生效的订单申请退款"));
        actions.action("RewardTaskAction", "aibao_order_delete", AiBaoActions::delete);
    }

    /** {mobile, page (from 1), status ("" all)}: a page of the seller's orders, newest first. */
    static Object list(Call call, Store store) throws Exception {
        String mobile = call.need("mobile", "用户不存在");
        String status = call.str("status");
        int page = Math.max(1, Integer.parseInt(call.str("page").isEmpty() ? "1" : call.str("page")));
        JSONArray orders = store.list("aibao_orders");
        JSONArray mine = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (mobile.equals(order.optString("seller_mobile")) && !order.optBoolean("deleted")
                    && (status.isEmpty() || status.equals(order.optString("status")))) {
                mine.put(order);
            }
        }
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * PAGE; i < mine.length() && i < page * PAGE; i++) {
            result.put(shown(mine.getJSONObject(i)));
        }
        return result;
    }

    private static JSONObject order(Call call, Store store) throws Exception {
        JSONObject order = store.find("aibao_orders", "OrderId", call.need("order_id", "订单不存在"));
        if (order == null) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** The order as the app reads it: its status as text and the status's name. */
    private static JSONObject shown(JSONObject order) throws Exception {
        JSONObject shown = new JSONObject(order.toString());
        shown.remove("deleted");
        return shown.put("status", order.optString("status")).put("StatusName", STATUS_NAMES[order.optInt("status")]);
    }

    private static Object move(JSONObject order, String from, int to, String refusal) throws Exception {
        if (!from.equals(order.optString("status"))) {
            throw new Refusal(refusal);
        }
        order.put("status", to);
        if (to == 5) {
            order.put("refund_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date()));
        }
        return "操作成功";
    }

    /** {order_id}: an order no longer to pay or to take effect leaves the seller's list. */
    static Object delete(Call call, Store store) throws Exception {
        JSONObject order = order(call, store);
        if ("1".equals(order.optString("status")) || "2".equals(order.optString("status"))) {
            throw new Refusal("进行中的订单不能删除");
        }
        order.put("deleted", true);
        return "删除成功";
    }
}
