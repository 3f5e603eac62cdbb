// The backend stand-in (stubs/backend, see BackendServer): the shop's customers, those the seller ordered for.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The customers of the seller's shop are the receivers of the seller's orders ("orders"), one a
 * mobile: what they bought (orders, amount, profit), where they live, the seller's note about each
 * (kept in "shop_customer_notes"). Listed a page at a time, the latest customer first (operations
 * CustomerRankMain and CustomerRank), searched by name or mobile (CustomerSearch); a customer's
 * orders (orderAction search_order_user) and a note set (userAction set_user_note).
 */
final class ShopCustomerActions {

    private ShopCustomerActions() {
    }

    static void register(Actions actions) {
        actions.operation("CustomerRankMain", ShopCustomerActions::list);
        actions.operation("CustomerRank", ShopCustomerActions::list);
        actions.operation("CustomerSearch", ShopCustomerActions::list);
        actions.action("orderAction", "search_order_user", ShopCustomerActions::orders);
        actions.action("userAction", "set_user_note", ShopCustomerActions::note);
    }

    /** The seller's orders, the latest first. */
    private static List<JSONObject> ordersOf(Store store, String sellerId) throws Exception {
        List<JSONObject> orders = new ArrayList<>();
        JSONArray all = store.list("orders");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                orders.add(all.getJSONObject(i));
            }
        }
        return orders;
    }

    private static int number(String text, int otherwise) {
        return text.isEmpty() ? otherwise : Integer.parseInt(text);
    }

    /** {seller_id, keyword (name or mobile), dataFrom (the page, from 1), dataLength}: the shop's customers. */
    static Object list(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        Map<String, JSONObject> customers = new LinkedHashMap<>();
        for (JSONObject order : ordersOf(store, sellerId)) {
            String mobile = order.optString("mobile");
            JSONObject customer = customers.get(mobile);
            if (customer == null) {
                JSONObject note = store.find("shop_customer_notes", "key", sellerId + "/" + mobile);
                customer = new JSONObject().put("id", mobile).put("mobile", mobile).put("username", order.optString("accept_name"))
                        .put("head_ico", "").put("province", order.optString("province")).put("city", order.optString("city"))
                        .put("area", order.optString("area")).put("address", order.optString("address"))
                        .put("note", note == null ? "" : note.optString("note"))
                        .put("order_count", 0).put("order_amount", "0").put("zorder_profits", "0");
                customers.put(mobile, customer);
            }
            customer.put("order_count", customer.getInt("order_count") + 1)
                    .put("order_amount", new BigDecimal(customer.getString("order_amount")).add(BigDecimal.valueOf(order.optDouble("order_amount", 0))).toPlainString())
                    .put("zorder_profits", new BigDecimal(customer.getString("zorder_profits")).add(BigDecimal.valueOf(order.optDouble("zorder_profits", 0))).toPlainString());
        }
        String keyword = call.str("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject customer : customers.values()) {
            if (customer.getString("username").contains(keyword) || customer.getString("mobile").contains(keyword)) {
                found.add(customer.put("order_count", String.valueOf(customer.getInt("order_count"))));
            }
        }
        int page = Math.max(1, number(call.str("dataFrom"), 1));
        int rows = number(call.str("dataLength"), 10);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * rows; i < found.size() && i < page * rows; i++) {
            list.put(found.get(i));
        }
        return list;
    }

    /** {seller_id, user_id (the customer's mobile), dataFrom, dataLength}: the customer's orders, the latest first. */
    static Object orders(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String customer = call.need("user_id", "客户不存在");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : ordersOf(store, sellerId)) {
            if (order.optString("mobile").equals(customer)) {
                JSONObject row = ShopOrderActions.shaped(store, order);
                row.put("true_name", order.optString("accept_name")).put("buyertel", customer).put("receivetel", customer)
                        .put("zusertype", "0").put("create_time", "/Date(" + order.optLong("create_time") + ")/").put("user_id", customer)
                        .put("zpay_orderid", order.optString("pay_orderId")).put("province", order.optString("province"))
                        .put("city", order.optString("city")).put("area", order.optString("area")).put("address", order.optString("address"))
                        .put("is_handle", order.optString("is_handle")).put("status", order.optInt("status"))
                        .put("pay_status", order.optInt("pay_status")).put("distribution_status", order.optInt("distribution_status"))
                        .put("order_amount", order.optString("order_amount"));
                found.add(row);
            }
        }
        int page = Math.max(1, number(call.str("dataFrom"), 1));
        int rows = number(call.str("dataLength"), 10);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * rows; i < found.size() && i < page * rows; i++) {
            list.put(found.get(i));
        }
        return list;
    }

    /** {seller_id, user_id, note}: the seller's note about the customer, replaced. */
    static Object note(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String key = sellerId + "/" + call.need("user_id", "客户不存在");
        JSONObject note = store.find("shop_customer_notes", "key", key);
        if (note == null) {
            note = new JSONObject().put("key", key);
            store.list("shop_customer_notes").put(note);
        }
        note.put("note", call.str("note"));
        return "";
    }
}
