// The backend stand-in (stubs/backend, see BackendServer): a seller's purchase submitted from the cart or a goods page.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a purchase of mall goods can use (orderAction get_order_account: the seller's balance as his
 * wallet shows it (MySelfActions.balance), his private money (VirtualActions) and the coupon center's
 * coupons he got, usable or not on the amount) and the purchase itself (operation OrderSubmit on
 * OrderSubmitService.asmx): the goods are checked against the products' prices and stock left (seed
 * mall_products less what the kept orders not cancelled hold); a points order (integral_type 1 points
 * only, 2 money and points, 3 its money price) is priced by the product's points prices (seed
 * integral_prices) and takes its points ("integral", see LuckyDrawActions). The amounts are reckoned
 * from the goods and what the order uses: goods, tax of imported goods, each vendor's freight (free from
 * its free_amount up), less the coupon, balance and private money; the balance is taken from the
 * wallet's accounts, the private money from his private money, the coupon used is his no more (its
 * order_no in "coupons_got"), and the purchase is kept as an unpaid order in "orders" (see
 * PurchaseOrderActions), its order_amount what is left to pay: paid when nothing is (OrderPayActions.settle).
 */
final class PurchaseSubmitActions {

    /** The wallet accounts a purchase's balance is taken from, in turn. */
    private static final String[] BALANCE = {"giving_amount", "red_amount", "subsidies_amount", "revenue_amount"};

    private PurchaseSubmitActions() {
    }

    static void register(Actions actions) {
        actions.action("orderAction", "get_order_account", PurchaseSubmitActions::account);
        actions.operation("OrderSubmit", PurchaseSubmitActions::submit);
    }

