// The backend stand-in (stubs/backend, see BackendServer): the seller's orders as the order management screens list them.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The seller's purchase orders ("orders", see PurchaseOrderActions and PurchaseSubmitActions) as
 * OrderManagerDetailEntity reads them: each goods line with the mall goods' name, picture and
 * spec, the vendor of the first goods, the payments made. Listed by state a page at a time
 * (operation OrderManager), searched by the receiver's name or mobile (orderAction search_order),
 * an unpaid order cancelled (orderAction cancelorder_info: status 3).
 */
final class ShopOrderActions {

    private ShopOrderActions() {
    }

    static void register(Actions actions) {
        actions.operation("OrderManager", ShopOrderActions::list);
        actions.operation("OrderList", ShopOrderActions::list);
        actions.operation("OrderMain", ShopOrderActions::list);
        actions.action("orderAction", "search_order", ShopOrderActions::search);
        actions.action("orderAction", "cancelorder_info", ShopOrderActions::cancel);
    }

    /** A kept order in the shape of OrderManagerDetailEntity; the fields the app sent empty are left out. */
    static JSONObject shaped(Store store, JSONObject order) throws Exception {
        JSONObject shaped = new JSONObject();
        for (Iterator<String> keys = order.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!"".equals(order.opt(key))) {
                shaped.put(key, order.opt(key));
            }
        }
        JSONArray goods = new JSONArray();
        JSONArray vendor = new JSONArray();
        JSONArray lines = order.optJSONArray("goods");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject g = GoodsActions.seedFind(store, "mall_goods", "good_id", line.optString("goods_id"));
            JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", line.optString("product_id"));
            goods.put(new JSONObject().put("goods_id", line.optString("goods_id")).put("products_id", line.optString("product_id"))
                    .put("goods_nums", line.optString("goods_nums")).put("real_price", line.optString("real_price", line.optString("goods_price")))
                    .put("name", g == null ? "" : g.optString("good_name")).put("img", g == null ? "" : g.optString("img_url"))
                    .put("goods_array", product == null ? "" : product.optString("spec_array"))
                    .put("vendor_id", g == null ? "" : g.optString("vendor_id")).put("goods_type", "0"));
            JSONObject v = g == null ? null : GoodsActions.seedFind(store, "vendors", "vendor_id", g.optString("vendor_id"));
            if (vendor.length() == 0 && v != null) {
                vendor.put(new JSONObject().put("name", v.optString("vendor_name")).put("logo", v.optString("vendor_logo")));
            }
        }
        JSONArray pay = new JSONArray();
        JSONObject used = order.optJSONObject("pay");
        if (used != null && used.optDouble("new_balance", 0) > 0) {
            pay.put(new JSONObject().put("name", "余额").put("amount", used.optDouble("new_balance")).put("is_show", true));
        }
        return shaped.put("goods", goods).put("vendor", vendor).put("pay", pay).put("orderid", order.optString("order_no"))
                .put("zpay_orderid", order.optString("pay_orderId")).put("type", order.optInt("order_type", 0));
    }

    /** The seller's orders, newest first, that the filter takes, one page (dataFrom counts pages from 1). */
    private interface Filter {
        boolean takes(JSONObject order);
    }

    private static JSONArray page(Call call, Store store, Filter filter) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        int length = call.str("dataLength").isEmpty() ? 10 : Integer.parseInt(call.str("dataLength"));
        int first = (Math.max(1, call.str("dataFrom").isEmpty() ? 1 : Integer.parseInt(call.str("dataFrom"))) - 1) * length;
        JSONArray orders = store.list("orders");
        JSONArray page = new JSONArray();
        int taken = 0;
        for (int i = orders.length() - 1; i >= 0 && page.length() < length; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (order.optString("seller_id").equals(sellerId) && filter.takes(order) && taken++ >= first) {
                page.put(shaped(store, order));
            }
        }
        return page;
    }

    /** Whether the order is in the tab's state: 1 unpaid, 2 paid and waiting to be sent, 3 sent, 4 done, else all. */
    private static boolean inState(JSONObject order, String state) {
        int status = order.optInt("status");
        boolean paid = order.optInt("pay_status") == 1;
        boolean sent = order.optInt("distribution_status") == 1;
        switch (state) {
            case "1": return status == 1 && !paid;
            case "2": return status == 2 && paid && !sent;
            case "3": return status == 2 && paid && sent;
            case "4": return status == 5 && paid;
            default: return true;
        }
    }

    /**
     * The order lists' tabs (operations OrderManager, OrderList, OrderMain): {seller_id, state,
     * order_no, dataFrom, dataLength, order_type ("" all)}.
     */
    static Object list(Call call, Store store) throws Exception {
        String state = call.str("state");
        String type = call.str("order_type");
        String orderNo = call.str("order_no");
        return page(call, store, order -> inState(order, state)
                && (type.isEmpty() || String.valueOf(order.optInt("order_type", 0)).equals(type))
                && (orderNo.isEmpty() || order.optString("order_no").equals(orderNo)));
    }

    /** {seller_id, keyword, dataFrom, dataLength}: the orders whose receiver's name or mobile holds the keyword. */
    static Object search(Call call, Store store) throws Exception {
        String keyword = call.need("keyword", "请输入要查询的收货人姓名或电话");
        return page(call, store, order -> order.optString("accept_name").contains(keyword) || order.optString("mobile").contains(keyword));
    }

    /** {pay_orderid, seller_id}: the seller's unpaid order of this payment is cancelled. */
    static Object cancel(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = store.find("orders", "pay_orderId", call.need("pay_orderid", "订单不存在"));
        if (order == null || !order.optString("seller_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        if (order.optInt("status") != 1 || order.optInt("pay_status") != 0) {
            throw new Refusal("订单已付款，不能取消");
        }
        order.put("status", 3);
        return "订单已取消";
    }
}
