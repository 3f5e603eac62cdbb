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
 * an unpaid order cancelled (orderAction cancelorder_info: status 3, what it took given back), a sent one received
 * (operation OrderMain without state: status 5), a finished or closed one deleted (del_order), the
 * seller's note kept (update_note); a rebate order's detail (get_taobao_order_detail); the express
 * query's address (operations Express and Config, key expressUrl: the seed's express_url as text).
 */
final class ShopOrderActions {

    private ShopOrderActions() {
    }

    static void register(Actions actions) {
        actions.operation("OrderManager", ShopOrderActions::list);
        actions.operation("OrderList", ShopOrderActions::list);
        actions.operation("OrderMain", (call, store) -> call.json.has("state") ? list(call, store) : receive(call, store));
        actions.action("orderAction", "search_order", ShopOrderActions::search);
        actions.action("orderAction", "cancelorder_info", ShopOrderActions::cancel);
        actions.action("orderAction", "del_order", ShopOrderActions::delete);
        actions.action("orderAction", "update_note", ShopOrderActions::note);
        actions.action("orderAction", "get_taobao_order_detail", ShopOrderActions::rebateDetail);
        actions.action("orderAction", "get_order_num", ShopOrderActions::counts);
        actions.operation("Express", ShopOrderActions::config);
        actions.operation("Config", ShopOrderActions::config);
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
                    .put("goods_array", spec(product))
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
        // the buyer, receiver, time and places as the order lists' rows read them (a customer's order: zusertype 1)
        shaped.put("true_name", order.optString("accept_name")).put("buyertel", order.optString("mobile"))
                .put("receivetel", order.optString("mobile")).put("user_id", order.optString("mobile"))
                .put("zusertype", order.optString("zusertype", "0")).put("create_time", "/Date(" + order.optLong("create_time") + ")/")
                .put("zorder_profits", order.optDouble("zorder_profits", 0)).put("is_handle", order.optString("is_handle"));
        // the places by name (a purchase keeps the area ids it was sent)
        for (String place : new String[]{"province", "city", "area"}) {
            String name = AddressActions.place(order.optInt(place));
            shaped.put(place, name.isEmpty() ? order.optString(place) : name);
        }
        return shaped.put("goods", goods).put("vendor", vendor).put("pay", pay).put("orderid", order.optString("order_no"))
                .put("zpay_orderid", order.optString("pay_orderId")).put("type", order.optInt("order_type", 0));
    }

    /** The product's spec as the order screens read it: one object {name, value, goodsno}, the spec's names and values joined. */
    private static String spec(JSONObject product) throws Exception {
        if (product == null) {
            return "";
        }
        JSONArray specs = new JSONArray(product.optString("spec_array", "[]"));
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < specs.length(); i++) {
            names.append(i == 0 ? "" : ",").append(specs.getJSONObject(i).optString("name"));
            values.append(i == 0 ? "" : ",").append(specs.getJSONObject(i).optString("value"));
        }
        return new JSONObject().put("name", names).put("value", values).put("goodsno", product.optString("products_no")).toString();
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

    /** Whether the order is in the tab's state: 1 unpaid, 2 paid and waiting to be sent, 3 sent, 4 done, 5 closed, 6 refunded, else all. */
    private static boolean inState(JSONObject order, String state) {
        int status = order.optInt("status");
        boolean paid = order.optInt("pay_status") == 1;
        boolean sent = order.optInt("distribution_status") == 1;
        switch (state) {
            case "1": return status == 1 && !paid;
            case "2": return status == 2 && paid && !sent;
            case "3": return status == 2 && paid && sent;
            case "4": return status == 5 && paid;
            case "5": return status == 3 || status == 4;
            case "6": return status == 6;
            default: return true;
        }
    }

    /**
     * {seller_id}: how many of the seller's orders are in the tabs "my" page counts (1 unpaid, 2 to
     * be sent, 3 sent), and virtual_point, the whole of his private money (VirtualActions).
     */
    static Object counts(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        int[] count = new int[4];
        JSONArray orders = store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            for (int state = 1; state <= 3; state++) {
                if (order.optString("seller_id").equals(sellerId) && inState(order, String.valueOf(state))) {
                    count[state]++;
                }
            }
        }
        return new JSONObject().put("pay_num", String.valueOf(count[1])).put("send_num", String.valueOf(count[2]))
                .put("shipped_num", String.valueOf(count[3])).put("virtual_point", String.valueOf((int) VirtualActions.usable(store, sellerId)));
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

