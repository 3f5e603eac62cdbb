// The backend stand-in (stubs/backend, see BackendServer): game card orders and their cards.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;

/**
 * Game cards are mall goods of vendor 23; what an order of a card may use is the seed's
 * ("recharge_cards": per card its kind cardid, the private money and the gold tickets a card may
 * take, the page where cards are used). An order is kept in "cardrecharge_orders" {order_no,
 * pay_orderId, seller_id, goods [{product_id, goods_id, card_num, cardid}], phone, amount, order_amount (left to pay), pay, paid,
 * cards [{card_no, card_pwd}], cardbuy_url}: the balance, private money, coupon and gold tickets it uses are taken;
 * what is left is paid outside (its SDKs answer unpaid here), so an order is paid only where what
 * it uses covers it, or where a test set it so. The backend issues the card numbers and passwords
 * of a paid order.
 */
final class CardRechargeActions {

    private static final SecureRandom RANDOM = new SecureRandom();

    private CardRechargeActions() {
    }

    static void register(Actions actions) {
        actions.action("ActionName", "get_cardrecharge_orderpwd", CardRechargeActions::cards);
        actions.action("ActionName", "get_recharge_cardinfo", CardRechargeActions::info);
        actions.action("ActionName", "set_cardrecharge_order", CardRechargeActions::order);
    }

    /** {seller_id, order_no}: CardPwdResponse.Data, the cards of the seller's paid order. */
    static Object cards(Call call, Store store) throws Exception {
        JSONObject order = store.find("cardrecharge_orders", "order_no", call.need("order_no", "订单不存在"));
        if (order == null || !order.optString("seller_id").equals(call.str("seller_id"))) {
            throw new Refusal("订单不存在");
        }
        if (!order.optBoolean("paid")) {
            throw new Refusal("订单未支付，暂无卡密");
        }
        return new JSONObject().put("cards", order.getJSONArray("cards")).put("cardbuy_url", order.optString("cardbuy_url"));
    }

    private static JSONObject card(Store store, String productId) throws Exception {
        JSONObject card = GoodsActions.seedFind(store, "recharge_cards", "product_id", productId);
        if (card == null) {
            throw new Refusal("该点卡暂不可购买");
        }
        return card;
    }

    /** The cards the app asks for: goods [{product_id, card_num}], one line a product. */
    private static JSONArray goods(Call call) throws Exception {
        JSONArray goods = call.json.optJSONArray("goods");
        if (goods == null || goods.length() == 0) {
            throw new Refusal("请选择点卡");
        }
        return goods;
    }

    /** {seller_id, goods [{product_id, card_num}]}: the first card's kind and how much private money and gold tickets an order of these cards may use. */
    static Object info(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray goods = goods(call);
        double virtual = 0;
        double gold = 0;
        for (int i = 0; i < goods.length(); i++) {
            JSONObject card = card(store, goods.getJSONObject(i).optString("product_id"));
            int number = Math.max(1, goods.getJSONObject(i).optInt("card_num", 1));
            virtual += card.optDouble("virtual_amount") * number;
            gold += card.optDouble("goldstamp_amount") * number;
        }
        return new JSONObject().put("cardid", String.valueOf(card(store, goods.getJSONObject(0).optString("product_id")).optInt("cardid")))
                .put("max_virtual_amount", String.valueOf(virtual))
                .put("max_goldstamp_amount", String.valueOf(gold));
    }

