// The backend stand-in (stubs/backend, see BackendServer): the orders customers place in the seller's mall.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customers order in the seller's mall (kept mall_orders; seed mall_orders name the seller they belong
 * to): the seller changes the price of an unpaid order and delivers a paid one, by express,
 * for pick-up or by the store (orderAction on OrderService.asmx). A customer who picks an order up at
 * a shop shows its exchange code (seed takebyself_orders); the shop hands the order out as a sale of
 * its own (RetailAction on RewardTaskService.asmx, the cashier's set_shopsaleorder).
 */
final class MallOrderActions {

    private MallOrderActions() {
    }

    static void register(Actions actions) {
        actions.action("orderAction", "get_mall_orders", MallOrderActions::list);
        actions.action("orderAction", "get_mall_order_detail", MallOrderActions::detail);
        actions.action("orderAction", "set_mall_order_price", MallOrderActions::changePrice);
        actions.action("orderAction", "get_express_companies", MallOrderActions::expressCompanies);
        actions.action("orderAction", "set_mall_order_delivery", MallOrderActions::deliver);
        actions.action("RetailAction", "get_takebyself_order", MallOrderActions::takeBySelfOrder);
        actions.action("RetailAction", "set_shopsaleorder", MallOrderActions::handOut);
    }

    /** The seller's mall orders: the kept ones, and the seed's that name him, copied to be kept the first time. */
    private static JSONArray orders(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray mine = new JSONArray();
        JSONArray all = store.list("mall_orders");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                mine.put(all.getJSONObject(i));
            }
        }
        if (mine.length() == 0 && store.find("mall_orders_copied", "seller_id", sellerId) == null) {
            JSONArray seed = store.seed.optJSONArray("mall_orders");
            for (int i = 0; seed != null && i < seed.length(); i++) {
                if (seed.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                    JSONObject order = new JSONObject(seed.getJSONObject(i).toString());
                    all.put(order);
                    mine.put(order);
                }
            }
            store.list("mall_orders_copied").put(new JSONObject().put("seller_id", sellerId));
        }
        return mine;
    }

    private static JSONObject order(Call call, Store store) throws Exception {
        String orderNo = call.str("order_no");
        JSONArray orders = orders(call, store);
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).optString("order_no").equals(orderNo)) {
                return orders.getJSONObject(i);
            }
        }
        throw new Refusal("订单不存在");
    }

    /** The tab of an order: 1 to pay, 2 to deliver, 3 delivered, 5 completed. */
    static String tab(JSONObject order) {
        int status = order.optInt("order_status");
        if (status == 1 && order.optInt("pay_status") == 0) {
            return "1";
        } else if (status == 2 && order.optInt("distribution_status") == 0) {
            return "2";
        } else if (status == 2) {
            return "3";
        }
        return String.valueOf(status);
    }

    /** {seller_id, state, pageindex, pagesize}: a page of the orders of a tab ("" all), with their goods. */
    static Object list(Call call, Store store) throws Exception {
        String state = call.str("state");
        JSONArray orders = orders(call, store);
        JSONArray list = new JSONArray();
        for (int i = 0; i < orders.length(); i++) {
            if (state.isEmpty() || state.equals(tab(orders.getJSONObject(i)))) {
                list.put(orders.getJSONObject(i));
            }
        }
        return CoUserActions.page(list, call);
    }

    /** {seller_id, order_no}. */
    static Object detail(Call call, Store store) throws Exception {
        return order(call, store);
    }

    /** {order_no, goods [{goods_id, price}]}: new prices for the goods lines of an unpaid order. */
    static Object changePrice(Call call, Store store) throws Exception {
        JSONObject order = order(call, store);
        if (!"1".equals(order.optString("can_changprice")) || !"1".equals(tab(order))) {
            throw new Refusal("订单已支付，不能修改价格");
        }
        JSONArray prices = call.json.optJSONArray("goods");
        JSONArray goods = order.getJSONArray("goodslist");
        for (int i = 0; prices != null && i < prices.length(); i++) {
            JSONObject price = prices.getJSONObject(i);
            double value = price.optDouble("price", -1);
            if (!(value >= 0)) {
                throw new Refusal("价格错误");
            }
            JSONObject line = line(goods, price.optString("goods_id"));
            if (line == null) {
                throw new Refusal("商品不存在");
            }
            line.put("price", value);
        }
        double amount = 0;
        for (int i = 0; i < goods.length(); i++) {
            amount += goods.getJSONObject(i).optDouble("price") * goods.getJSONObject(i).optInt("nums");
        }
        String text = String.format(java.util.Locale.ROOT, "%.2f", amount);
        order.put("order_amount", text).put("payable_amount", text);
        return null;
    }

    private static JSONObject line(JSONArray goods, String goodsId) throws JSONException {
        for (int i = 0; i < goods.length(); i++) {
            if (goods.getJSONObject(i).optString("goods_id").equals(goodsId)) {
                return goods.getJSONObject(i);
            }
        }
        return null;
    }

    static Object expressCompanies(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        return store.seed.optJSONArray("express_companies");
    }

    /**
     * {order_no, delivery_type (1 express, 2 pick-up, 3 store), freight_id, freightcode,
     * pickup_code, remark, imeis}: a paid order delivered.
     */
    static Object deliver(Call call, Store store) throws Exception {
        JSONObject order = order(call, store);
        if (!"1".equals(order.optString("can_delivery")) || !"2".equals(tab(order))) {
            throw new Refusal("订单当前不能发货");
        }
        String type = call.str("delivery_type");
        if ("1".equals(type)) {
            JSONObject company = null;
            JSONArray companies = store.seed.optJSONArray("express_companies");
            for (int i = 0; companies != null && i < companies.length(); i++) {
                if (companies.getJSONObject(i).optString("freight_id").equals(call.str("freight_id"))) {
                    company = companies.getJSONObject(i);
                }
            }
            if (company == null) {
                throw new Refusal("请选择快递公司");
            }
            order.put("freightName", company.optString("freight_name"))
                    .put("freightcode", call.need("freightcode", "请录入快递单号"))
                    .put("delivery_url", "https://express.example/track?code=" + call.str("freightcode"));
        } else if ("2".equals(type)) {
            order.put("pickup_code", call.str("pickup_code"));
        } else if (!"3".equals(type)) {
            throw new Refusal("配送方式错误");
        }
        order.put("distribution_status", 1).put("delivery", "1").put("can_delivery", "0").put("can_changprice", "0")
                .put("delivery_last_time", CoUserActions.now()).put("delivery_remark", call.str("remark"))
                .put("imeis", call.json.optJSONArray("imeis"));
        return null;
    }

    /** {exchangecode, shopkeeperid, seller_id}: the pick-up order with this code, while it is not handed out. */
    static Object takeBySelfOrder(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        String code = call.need("exchangecode", "请输入提货码");
        JSONArray orders = store.seed.optJSONArray("takebyself_orders");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.optString("exchangecode").equals(code)) {
                if (!order.optString("shopkeeperid").equals(call.str("shopkeeperid"))) {
                    throw new Refusal("该订单不在本店提货");
                }
                if (store.find("handed_out", "yngorderno", order.optString("yngorderno")) != null) {
                    throw new Refusal("该订单已提货");
                }
                return order;
            }
        }
        throw new Refusal("提货码无效");
    }

    /**
     * A sale of the shop (CashierActions.saveOrder). The app hands the pick-up orders of the online
     * mall out this way (ordersource yng, orderid the mall's order number, exchangecode, nothing to
     * pay): the order is marked handed out, once, and its goods become a sale of the shop.
     */
    static Object handOut(Call call, Store store) throws Exception {
        if (!"yng".equals(call.str("ordersource"))) {
            return CashierActions.saveOrder(call, store);
        }
        String orderNo = call.need("orderid", "订单不存在");
        JSONArray orders = store.seed.optJSONArray("takebyself_orders");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.optString("yngorderno").equals(orderNo) && order.optString("exchangecode").equals(call.str("exchangecode"))) {
                if (store.find("handed_out", "yngorderno", orderNo) != null) {
                    throw new Refusal("该订单已提货");
                }
                call.json.put("orderid", "");
                JSONObject sale = (JSONObject) CashierActions.saveOrder(call, store);
                store.list("handed_out").put(new JSONObject().put("yngorderno", orderNo)
                        .put("shopkeeperid", call.str("shopkeeperid")).put("sale_orderid", sale.optString("orderid"))
                        .put("time", CoUserActions.now()));
                return sale;
            }
        }
        throw new Refusal("订单不存在");
    }
}
