// The backend stand-in (stubs/backend, see BackendServer): a seller's purchase submitted from the cart or a goods page.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a purchase of mall goods can use (orderAction get_order_account: the seller's balance,
 * "new_balance" of its record, his private money (VirtualActions) and the coupon center's coupons
 * it got) and the purchase itself (operation OrderSubmit on OrderSubmitService.asmx): the goods are
 * checked against the products' prices and stock left (seed mall_products less what the kept orders
 * hold), the balance and private money used are taken from the seller, the coupon used is his no
 * more (its order_no in "coupons_got"), and the purchase is kept as an order in "orders"
 * (see PurchaseOrderActions), unpaid unless what it uses covers it (OrderPayActions.settle).
 */
final class PurchaseSubmitActions {

    private PurchaseSubmitActions() {
    }

    static void register(Actions actions) {
        actions.action("orderAction", "get_order_account", PurchaseSubmitActions::account);
        actions.operation("OrderSubmit", PurchaseSubmitActions::submit);
    }

    /** {seller_id, amount, product_list, vendor_list}: OrderAccountResponse.Data. */
    static Object account(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        double amount = call.str("amount").isEmpty() ? 0 : Double.parseDouble(call.str("amount"));
        int usable = 0;
        int unusable = 0;
        JSONArray got = store.list("coupons_got");
        for (int i = 0; i < got.length(); i++) {
            JSONObject mine = got.getJSONObject(i);
            if (!mine.optString("seller_id").equals(seller.optString("seller_id")) || mine.has("order_no")) {
                continue;
            }
            JSONObject coupon = GoodsActions.seedFind(store, "goods_coupons", "content_Id", mine.optString("content_id"));
            if (coupon != null && coupon.optDouble("meet_amount") <= amount) {
                usable++;
            } else {
                unusable++;
            }
        }
        StringBuilder invoicing = new StringBuilder();
        JSONArray vendors = call.json.optJSONArray("vendor_list");
        for (int i = 0; vendors != null && i < vendors.length(); i++) {
            JSONObject vendor = GoodsActions.seedFind(store, "vendors", "vendor_id", vendors.getJSONObject(i).optString("vid"));
            if (vendor != null && vendor.optInt("invoice") == 1) {
                invoicing.append(invoicing.length() == 0 ? "" : ",").append(vendor.optString("vendor_id"));
            }
        }
        return new JSONObject().put("coupons_count", usable).put("coupons_no_count", unusable)
                .put("new_balance", seller.optDouble("new_balance", 0)).put("virtual_amount", VirtualActions.usable(store, seller.optString("seller_id")))
                .put("gold_count", 0).put("vendor_id", invoicing.toString());
    }

    static double money(Object value) {
        return value == null || value.toString().isEmpty() ? 0 : Double.parseDouble(value.toString());
    }

    /**
     * {order{user_id, accept_name, address, mobile, order_amount, payable_freight, real_amount, ...},
     * goods[{product_id, goods_id, goods_price, goods_nums}], pay{new_balance, coupon_id},
     * invoice_list}: SubmitV2Response.Data, the number of the new order and of its payment.
     */
    static Object submit(Call call, Store store) throws Exception {
        JSONObject order = call.json.optJSONObject("order");
        JSONArray goods = call.json.optJSONArray("goods");
        if (order == null || goods == null || goods.length() == 0) {
            throw new Refusal("订单没有商品");
        }
        JSONObject seller = store.seller(order.optString("user_id"));
        double sum = 0;
        for (int i = 0; i < goods.length(); i++) {
            JSONObject line = goods.getJSONObject(i);
            JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", line.optString("product_id"));
            if (product == null || !product.optString("goods_id").equals(line.optString("goods_id"))) {
                throw new Refusal("商品不存在");
            }
            int number = (int) Math.round(money(line.opt("goods_nums")));
            if (number <= 0 || number > product.optInt("store_nums") - sold(store, product.optString("id"))) {
                throw new Refusal("商品库存不足：" + GoodsActions.goods(store, line.optString("goods_id")).optString("good_name"));
            }
            if (order.optInt("integral_type") == 0 && Math.abs(money(line.opt("goods_price")) - product.optDouble("cost_price")) > 0.005) {
                throw new Refusal("商品价格已变动，请重新下单");
            }
            sum += money(line.opt("goods_price")) * number;
        }
        if (order.optString("address").isEmpty() && order.optString("recharge_mobile").isEmpty()) {
            throw new Refusal("请选择收货地址");
        }
        JSONObject pay = call.json.optJSONObject("pay");
        double balance = pay == null ? 0 : money(pay.opt("new_balance"));
        double virtual = pay == null ? 0 : money(pay.opt("virtual_amount"));
        if (balance < 0 || virtual < 0) {
            throw new Refusal("支付金额错误");
        }
        if (balance > seller.optDouble("new_balance", 0) + 0.005) {
            throw new Refusal("余额不足");
        }
        JSONObject privateMoney = VirtualActions.accountOf(seller.optString("seller_id"), store);
        if (virtual > privateMoney.optDouble("usable") + 0.005) {
            throw new Refusal("私房钱不足");
        }
        JSONObject coupon = pay == null || pay.optString("coupon_id").isEmpty() ? null
                : CouponActions.usable(store, seller.optString("seller_id"), pay.optString("coupon_id"), sum);
        if (coupon == null && pay != null && !pay.optString("coupon_id").isEmpty()) {
            throw new Refusal("优惠券不可用");
        }
        spend(seller, privateMoney, balance, virtual);
        long id = store.nextId("order");
        String orderNo = "P" + id;
        if (coupon != null) {
            coupon.put("order_no", orderNo);
        }
        JSONObject kept = new JSONObject(order.toString()).put("order_no", orderNo).put("pay_orderId", "PAY" + id)
                .put("seller_id", seller.optString("seller_id")).put("status", 1).put("pay_status", 0).put("distribution_status", 0)
                .put("goods_amount", Math.round(sum * 100) / 100.0).put("goods", goods).put("pay", pay == null ? new JSONObject() : pay)
                .put("invoice_list", call.json.optJSONArray("invoice_list") == null ? new JSONArray() : call.json.optJSONArray("invoice_list"))
                .put("create_time", System.currentTimeMillis());
        store.list("orders").put(kept);
        OrderPayActions.settle(store, kept);
        return new JSONObject().put("orderNo", orderNo).put("pay_orderId", "PAY" + id);
    }

    /** Takes the balance and private money a purchase uses from the seller (negative: gives them back, as a cancelled purchase does). */
    static void spend(JSONObject seller, JSONObject privateMoney, double balance, double virtual) throws Exception {
        seller.put("new_balance", Math.round((seller.optDouble("new_balance", 0) - balance) * 100) / 100.0);
        privateMoney.put("usable", Math.round((privateMoney.optDouble("usable") - virtual) * 100) / 100.0)
                .put("used", Math.round((privateMoney.optDouble("used") + virtual) * 100) / 100.0);
    }

    /** How many of a product the kept orders hold. */
    private static int sold(Store store, String productId) throws Exception {
        int sold = 0;
        JSONArray orders = store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONArray goods = orders.getJSONObject(i).optJSONArray("goods");
            for (int j = 0; goods != null && j < goods.length(); j++) {
                if (goods.getJSONObject(j).optString("product_id").equals(productId)) {
                    sold += (int) Math.round(money(goods.getJSONObject(j).opt("goods_nums")));
                }
            }
        }
        return sold;
    }
}