    /**
     * {seller_id, goods [{product_id, card_num}], phone, total_amount, pay_amount, pay {balance_amount,
     * virtual_amount, coupon {coupon_id}, goldstamp [{stamp_id, stamp_amount}]}}: SubmitV2Response.Data,
     * the numbers of the order kept at the cards' prices, what it uses taken; paid, with its cards, when
     * that covers it.
     */
    static Object order(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        String sellerId = seller.optString("seller_id");
        JSONArray goods = goods(call);
        JSONArray lines = new JSONArray();
        double cost = 0;
        double virtualMax = 0;
        double goldMax = 0;
        for (int i = 0; i < goods.length(); i++) {
            JSONObject card = card(store, goods.getJSONObject(i).optString("product_id"));
            JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", card.optString("product_id"));
            int number = goods.getJSONObject(i).optInt("card_num");
            if (product == null || number < 1 || number > product.optInt("store_nums")) {
                throw new Refusal("点卡库存不足");
            }
            cost += product.optDouble("cost_price") * number;
            virtualMax += card.optDouble("virtual_amount") * number;
            goldMax += card.optDouble("goldstamp_amount") * number;
            lines.put(new JSONObject().put("product_id", card.optString("product_id")).put("goods_id", product.optString("goods_id"))
                    .put("card_num", number).put("cardid", card.optInt("cardid")));
        }
        JSONObject card = card(store, goods.getJSONObject(0).optString("product_id"));
        String phone = call.str("phone").replace(" ", "");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号");
        }
        double price = PurchaseSubmitActions.cents(cost);
        JSONObject pay = call.json.optJSONObject("pay") == null ? new JSONObject() : call.json.optJSONObject("pay");
        double balance = PurchaseSubmitActions.money(pay.opt("balance_amount"));
        double virtual = PurchaseSubmitActions.money(pay.opt("virtual_amount"));
        JSONObject privateMoney = VirtualActions.accountOf(sellerId, store);
        if (balance < 0 || virtual < 0 || balance > MySelfActions.balance(store, sellerId) + 0.005) {
            throw new Refusal("余额不足");
        }
        if (virtual > Math.min(privateMoney.optDouble("usable"), virtualMax) + 0.005) {
            throw new Refusal("私房钱超出可用金额");
        }
        String couponId = pay.optJSONObject("coupon") == null ? "" : pay.getJSONObject("coupon").optString("coupon_id");
        JSONObject coupon = couponId.isEmpty() ? null : CouponActions.usable(store, sellerId, couponId, price);
        if (!couponId.isEmpty() && coupon == null) {
            throw new Refusal("优惠券不可用");
        }
        double gold = 0;
        JSONArray tickets = new JSONArray();
        JSONArray stamps = pay.optJSONArray("goldstamp");
        for (int i = 0; stamps != null && i < stamps.length(); i++) {
            JSONObject ticket = GoldStampActions.ticket(store, stamps.getJSONObject(i).optLong("stamp_id"));
            boolean counted = false;
            for (int j = 0; j < tickets.length(); j++) {
                counted |= tickets.get(j) == ticket;
            }
            if (!counted) {
                if (GoldStampActions.kind(store, ticket, sellerId) != 0) {
                    throw new Refusal("金券不可用");
                }
                gold += Math.min(ticket.optDouble("amount"), PurchaseSubmitActions.money(stamps.getJSONObject(i).opt("stamp_amount")));
                tickets.put(ticket);
            }
        }
        if (gold > goldMax + 0.005) {
            throw new Refusal("金券超出可用金额");
        }
        double couponAmount = coupon == null ? 0 : GoodsActions.seedFind(store, "goods_coupons", "content_Id", coupon.optString("content_id")).optDouble("amount");
        double left = PurchaseSubmitActions.cents(price - couponAmount - balance - virtual - gold);
        long id = store.nextId("cardrecharge_order");
        String orderNo = "CR" + id;
        if (coupon != null) {
            coupon.put("order_no", orderNo);
        }
        for (int i = 0; i < tickets.length(); i++) {
            tickets.getJSONObject(i).put("used", true).put("order_no", orderNo);
        }
        JSONObject order = new JSONObject().put("order_no", orderNo).put("pay_orderId", "CRPAY" + id).put("seller_id", sellerId)
                .put("goods", lines)
                .put("phone", phone).put("amount", price).put("order_amount", Math.max(0, left)).put("paid", left <= 0.005)
                .put("pay", new JSONObject().put("new_balance", balance).put("virtual_amount", virtual))
                .put("cards", new JSONArray()).put("cardbuy_url", card.optString("cardbuy_url")).put("create_time", System.currentTimeMillis());
        for (int j = 0; left <= 0.005 && j < lines.length(); j++) {
            for (int i = 0; i < lines.getJSONObject(j).getInt("card_num"); i++) {
                order.getJSONArray("cards").put(new JSONObject().put("card_no", String.format("%d%04d", lines.getJSONObject(j).getInt("cardid"), id * 10 + i))
                        .put("card_pwd", String.format("%016d", Math.abs(RANDOM.nextLong() % 10000000000000000L))));
            }
        }
        PurchaseSubmitActions.spend(store, order, 1);
        store.list("cardrecharge_orders").put(order);
        return new JSONObject().put("orderNo", orderNo).put("pay_orderId", "CRPAY" + id);
    }

    /** The pay result of the seller's card order of this payment (PayOrderResponse.Data): what it came to, its card goods, its cards when paid. */
    static JSONObject payOrder(Store store, String sellerId, String payId) throws Exception {
        JSONObject order = store.find("cardrecharge_orders", "pay_orderId", payId);
        if (order == null || !order.optString("seller_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        JSONObject head = new JSONObject().put("payable_amount", String.format(java.util.Locale.ROOT, "%.2f", order.optDouble("amount")))
                .put("notion", order.optBoolean("paid") ? "购买成功，请提取卡密" : "订单尚未支付").put("recharge_mobile", order.optString("phone"));
        JSONArray products = new JSONArray();
        JSONArray lines = order.getJSONArray("goods");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject goods = GoodsActions.goods(store, line.optString("goods_id"));
            JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", line.optString("product_id"));
            products.put(new JSONObject().put("name", goods.optString("good_name")).put("img", goods.optString("img_url"))
                    .put("cost_price", product.optDouble("cost_price")).put("market_price", product.optDouble("market_price"))
                    .put("goods_nums", line.optString("card_num")).put("spec", ""));
        }
        return new JSONObject().put("order_head", head).put("products", products)
                .put("cards", order.optBoolean("paid") ? order.getJSONArray("cards") : new JSONArray()).put("cardbuy_url", order.optString("cardbuy_url"));
    }
}
