// The backend stand-in (stubs/backend, see BackendServer): what a purchase comes to, its pay result and the shop red packet of a paid one.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A purchase kept by PurchaseSubmitActions is settled here: paid (status 2, pay_status 1) when what
 * it uses (balance, private money, its coupon) covers what it comes to (as PurchaseSubmitActions
 * reckons it: nothing is left to pay, its order_amount). The pay result
 * reads the order (orderAction get_pay_order_info; a game card order from CardRechargeActions). A
 * paid order hands out one shop red packet (fc_action send_shop_red), kept in "shop_reds" with the
 * share of the order the seed's "shop_red" rule gives; friends take it outside the app. What an
 * order still has to pay is paid through a channel (SellerMain with pay_orderid): a pay trade
 * (PayActions.start), unpaid until the channel's stand-in answers.
 */
final class OrderPayActions {

    private OrderPayActions() {
    }

    static void register(Actions actions) {
        actions.action("orderAction", "get_pay_order_info", OrderPayActions::payOrder);
        actions.action("fc_action", "send_shop_red", OrderPayActions::shopRed);
    }

    /**
     * {pay_orderid, app_type, payment_id, seller_id} (SellerMain, no action key): what the channel's
     * payment of what the seller's purchase or game card order still has to pay starts from.
     */
    static Object payInfo(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String payId = call.need("pay_orderid", "订单不存在");
        JSONObject order = store.find("cardrecharge_orders", "pay_orderId", payId);
        order = order != null && order.optString("seller_id").equals(sellerId) ? order : order(store, "pay_orderId", payId, sellerId);
        if (order.optInt("pay_status") == 1 || order.optBoolean("paid")) {
            throw new Refusal("订单已支付");
        }
        return PayActions.start(store, payId, sellerId, "商城订单", String.format(java.util.Locale.ROOT, "%.2f", order.optDouble("order_amount")),
                call.str("payment_id"));
    }

    /** The price a piece of the line was bought at: a groupon order's goods at the groupon price. */
    static double price(Store store, JSONObject order, JSONObject line) throws Exception {
        JSONArray offers = store.seed.optJSONArray("groupon_goods");
        for (int i = 0; order.optInt("order_type") == 6 && offers != null && i < offers.length(); i++) {
            if (offers.getJSONObject(i).optString("goods_id").equals(line.optString("goods_id"))) {
                return offers.getJSONObject(i).optDouble("groupon_price");
            }
        }
        return PurchaseSubmitActions.money(line.opt("goods_price"));
    }

    /** What the order comes to before the balance and private money: what is left to pay and what they paid. */
    static double total(JSONObject order) {
        JSONObject pay = order.optJSONObject("pay");
        return PurchaseSubmitActions.cents(order.optDouble("order_amount") + (pay == null ? 0
                : PurchaseSubmitActions.money(pay.opt("new_balance")) + PurchaseSubmitActions.money(pay.opt("virtual_amount"))));
    }

    /** A purchase just kept is paid when its balance and private money cover what it comes to. */
    static void settle(JSONObject order) throws Exception {
        if (order.optDouble("order_amount") <= 0.005) {
            order.put("status", 2).put("pay_status", 1);
        }
    }

    /** The seller's order of this number (or payment number), else refused. */
    static JSONObject order(Store store, String field, String value, String sellerId) throws Exception {
        JSONObject order = store.find("orders", field, value);
        if (order == null || !order.optString("seller_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    /**
     * {zpay_orderid, order_type, seller_id}: PayOrderResponse.Data, the order of the payment (a game
     * card order for type 13): its head (what it comes to, whether it is paid, the receiver) and its goods.
     */
    static Object payOrder(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String payId = call.need("zpay_orderid", "订单不存在");
        if ("13".equals(call.str("order_type"))) {
            return CardRechargeActions.payOrder(store, sellerId, payId);
        }
        JSONObject order = order(store, "pay_orderId", payId, sellerId);
        boolean paid = order.optInt("pay_status") == 1;
        JSONObject head = new JSONObject().put("payable_amount", String.format(java.util.Locale.ROOT, "%.2f", total(order)))
                .put("notion", paid ? "付款成功，商家将尽快为您发货" : "订单尚未支付")
                .put("accept_name", order.optString("accept_name")).put("mobile", order.optString("mobile"))
                .put("card_no", order.optString("card_no")).put("address", order.optString("address"))
                .put("recharge_mobile", order.optString("recharge_mobile"));
        JSONArray products = new JSONArray();
        JSONArray lines = order.optJSONArray("goods");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject goods = GoodsActions.goods(store, line.optString("goods_id"));
            JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", line.optString("product_id"));
            StringBuilder spec = new StringBuilder();
            JSONArray specs = new JSONArray(product == null ? "[]" : product.optString("spec_array", "[]"));
            for (int j = 0; j < specs.length(); j++) {
                spec.append(j == 0 ? "" : " ").append(specs.getJSONObject(j).optString("value"));
            }
            products.put(new JSONObject().put("name", goods.optString("good_name")).put("img", goods.optString("img_url"))
                    .put("cost_price", price(store, order, line)).put("market_price", (product == null ? goods : product).optDouble("market_price"))
                    .put("goods_nums", line.optString("goods_nums")).put("spec", spec.toString()));
        }
        return new JSONObject().put("order_head", head).put("products", products);
    }

    /**
     * {order_id, order_amount, seller_id}: ShoppingShareEntity, the red packet the seller's paid order
     * hands out (one an order, kept in "shop_reds" with its amount by the seed's rate), as its share
     * card and link.
     */
    static Object shopRed(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = order(store, "order_no", call.need("order_id", "订单不存在"), sellerId);
        if (order.optInt("pay_status") != 1) {
            throw new Refusal("订单未支付");
        }
        JSONObject rule = store.seed.optJSONObject("shop_red");
        if (rule == null) {
            throw new Refusal("暂无红包");
        }
        JSONObject red = store.find("shop_reds", "order_no", order.optString("order_no"));
        if (red == null) {
            red = new JSONObject().put("red_id", store.nextId("shop_red")).put("order_no", order.optString("order_no"))
                    .put("seller_id", sellerId).put("amount", PurchaseSubmitActions.cents(total(order) * rule.optDouble("rate") / 100))
                    .put("time", System.currentTimeMillis());
            store.list("shop_reds").put(red);
        }
        return new JSONObject().put("publicity_img", rule.optString("publicity_img")).put("img", rule.optString("img"))
                .put("title", rule.optString("title")).put("content", String.format(rule.optString("content"), red.optDouble("amount")))
                .put("url", rule.optString("url") + "?red=" + red.optLong("red_id"));
    }
}