    /** {seller_id, amount, product_list, vendor_list}: OrderAccountResponse.Data. */
    static Object account(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        String sellerId = seller.optString("seller_id");
        double amount = call.str("amount").isEmpty() ? 0 : Double.parseDouble(call.str("amount"));
        int usable = 0;
        int unusable = 0;
        JSONArray got = store.list("coupons_got");
        for (int i = 0; i < got.length(); i++) {
            JSONObject mine = got.getJSONObject(i);
            if (!mine.optString("seller_id").equals(sellerId) || mine.has("order_no")
                    || GoodsActions.seedFind(store, "goods_coupons", "content_Id", mine.optString("content_id")) == null) {
                continue;
            }
            // usable as the coupon page lists them: begun, not ended, met by the amount
            if (CouponActions.usable(store, sellerId, String.valueOf(i + 1), amount) != null) {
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
                .put("new_balance", MySelfActions.balance(store, sellerId)).put("virtual_amount", VirtualActions.usable(store, sellerId))
                .put("gold_count", 0).put("vendor_id", invoicing.toString());
    }

    static double money(Object value) {
        return value == null || value.toString().isEmpty() ? 0 : Double.parseDouble(value.toString());
    }

    static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /**
     * {order{user_id, accept_name, address, mobile, integral_type, order_type, ...}, goods[{product_id,
     * goods_id, goods_price, goods_nums}], pay{new_balance, virtual_amount, coupon_id}, invoice_list}:
     * SubmitV2Response.Data, the number of the new order and of its payment.
     */
    static Object submit(Call call, Store store) throws Exception {
        JSONObject order = call.json.optJSONObject("order");
        JSONArray goods = call.json.optJSONArray("goods");
        if (order == null || goods == null || goods.length() == 0) {
            throw new Refusal("订单没有商品");
        }
        JSONObject seller = store.seller(order.optString("user_id"));
        String sellerId = seller.optString("seller_id");
        int type = order.optInt("integral_type");
        double sum = 0;
        double tax = 0;
        int points = 0;
        java.util.Map<String, Double> vendors = new java.util.LinkedHashMap<>();
        for (int i = 0; i < goods.length(); i++) {
            JSONObject line = goods.getJSONObject(i);
            JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", line.optString("product_id"));
            if (product == null || !product.optString("goods_id").equals(line.optString("goods_id"))) {
                throw new Refusal("商品不存在");
            }
            JSONObject mallGoods = GoodsActions.goods(store, line.optString("goods_id"));
            int number = (int) Math.round(money(line.opt("goods_nums")));
            if (number <= 0 || number > product.optInt("store_nums") - sold(store, product.optString("id"))) {
                throw new Refusal("商品库存不足：" + mallGoods.optString("good_name"));
            }
            double price = product.optDouble("cost_price");
            if (type != 0) {
                JSONObject priced = GoodsActions.seedFind(store, "integral_prices", "products_id", product.optString("id"));
                if (priced == null) {
                    throw new Refusal("商品不支持积分兑换：" + mallGoods.optString("good_name"));
                }
                price = type == 2 ? priced.optDouble("zmoney_integral") : type == 3 ? priced.optDouble("zmoney") : price;
                points += number * (type == 1 ? priced.optInt("zintegral") : type == 2 ? priced.optInt("zintegral_money") : 0);
            }
            if (Math.abs(money(line.opt("goods_price")) - price) > 0.005) {
                throw new Refusal("商品价格已变动，请重新下单");
            }
            // points only: no money; a groupon buy (order_type 6) at the groupon price
            JSONObject groupon = order.optInt("order_type") == 6 ? GoodsActions.seedFind(store, "groupon_goods", "products_id", product.optString("id")) : null;
            sum += number * (type == 1 ? 0 : groupon != null ? groupon.optDouble("groupon_price") : price);
            if (mallGoods.optInt("is_SeaAmoy") == 1) {
                tax += product.optDouble("cost_price") * number * mallGoods.optDouble("rate", 0) / 100;
            }
            vendors.merge(mallGoods.optString("vendor_id"), product.optDouble("cost_price") * number, Double::sum);
        }
        if (order.optString("address").isEmpty() && order.optString("recharge_mobile").isEmpty()) {
            throw new Refusal("请选择收货地址");
        }
        double freight = 0;
        for (java.util.Map.Entry<String, Double> vendor : vendors.entrySet()) {
            JSONObject known = GoodsActions.seedFind(store, "vendors", "vendor_id", vendor.getKey());
            boolean free = known == null || known.optDouble("free_amount", 0) > 0 && vendor.getValue() >= known.optDouble("free_amount");
            freight += order.optString("address").isEmpty() || free ? 0 : known.optDouble("freight", 0);
        }
        if (points > LuckyDrawActions.integral(store, seller)) {
            throw new Refusal("积分不足");
        }
        JSONObject pay = call.json.optJSONObject("pay") == null ? new JSONObject() : call.json.optJSONObject("pay");
        double balance = money(pay.opt("new_balance"));
        double virtual = money(pay.opt("virtual_amount"));
        if (balance < 0 || virtual < 0) {
            throw new Refusal("支付金额错误");
        }
        if (balance > MySelfActions.balance(store, sellerId) + 0.005) {
            throw new Refusal("余额不足");
        }
        JSONObject privateMoney = VirtualActions.accountOf(sellerId, store);
        if (virtual > privateMoney.optDouble("usable") + 0.005) {
            throw new Refusal("私房钱不足");
        }
        JSONObject coupon = pay.optString("coupon_id").isEmpty() ? null : CouponActions.usable(store, sellerId, pay.optString("coupon_id"), sum);
        if (coupon == null && !pay.optString("coupon_id").isEmpty()) {
            throw new Refusal("优惠券不可用");
        }
        double payable = sum + freight + tax;
        double left = payable - (coupon == null ? 0 : GoodsActions.seedFind(store, "goods_coupons", "content_Id", coupon.optString("content_id")).optDouble("amount"));
        if (balance + virtual > Math.max(0, left) + 0.005) {
            throw new Refusal("支付金额超过订单金额");
        }
        long id = store.nextId("order");
        String orderNo = "P" + id;
        if (coupon != null) {
            coupon.put("order_no", orderNo);
        }
        double due = cents(Math.max(0, left - balance - virtual));
        JSONObject kept = new JSONObject(order.toString()).put("order_no", orderNo).put("pay_orderId", "PAY" + id)
                .put("seller_id", sellerId).put("status", 1).put("pay_status", 0).put("distribution_status", 0)
                .put("goods_amount", cents(sum)).put("zgoods_cost_amount", cents(sum)).put("payable_freight", cents(freight))
                .put("payable_amount", cents(payable)).put("real_amount", due).put("order_amount", due)
                .put("goods", goods).put("pay", pay).put("integral_used", points)
                .put("invoice_list", call.json.optJSONArray("invoice_list") == null ? new JSONArray() : call.json.optJSONArray("invoice_list"))
                .put("create_time", System.currentTimeMillis());
        spend(store, kept, 1);
        store.list("orders").put(kept);
        OrderPayActions.settle(kept);
        return new JSONObject().put("orderNo", orderNo).put("pay_orderId", "PAY" + id);
    }

    /**
     * Takes what a purchase uses from the seller (way 1), or gives it back (way -1, as a cancelled
     * purchase does): its points, its private money, and its balance from his wallet's accounts in turn
     * (what each gave is kept on the order, "balance_from"), counted as his used balance.
     */
    static void spend(Store store, JSONObject order, int way) throws Exception {
        String sellerId = order.optString("seller_id");
        JSONObject seller = store.seller(sellerId);
        seller.put("integral", LuckyDrawActions.integral(store, seller) - way * order.optInt("integral_used"));
        JSONObject pay = order.optJSONObject("pay");
        double virtual = pay == null ? 0 : money(pay.opt("virtual_amount"));
        JSONObject privateMoney = VirtualActions.accountOf(sellerId, store);
        privateMoney.put("usable", cents(privateMoney.optDouble("usable") - way * virtual))
                .put("used", cents(privateMoney.optDouble("used") + way * virtual));
        double balance = pay == null ? 0 : money(pay.opt("new_balance"));
        JSONObject from = way > 0 ? new JSONObject() : order.optJSONObject("balance_from");
        if (balance == 0 || from == null) {
            return;
        }
        JSONObject wallet = MySelfActions.walletOf(store, sellerId);
        for (String account : BALANCE) {
            double part = way > 0 ? Math.min(balance, wallet.optDouble(account, 0)) : from.optDouble(account, 0);
            balance = cents(balance - part);
            wallet.put(account, cents(wallet.optDouble(account, 0) - way * part));
            from.put(account, part);
        }
        wallet.put("used_balance", cents(wallet.optDouble("used_balance", 0) + way * money(pay.opt("new_balance"))));
        order.put("balance_from", from);
    }

    /** How many of a product the kept orders not cancelled (status 3) hold. */
    private static int sold(Store store, String productId) throws Exception {
        int sold = 0;
        JSONArray orders = store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONArray goods = orders.getJSONObject(i).optInt("status") == 3 ? null : orders.getJSONObject(i).optJSONArray("goods");
            for (int j = 0; goods != null && j < goods.length(); j++) {
                if (goods.getJSONObject(j).optString("product_id").equals(productId)) {
                    sold += (int) Math.round(money(goods.getJSONObject(j).opt("goods_nums")));
                }
            }
        }
        return sold;
    }
}