    /** {pay_orderid, seller_id}: the seller's unpaid order of this payment is cancelled; the balance, private money and points it took go back to him. */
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
        PurchaseSubmitActions.spend(store, order, -1);
        return "订单已取消";
    }

    /** The seller's order of this number, else refused. */
    private static JSONObject own(Call call, Store store, String field, String value) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = store.find("orders", field, value);
        if (order == null || !order.optString("seller_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /** {pay_orderid, seller_id}: the seller's sent order of this payment is received. */
    static Object receive(Call call, Store store) throws Exception {
        JSONObject order = own(call, store, "pay_orderId", call.need("pay_orderid", "订单不存在"));
        if (order.optInt("status") != 2 || order.optInt("distribution_status") != 1) {
            throw new Refusal("订单未发货，不能确认收货");
        }
        order.put("status", 5);
        return "确认收货成功";
    }

    /** {seller_id, order_no}: a finished or closed order leaves the seller's list. */
    static Object delete(Call call, Store store) throws Exception {
        JSONObject order = own(call, store, "order_no", call.need("order_no", "订单不存在"));
        if (order.optInt("status") < 3) {
            throw new Refusal("订单进行中，不能删除");
        }
        JSONArray orders = store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.get(i) == order) {
                orders.remove(i);
                break;
            }
        }
        return "删除成功";
    }

    /** {order_no, note, seller_id}: the seller's note on the order. */
    static Object note(Call call, Store store) throws Exception {
        own(call, store, "order_no", call.need("order_no", "数据错误")).put("note", call.str("note"));
        return "备注成功";
    }

    /** {seller_id, order_no}: a rebate order (order_type 12) with its goods, payment, vendor and commission. */
    static Object rebateDetail(Call call, Store store) throws Exception {
        JSONObject order = own(call, store, "order_no", call.need("order_no", "订单不存在"));
        if (order.optInt("order_type") != 12) {
            throw new Refusal("不是返利订单");
        }
        JSONObject shaped = shaped(store, order);
        JSONArray goods = new JSONArray();
        for (int i = 0; i < shaped.getJSONArray("goods").length(); i++) {
            JSONObject line = shaped.getJSONArray("goods").getJSONObject(i);
            goods.put(new JSONObject().put("name", line.optString("name")).put("img", line.optString("img"))
                    .put("goods_id", line.optString("goods_id")).put("goods_nums", line.optString("goods_nums"))
                    .put("goods_price", line.optString("real_price")));
        }
        boolean paid = order.optInt("pay_status") == 1;
        JSONObject info = new JSONObject().put("order_no", order.optString("order_no"))
                .put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(order.optLong("create_time"))))
                .put("commission", order.optDouble("commission", 0)).put("commission_status", order.optInt("status") == 5 ? 1 : 0)
                .put("order_amount", order.optString("order_amount")).put("order_status", String.valueOf(order.optInt("status")))
                .put("status_desc", order.optInt("status") == 5 ? "已完成" : paid ? "已付款" : "待付款");
        JSONObject data = new JSONObject().put("orderInfo", info).put("orderGood", goods)
                .put("payInfo", new JSONObject().put("name", "支付宝").put("amount", order.optString("payable_amount")).put("is_show", paid));
        if (shaped.getJSONArray("vendor").length() > 0) {
            data.put("vendor", shaped.getJSONArray("vendor").getJSONObject(0));
        }
        return data;
    }

    /** {key, seller_id}: a setting the backend holds, the reply its text (expressUrl: the express query's address). */
    static Object config(Call call, Store store) throws Exception {
        String value = "expressUrl".equals(call.str("key")) ? store.seed.optString("express_url") : "";
        if (value.isEmpty()) {
            throw new Refusal("没有该配置");
        }
        return new Actions.Text(value);
    }
}
