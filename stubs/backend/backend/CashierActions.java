// The backend stand-in (stubs/backend, see BackendServer): the shop cashier (elvelin's cashier v2).
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * The shop's sale orders (kept in "sale_orders") and their payments, the goods, gift codes, member
 * coupons and e-coupons a sale uses, member cards bound to mobiles, and red envelope codes. What
 * only the backend knows comes from the seed: the pay channels, goods (their stock, less what sales
 * took out: checkStock), gift codes, members and their coupons, e-coupons handed out to mobiles,
 * and the red envelopes customers took. A payment by a channel that settles at the counter
 * (isCombine "1": cash, card, ...) is paid at once; one the payer makes in his own app (scan,
 * stage) waits for him, and the stand-in never sees him pay.
 */
final class CashierActions {

    /** Order states: held, waiting for payment, paid, cancelled. */
    static final String HELD = "0";
    static final String TO_PAY = "9";
    static final String DONE = "3";
    static final String CANCELLED = "4";

    /** Payment line states, as get_retailorder_paystate answers them. */
    static final int PAYING = 0;
    static final int PAID = 1;
    static final int FAILED = 2;

    private CashierActions() {
    }

    static void register(Actions actions) {
        actions.action("RetailAction", "get_salegoods", CashierActions::goods);
        actions.action("RetailAction", "get_salegoods_card", CashierActions::giftCode);
        actions.action("RetailAction", "set_shopsaleorder", CashierActions::saveOrder);
        actions.action("RetailAction", "get_shopsaleorder", CashierActions::orders);
        actions.action("RetailAction", "get_saleorderdetail", CashierActions::orderDetail);
        actions.action("RetailAction", "set_shopsaleordercancel", CashierActions::cancelOrder);
        actions.action("RetailAction", "get_paychannel", CashierActions::payChannels);
        actions.action("RetailAction", "get_orderpayinfo", CashierActions::paymentInfo);
        actions.action("RetailAction", "set_shopsaleorderpayed", CashierActions::pay);
        actions.action("RetailAction", "get_retailorder_paystate", CashierActions::payState);
        actions.action("RetailAction", "set_retailorder_paycancel", CashierActions::cancelPayment);
        actions.action("RewardTaskAction", "cash_or_credit_card_payment", CashierActions::payOffline);
        actions.action("AccountAction", "get_coupon", CashierActions::coupons);
        actions.action("AccountAction", "get_ecoupon", CashierActions::ecoupons);
        actions.action("AccountAction", "get_elcc_mob", CashierActions::ecouponsOfMobile);
        actions.action("AccountAction", "set_elcc_exchange", CashierActions::takeEcoupons);
        actions.action("AccountAction", "get_mber_usedid", CashierActions::accountChecked);
        actions.action("RewardTaskAction", "send_code", CashierActions::bindCode);
        actions.action("RewardTaskAction", "bind_card", CashierActions::bindCard);
        actions.action("RedEpAction", "get_redep_code", CashierActions::redEnvelopeCodes);
        actions.action("RedEpAction", "get_redep_r", CashierActions::redEnvelopeReceptions);
    }

    private static JSONArray seed(Store store, String name) {
        JSONArray list = store.seed.optJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    private static JSONObject seedFind(Store store, String name, String field, String value) throws JSONException {
        JSONArray list = seed(store, name);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(field).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static BigDecimal money(Object value) {
        if (value == null || value == JSONObject.NULL || value.toString().trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.toString().trim());
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A sale goods line as ProductEntity reads it, with what of it is left in the storage. */
    private static JSONObject product(Store store, JSONObject goods, int count) throws JSONException {
        return new JSONObject().put("goodsid", goods.optString("goodsid")).put("goodsname", goods.optString("goodsname"))
                .put("img", goods.optString("img")).put("lotnumber", goods.optString("lotnumber"))
                .put("lotname", goods.optString("lotname")).put("price", goods.optDouble("price", 0))
                .put("saleprice", goods.optDouble("price", 0)).put("singleprice", goods.optDouble("singleprice", 0))
                .put("goodscount", goods.optInt("stock") - taken(store, goods.optString("goodsid"), "", new java.util.HashSet<>()))
                .put("type", goods.optInt("type")).put("count", count);
    }

    /**
     * The pieces of the goods that the sales other than this order took out of the storage (orders
     * saved for payment or paid: not held, not cancelled), their serials put into sold.
     */
    private static int taken(Store store, String goodsId, String orderId, java.util.Set<String> sold) throws JSONException {
        int taken = 0;
        JSONArray orders = store.list("sale_orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            boolean sale = !HELD.equals(order.optString("state")) && !CANCELLED.equals(order.optString("state"))
                    && !order.optString("orderid").equals(orderId);
            JSONArray goods = sale ? order.optJSONArray("goods") : null;
            for (int j = 0; goods != null && j < goods.length(); j++) {
                if (goods.getJSONObject(j).optString("goodsid").equals(goodsId)) {
                    taken += goods.getJSONObject(j).optInt("count");
                    sold.add(goods.getJSONObject(j).optString("imei"));
                }
            }
        }
        return taken;
    }

    /** A sale's goods the stand-in keeps must be left in the storage: their pieces, and each serial unsold. */
    private static void checkStock(Store store, JSONArray goods, String orderId) throws Exception {
        java.util.Map<String, Integer> pieces = new java.util.HashMap<>();
        for (int i = 0; i < goods.length(); i++) {
            JSONObject line = goods.getJSONObject(i);
            JSONObject item = seedFind(store, "goods", "goodsid", line.optString("goodsid"));
            if (item == null) {
                continue;
            }
            java.util.Set<String> sold = new java.util.HashSet<>();
            int count = pieces.merge(item.optString("goodsid"), line.optInt("count"), Integer::sum);
            if (count + taken(store, item.optString("goodsid"), orderId, sold) > item.optInt("stock")) {
                throw new Refusal("库存不足：" + item.optString("goodsname"));
            }
            if (!line.optString("imei").isEmpty() && sold.contains(line.optString("imei"))) {
                throw new Refusal("串码已售出：" + line.optString("imei"));
            }
        }
    }

    /**
     * {imeisn, shopkeeperid, storageid}: the goods the scanned code names, a serial number (imei)
     * of one piece of type-1 goods not sold yet or the barcode of others; several goods can share a barcode.
     */
    static Object goods(Call call, Store store) throws Exception {
        String code = call.need("imeisn", "请输入商品码");
        JSONArray found = new JSONArray();
        JSONArray goods = seed(store, "goods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            JSONArray imeis = item.optJSONArray("imeis");
            java.util.Set<String> sold = new java.util.HashSet<>();
            taken(store, item.optString("goodsid"), "", sold);
            for (int j = 0; imeis != null && j < imeis.length(); j++) {
                if (imeis.optString(j).equals(code) && !sold.contains(code)) {
                    found.put(product(store, item, 1));
                }
            }
            if (item.optString("barcode").equals(code)) {
                found.put(product(store, item, 1));
            }
        }
        if (found.length() == 0) {
            throw new Refusal("未找到该商品");
        }
        return found;
    }

    /**
     * {code, shop, storage}: what a gift code gives, CouponMemberGoodsEntity {coupon, member, goods};
     * a code is given once.
     */
    static Object giftCode(Call call, Store store) throws Exception {
        String code = call.need("code", "请输入赠品码");
        JSONObject gift = seedFind(store, "gift_codes", "code", code);
        if (gift == null) {
            throw new Refusal("赠品码不存在");
        }
        if (store.find("used_coupons", "card_code", gift.optJSONObject("coupon").optString("card_code")) != null) {
            throw new Refusal("赠品码已使用");
        }
        JSONObject goods = seedFind(store, "goods", "goodsid", gift.optString("goodsid"));
        JSONArray lines = new JSONArray();
        if (goods != null) {
            lines.put(product(store, goods, 1));
        }
        return new JSONObject().put("coupon", gift.optJSONObject("coupon"))
                .put("member", new JSONObject().put("card", gift.optString("card"))).put("goods", lines);
    }

    /**
     * The sale order as OrderResponse.Data reads it; showqr asks the member to confirm the account
     * that pays first.
     */
    private static JSONObject orderReply(JSONObject order) throws JSONException {
        return new JSONObject().put("orderid", order.optString("orderid")).put("state", order.optString("state")).put("showqr", 0);
    }

    /**
     * {ordersource, orderid, storageid, shopseller, shopkeeperid, shopkeepername, memberid, seller,
     * remark, totalmoney, agiomoney, inceptmoney, acceptmoney, changemoney, score, goods[],
     * [payamount, payments[], usedaccount_id]}: saves the cart as a sale order, a new one for an
     * empty orderid. Without payamount the order is held; with it the order waits for payment of
     * payamount (coupons and e-coupons in payments paid the rest, see checkPayments), or is paid
     * already when it is 0; its goods are taken out of the storage (see checkStock).
     * A member whose account must be confirmed gets a QR code to confirm it first.
     */
    static Object saveOrder(Call call, Store store) throws Exception {
        String shop = call.need("shopkeeperid", "请选择门店");
        JSONArray goods = call.json.optJSONArray("goods");
        if (goods == null || goods.length() == 0) {
            throw new Refusal("购物车为空");
        }
        String memberId = call.str("memberid");
        JSONObject member = memberId.isEmpty() ? null : seedFind(store, "members", "card", memberId);
        if (member != null && member.optBoolean("account_check") && call.str("usedaccount_id").isEmpty()) {
            JSONObject check = new JSONObject().put("id", UUID.randomUUID().toString()).put("card", memberId).put("confirmed", false);
            store.list("account_checks").put(check);
            return new JSONObject().put("orderid", call.str("orderid")).put("showqr", 1).put("qr",
                    new JSONObject().put("id", check.optString("id")).put("url", "https://member.shop.example/confirm?id=" + check.optString("id")));
        }
        if (member != null && member.optBoolean("account_check")) {
            JSONObject check = store.find("account_checks", "id", call.str("usedaccount_id"));
            if (check == null || !check.optBoolean("confirmed")) {
                throw new Refusal("会员未确认使用账户");
            }
        }
        JSONArray payments = call.json.optJSONArray("payments") == null ? new JSONArray() : call.json.optJSONArray("payments");
        // a pick-up order handed out (ordersource yng, MallOrderActions.handOut) was paid online
        if (call.json.has("payamount") && !"yng".equals(call.str("ordersource"))) {
            checkPayments(store, memberId, goods, payments, money(call.json.opt("payamount")));
        }
        if (call.json.has("payamount")) {
            checkStock(store, goods, call.str("orderid"));
        }
        JSONObject order = call.str("orderid").isEmpty() ? null : store.find("sale_orders", "orderid", call.str("orderid"));
        if (order == null) {
            order = new JSONObject().put("orderid", "XS" + store.nextId("sale_order")).put("saledate", System.currentTimeMillis())
                    .put("paylines", new JSONArray());
            store.list("sale_orders").put(order);
        } else if (!HELD.equals(order.optString("state")) && !TO_PAY.equals(order.optString("state"))) {
            throw new Refusal("订单已完成或已取消");
        } else if (order.optJSONArray("paylines").length() > 0) {
            throw new Refusal("订单已在收款中");
        }
        for (String key : new String[]{"ordersource", "storageid", "shopseller", "shopkeepername", "memberid", "seller", "remark", "usedaccount_id"}) {
            order.put(key, call.str(key));
        }
        order.put("shopkeeperid", shop);
        for (String key : new String[]{"totalmoney", "agiomoney", "inceptmoney", "acceptmoney", "changemoney", "score"}) {
            order.put(key, money(call.json.opt(key)).doubleValue());
        }
        order.put("goods", goods).put("payments", payments);
        if (call.json.has("payamount")) {
            BigDecimal payAmount = money(call.json.opt("payamount"));
            order.put("payamount", payAmount.doubleValue()).put("state", payAmount.signum() > 0 ? TO_PAY : DONE);
            spend(store, order);
        } else {
            order.put("payamount", money(call.json.opt("acceptmoney")).doubleValue()).put("state", HELD);
        }
        return orderReply(order);
    }

    /** The member's coupon of this code: one of his member coupons or the coupon of a gift code given to him; else null. */
    private static JSONObject memberCoupon(Store store, String card, String code) throws JSONException {
        JSONObject coupon = seedFind(store, "member_coupons", "card_code", code);
        if (coupon != null) {
            return coupon.optString("card").equals(card) ? coupon : null;
        }
        JSONArray gifts = seed(store, "gift_codes");
        for (int i = 0; i < gifts.length(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            if (gift.optJSONObject("coupon") != null && gift.getJSONObject("coupon").optString("card_code").equals(code)) {
                return gift.optString("card").equals(card) ? gift.getJSONObject("coupon") : null;
            }
        }
        return null;
    }

    /** What is left on an e-coupon of a member: its amount less what sales used of it. */
    private static BigDecimal left(Store store, JSONObject ecoupon) throws JSONException {
        BigDecimal left = money(ecoupon.opt("amount"));
        JSONArray uses = store.list("ecoupon_uses");
        for (int j = 0; j < uses.length(); j++) {
            if (uses.getJSONObject(j).optString("cid").equals(ecoupon.optString("cid"))) {
                left = left.subtract(money(uses.getJSONObject(j).opt("amount")));
            }
        }
        return left;
    }

    /**
     * The payments of a sale to be paid: each coupon (type 33) is the member's, unused and usable on the
     * sale now, and takes off what it is worth (card type 6: the whole sale); each e-coupon amount (type
     * 34) is on one of the member's e-coupons, no more than is left on it; with the amount still to pay
     * they cover what the goods come to (sale price by count). Else the order is refused.
     */
    private static void checkPayments(Store store, String card, JSONArray goods, JSONArray payments, BigDecimal payAmount) throws Exception {
        BigDecimal due = BigDecimal.ZERO;
        for (int i = 0; i < goods.length(); i++) {
            due = due.add(money(goods.getJSONObject(i).opt("saleprice")).multiply(BigDecimal.valueOf(goods.getJSONObject(i).optInt("count"))));
        }
        BigDecimal covered = payAmount;
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < payments.length(); i++) {
            JSONObject payment = payments.getJSONObject(i);
            if (payment.optInt("type") == 33) {
                JSONObject coupon = memberCoupon(store, card, payment.optString("id"));
                if (coupon == null) {
                    throw new Refusal("优惠券不属于该会员");
                }
                if (store.find("used_coupons", "card_code", payment.optString("id")) != null) {
                    throw new Refusal("优惠券已使用");
                }
                if (coupon.optLong("begin_time_span") > now || now > coupon.optLong("end_time_span") || due.compareTo(money(coupon.opt("least_cost_yuan"))) < 0) {
                    throw new Refusal("优惠券不可用");
                }
                covered = covered.add(coupon.optInt("card_type_id") == 6 ? due : money(coupon.opt("reduce_cost_yuan")));
            } else if (payment.optInt("type") == 34) {
                JSONObject ecoupon = null;
                JSONArray mine = memberEcoupons(store, card);
                for (int j = 0; j < mine.length(); j++) {
                    ecoupon = mine.getJSONObject(j).optString("cid").equals(payment.optString("id")) ? mine.getJSONObject(j) : ecoupon;
                }
                if (ecoupon == null) {
                    throw new Refusal("电子券不属于该会员");
                }
                if (money(payment.opt("amount")).compareTo(left(store, ecoupon)) > 0) {
                    throw new Refusal("电子券余额不足");
                }
                covered = covered.add(money(payment.opt("amount")));
            }
        }
        if (covered.compareTo(due) < 0) {
            throw new Refusal("支付金额不足");
        }
    }

    /** The coupons (type 33) and e-coupon amounts (type 34) an order's payments use are spent. */
    private static void spend(Store store, JSONObject order) throws JSONException {
        JSONArray payments = order.getJSONArray("payments");
        for (int i = 0; i < payments.length(); i++) {
            JSONObject payment = payments.getJSONObject(i);
            if (payment.optInt("type") == 33) {
                store.list("used_coupons").put(new JSONObject().put("card_code", payment.optString("id")).put("orderid", order.optString("orderid")));
            } else if (payment.optInt("type") == 34) {
                store.list("ecoupon_uses").put(new JSONObject().put("cid", payment.optString("id"))
                        .put("amount", payment.optDouble("amount", 0)).put("orderid", order.optString("orderid")));
            }
        }
    }

    private static JSONObject order(Store store, String orderId) throws Exception {
        JSONObject order = store.find("sale_orders", "orderid", orderId);
        if (order == null) {
            throw new Refusal("订单不存在");
        }
        return order;
    }

    private static int count(JSONObject order) {
        JSONArray goods = order.optJSONArray("goods");
        int count = 0;
        for (int i = 0; goods != null && i < goods.length(); i++) {
            count += goods.optJSONObject(i).optInt("count");
        }
        return count;
    }

    /** The order as OrderDetailEntity reads it: its goods and the payments made. */
    private static JSONObject detail(Store store, JSONObject order) throws JSONException {
        JSONArray detail = new JSONArray();
        JSONArray goods = order.optJSONArray("goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            JSONObject line = goods.getJSONObject(i);
            JSONObject known = seedFind(store, "goods", "goodsid", line.optString("goodsid"));
            detail.put(new JSONObject().put("goodsname", line.optString("goodsname")).put("count", line.optInt("count"))
                    .put("saleprice", line.optDouble("saleprice", 0)).put("img", known == null ? "" : known.optString("img")));
        }
        JSONArray paydetail = new JSONArray();
        JSONArray lines = order.optJSONArray("paylines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            if (line.optInt("state") == PAID) {
                paydetail.put(new JSONObject().put("payname", line.optString("payname")).put("paymoney", line.optDouble("amount", 0)));
            }
        }
        return new JSONObject().put("orderid", order.optString("orderid")).put("state", order.optString("state"))
                .put("ordersource", order.optString("ordersource")).put("saledate", "/Date(" + order.optLong("saledate") + ")/")
                .put("shopkeepername", order.optString("shopkeepername")).put("sellername", order.optString("seller"))
                .put("remark", order.optString("remark")).put("cardno", order.optString("memberid"))
                .put("score", String.valueOf(order.optInt("score"))).put("count", count(order))
                .put("summoney", order.optDouble("totalmoney", 0)).put("agiomoney", order.optDouble("agiomoney", 0))
                .put("acceptmoney", order.optDouble("acceptmoney", 0)).put("detail", detail).put("paydetail", paydetail);
    }

    /**
     * {seller_id, shopkeeperid, orderid, state, imeisn, offset, row, shopseller, getcount}: one page
     * (offset counts pages from 1) of the shop's orders in the state ("" all), newest first, and
     * with getcount the number of orders in each state.
     */
    static Object orders(Call call, Store store) throws Exception {
        String shop = call.need("shopkeeperid", "请选择门店");
        String state = call.str("state");
        int page = Math.max(1, call.json.optInt("offset", 1));
        int rows = Math.max(1, call.json.optInt("row", 10));
        JSONArray all = store.list("sale_orders");
        JSONArray list = new JSONArray();
        JSONObject counts = new JSONObject();
        int matched = 0;
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject order = all.getJSONObject(i);
            if (!order.optString("shopkeeperid").equals(shop)) {
                continue;
            }
            counts.put(order.optString("state"), String.valueOf(Integer.parseInt(counts.optString(order.optString("state"), "0")) + 1));
            if (state.isEmpty() || state.equals(order.optString("state"))) {
                if (matched >= (page - 1) * rows && matched < page * rows) {
                    list.put(detail(store, order));
                }
                matched++;
            }
        }
        JSONObject reply = new JSONObject().put("list", list);
        if (call.json.optInt("getcount") == 1) {
            reply.put("count", counts);
        }
        return reply;
    }

    /** {shopkeeperid, ordersource, seller, orderid}: OrderDetailEntity. */
    static Object orderDetail(Call call, Store store) throws Exception {
        JSONObject order = order(store, call.need("orderid", "订单号不能为空"));
        if (!order.optString("shopkeeperid").equals(call.str("shopkeeperid"))) {
            throw new Refusal("订单不属于当前门店");
        }
        return detail(store, order);
    }

    /** {orderid}: cancels an order nothing has been paid on yet. */
    static Object cancelOrder(Call call, Store store) throws Exception {
        JSONObject order = order(store, call.need("orderid", "订单号不能为空"));
        if (!HELD.equals(order.optString("state")) && !TO_PAY.equals(order.optString("state"))) {
            throw new Refusal("订单已完成或已取消");
        }
        JSONArray lines = order.optJSONArray("paylines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            int lineState = lines.getJSONObject(i).optInt("state");
            if (lineState == PAID || lineState == PAYING) {
                throw new Refusal("订单已有收款，不能取消");
            }
        }
        order.put("state", CANCELLED);
        return null;
    }

    /**
     * {organ, shopkeeperid, [orderid, combine]}: PayChannelEntity {code, name} of the channels the
     * cashier offers; with combine, those an order can pay together (isCombine "1").
     */
    static Object payChannels(Call call, Store store) throws Exception {
        call.need("shopkeeperid", "请选择门店");
        boolean combine = call.json.optInt("combine") == 1;
        JSONArray channels = seed(store, "pay_channels");
        JSONArray reply = new JSONArray();
        for (int i = 0; i < channels.length(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            if (channel.optBoolean("hidden") || combine && !"1".equals(channel.optString("isCombine"))) {
                continue;
            }
            reply.put(new JSONObject().put("code", channel.optString("code")).put("name", channel.optString("name")));
        }
        return reply;
    }

    /** What is still to pay: the amount due less what is paid and what waits for the payer. */
    private static BigDecimal toPay(JSONObject order) {
        BigDecimal toPay = money(order.opt("payamount"));
        JSONArray lines = order.optJSONArray("paylines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            if (line.optInt("state") == PAID || line.optInt("state") == PAYING) {
                toPay = toPay.subtract(money(line.opt("amount")));
            }
        }
        return toPay;
    }

    /**
     * {organ, shopkeeperid, orderid}: OrderPaymentInfoResponse.Data {topayamount, totalamount,
     * payment}: for each channel what it paid (totalamount) and what waits for the payer
     * (payedamount, paying "1"); stage channels carry their credit state and quota.
     */
    static Object paymentInfo(Call call, Store store) throws Exception {
        JSONObject order = order(store, call.need("orderid", "订单号不能为空"));
        JSONArray lines = order.optJSONArray("paylines");
        JSONArray channels = seed(store, "pay_channels");
        JSONArray payment = new JSONArray();
        for (int i = 0; i < channels.length(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            if (channel.optBoolean("hidden") || "B1".equals(channel.optString("code"))) {
                continue;
            }
            BigDecimal paid = BigDecimal.ZERO;
            BigDecimal paying = BigDecimal.ZERO;
            for (int j = 0; lines != null && j < lines.length(); j++) {
                JSONObject line = lines.getJSONObject(j);
                if (line.optString("paytype").equals(channel.optString("code"))) {
                    if (line.optInt("state") == PAID) {
                        paid = paid.add(money(line.opt("amount")));
                    } else if (line.optInt("state") == PAYING) {
                        paying = paying.add(money(line.opt("amount")));
                    }
                }
            }
            payment.put(new JSONObject().put("code", channel.optString("code")).put("name", channel.optString("name"))
                    .put("enable", "1").put("isCombine", channel.optString("isCombine", "0"))
                    .put("quota", channel.optString("quota")).put("creditstatus", channel.optString("creditstatus"))
                    .put("totalamount", text(paid)).put("payedamount", text(paying)).put("paying", paying.signum() > 0 ? "1" : "0"));
        }
        return new JSONObject().put("totalamount", text(money(order.opt("payamount")))).put("topayamount", text(toPay(order)))
                .put("payment", payment);
    }

    private static JSONObject line(JSONObject order, String payType) throws JSONException {
        JSONArray lines = order.optJSONArray("paylines");
        for (int i = lines.length() - 1; i >= 0; i--) {
            if (lines.getJSONObject(i).optString("paytype").equals(payType)) {
                return lines.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * CombinePayReq {orderid, amount, paydetail[{paytype, summoney}], paycode, paychannel, clientip}
     * (and the scan screen's {seller_id, stage, totalamount}): pays the order. Lines of channels
     * that settle at the counter are paid at once (message_code "000000"); others wait for the
     * payer ("WP"). The order is done once nothing is left to pay. The first cashier's scan of an
     * amount without order is kept as an order of its own (CollectActions.scanned).
     */
    static Object pay(Call call, Store store) throws Exception {
        if (call.str("orderid").isEmpty() && !call.str("seller_id").isEmpty()) {
            return CollectActions.scanned(call, store);
        }
        JSONObject order = order(store, call.need("orderid", "订单号不能为空"));
        if (!TO_PAY.equals(order.optString("state"))) {
            throw new Refusal("订单不在待支付状态");
        }
        JSONArray detail = call.json.optJSONArray("paydetail");
        if (detail == null || detail.length() == 0) {
            throw new Refusal("请选择支付方式");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < detail.length(); i++) {
            BigDecimal amount = money(detail.getJSONObject(i).opt("summoney"));
            if (amount.signum() <= 0) {
                throw new Refusal("支付金额需大于0");
            }
            if (seedFind(store, "pay_channels", "code", detail.getJSONObject(i).optString("paytype")) == null) {
                throw new Refusal("不支持的支付方式");
            }
            total = total.add(amount);
        }
        if (total.compareTo(toPay(order)) > 0) {
            throw new Refusal("支付金额超过待付金额");
        }
        boolean waiting = false;
        for (int i = 0; i < detail.length(); i++) {
            JSONObject channel = seedFind(store, "pay_channels", "code", detail.getJSONObject(i).optString("paytype"));
            boolean atCounter = "1".equals(channel.optString("isCombine"));
            waiting |= !atCounter;
            order.getJSONArray("paylines").put(new JSONObject().put("paytype", channel.optString("code"))
                    .put("payname", channel.optString("name")).put("amount", money(detail.getJSONObject(i).opt("summoney")).doubleValue())
                    .put("paycode", call.str("paycode")).put("state", atCounter ? PAID : PAYING));
        }
        if (toPay(order).signum() <= 0 && !waiting) {
            order.put("state", DONE);
        }
        return waiting ? new JSONObject().put("message_code", "WP").put("message_desc", "等待用户付款")
                : new JSONObject().put("message_code", "000000").put("message_desc", "收款成功");
    }

    /**
     * {seller_id, order_no, pay_type}: the cashier took what is left of the order in cash or by
     * card at the counter; the order is done.
     */
    static Object payOffline(Call call, Store store) throws Exception {
        JSONObject order = order(store, call.need("order_no", "订单号不能为空"));
        if (!TO_PAY.equals(order.optString("state"))) {
            throw new Refusal("订单不在待支付状态");
        }
        BigDecimal left = toPay(order);
        if (left.signum() > 0) {
            order.getJSONArray("paylines").put(new JSONObject().put("paytype", call.str("pay_type"))
                    .put("payname", "线下收款").put("amount", left.doubleValue()).put("state", PAID));
        }
        order.put("state", DONE);
        return null;
    }

    /** The order's last payment line by the channel; without an order, the seller's last amount taken by scan with it. */
    private static JSONObject payment(Call call, Store store) throws Exception {
        return call.str("orderid").isEmpty() && !call.str("seller_id").isEmpty() ? CollectActions.lastScanned(call, store)
                : line(order(store, call.need("orderid", "订单号不能为空")), call.str("paytype"));
    }

    /**
     * {seller_id, orderid, paytype}: the state of the order's last payment by the channel; none yet
     * (the payer has not paid in his app) is a payment still waiting.
     */
    static Object payState(Call call, Store store) throws Exception {
        JSONObject line = payment(call, store);
        int state = line == null ? PAYING : line.optInt("state");
        return new JSONObject().put("state", state)
                .put("message", state == PAID ? "收款成功" : state == FAILED ? "收款失败" : "用户尚未付款，请稍候");
    }

    /**
     * {seller_id, orderid, paytype}: withdraws the payment by the channel that waits for the payer;
     * a paid one stays.
     */
    static Object cancelPayment(Call call, Store store) throws Exception {
        JSONObject line = payment(call, store);
        if (line != null && line.optInt("state") == PAID) {
            throw new Refusal("该收款已成功，不能取消");
        }
        if (line != null) {
            line.put("state", FAILED);
        }
        return new JSONObject().put("state", FAILED).put("message", "收款已取消");
    }

    /**
     * {shopkeeperid, cardno, goods[{saleprice, goodsid, count}]}: CouponDataEntity, the member's
     * coupons and his gift codes' coupons valid now, available when the sale reaches their least amount
     * (a gift code's when the sale is the one piece of the gift's goods that the code gives, alone).
     */
    static Object coupons(Call call, Store store) throws Exception {
        String card = call.need("cardno", "请输入会员卡号");
        BigDecimal sale = BigDecimal.ZERO;
        java.util.Set<String> held = new java.util.HashSet<>();
        int pieces = 0;
        JSONArray goods = call.json.optJSONArray("goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            sale = sale.add(money(goods.getJSONObject(i).opt("saleprice")).multiply(BigDecimal.valueOf(goods.getJSONObject(i).optInt("count"))));
            held.add(goods.getJSONObject(i).optString("goodsid"));
            pieces += goods.getJSONObject(i).optInt("count");
        }
        long now = System.currentTimeMillis() / 1000;
        JSONArray available = new JSONArray();
        JSONArray unavailable = new JSONArray();
        JSONArray coupons = new JSONArray(seed(store, "member_coupons").toString());
        JSONArray gifts = seed(store, "gift_codes");
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).optJSONObject("coupon") != null) {
                coupons.put(new JSONObject(gifts.getJSONObject(i).getJSONObject("coupon").toString()).put("card", gifts.getJSONObject(i).optString("card"))
                        .put("goodsid", gifts.getJSONObject(i).optString("goodsid")));
            }
        }
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (!coupon.optString("card").equals(card) || store.find("used_coupons", "card_code", coupon.optString("card_code")) != null) {
                continue;
            }
            // a gift code's coupon (type 6, which the settlement makes pay the whole sale) is for its goods alone
            boolean valid = coupon.optLong("begin_time_span") <= now && now <= coupon.optLong("end_time_span")
                    && (!coupon.has("goodsid") || (pieces == 1 && held.contains(coupon.optString("goodsid"))));
            (valid && sale.compareTo(money(coupon.opt("least_cost_yuan"))) >= 0 ? available : unavailable).put(coupon);
        }
        return new JSONObject().put("available", available).put("unavailable", unavailable);
    }

    /** The member's e-coupons: the seed's and those taken since. */
    private static JSONArray memberEcoupons(Store store, String card) throws JSONException {
        JSONArray mine = new JSONArray();
        JSONArray[] sources = {seed(store, "member_ecoupons"), store.list("member_ecoupons")};
        for (JSONArray source : sources) {
            for (int i = 0; i < source.length(); i++) {
                JSONObject ecoupon = source.getJSONObject(i);
                if (ecoupon.optString("card").equals(card)) {
                    mine.put(ecoupon);
                }
            }
        }
        return mine;
    }

    /** {shopkeeper, cardno}: ECouponListResponse.Data {avail {list}}, the member's e-coupons with what sales left of them. */
    static Object ecoupons(Call call, Store store) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray mine = memberEcoupons(store, call.need("cardno", "请输入会员卡号"));
        for (int i = 0; i < mine.length(); i++) {
            JSONObject ecoupon = new JSONObject(mine.getJSONObject(i).toString());
            BigDecimal left = left(store, ecoupon);
            if (left.signum() > 0) {
                list.put(ecoupon.put("amount", left.doubleValue()));
            }
        }
        return new JSONObject().put("avail", new JSONObject().put("list", list));
    }

    /** {seller_id, mobile}: the e-coupons handed out to the mobile (used 1: taken on a card). */
    static Object ecouponsOfMobile(Call call, Store store) throws Exception {
        String mobile = call.need("mobile", "请输入手机号");
        JSONArray reply = new JSONArray();
        JSONArray logs = seed(store, "ecoupon_logs");
        for (int i = 0; i < logs.length(); i++) {
            JSONObject log = logs.getJSONObject(i);
            if (log.optString("mobile").equals(mobile)) {
                reply.put(new JSONObject(log.toString()).put("used", store.find("member_ecoupons", "logid", log.optString("logid")) == null ? 0 : 1));
            }
        }
        return reply;
    }

    /** {seller_id, memberno, shop, sales, logIds[]}: puts the handed-out e-coupons on the member's card. */
    static Object takeEcoupons(Call call, Store store) throws Exception {
        String card = call.need("memberno", "请先添加会员");
        JSONArray ids = call.json.optJSONArray("logIds");
        if (ids == null || ids.length() == 0) {
            throw new Refusal("请选择电子券");
        }
        for (int i = 0; i < ids.length(); i++) {
            JSONObject log = seedFind(store, "ecoupon_logs", "logid", ids.optString(i));
            if (log == null) {
                throw new Refusal("电子券不存在");
            }
            if (store.find("member_ecoupons", "logid", log.optString("logid")) != null) {
                throw new Refusal("电子券已领取");
            }
        }
        for (int i = 0; i < ids.length(); i++) {
            JSONObject log = seedFind(store, "ecoupon_logs", "logid", ids.optString(i));
            store.list("member_ecoupons").put(new JSONObject().put("card", card).put("logid", log.optString("logid"))
                    .put("cid", store.nextId("ecoupon")).put("show_name", log.optString("name"))
                    .put("amount", log.optDouble("amount", 0)).put("totalamount", log.optDouble("amount", 0))
                    .put("begindate", new JSONObject().put("Value", log.optString("time")))
                    .put("closedate", new JSONObject().put("Value", log.optString("closetime"))));
        }
        return null;
    }

    /** {id}: CheckResponse.Data {check}, 1 once the member confirmed the account in his app. */
    static Object accountChecked(Call call, Store store) throws Exception {
        JSONObject check = store.find("account_checks", "id", call.need("id", "参数错误"));
        if (check == null) {
            throw new Refusal("二维码已失效");
        }
        return new JSONObject().put("check", check.optBoolean("confirmed") ? 1 : 0);
    }

    /** {mobile, seller_id}: the code for binding a member card to the mobile. */
    static Object bindCode(Call call, Store store) throws Exception {
        String mobile = call.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal("手机号格式错误");
        }
        store.sendCode("bind", mobile);
        return "验证码已发送";
    }

    /** {card_code, check_code, mobile}: binds the member card to the mobile the code went to. */
    static Object bindCard(Call call, Store store) throws Exception {
        String card = call.need("card_code", "会员卡号不能为空");
        String mobile = call.need("mobile", "请输入手机号");
        store.checkCode("bind", mobile, call.str("check_code"), true);
        JSONObject bound = store.find("member_binds", "card", card);
        if (bound != null) {
            throw new Refusal("该会员卡已绑定");
        }
        store.list("member_binds").put(new JSONObject().put("card", card).put("mobile", mobile));
        return "绑定成功";
    }

    /**
     * RedEnvelopeReq {dxm_seller, vals[]}: five codes for each value (yuan), each a QR code a
     * customer scans once to take one red envelope.
     */
    static Object redEnvelopeCodes(Call call, Store store) throws Exception {
        String seller = call.need("dxm_seller", "用户不存在");
        JSONArray values = call.json.optJSONArray("vals");
        if (values == null || values.length() == 0) {
            throw new Refusal("请选择红包金额");
        }
        JSONArray codes = new JSONArray();
        for (int i = 0; i < values.length(); i++) {
            int value = values.optInt(i);
            if (value <= 0) {
                throw new Refusal("红包金额错误");
            }
            for (int n = 0; n < 5; n++) {
                String id = UUID.randomUUID().toString();
                JSONObject code = new JSONObject().put("id", id).put("value", value)
                        .put("url", "https://redep.shop.example/take?code=" + id);
                store.list("redep_codes").put(new JSONObject(code.toString()).put("dxm", seller));
                codes.put(code);
            }
        }
        return codes;
    }

    /**
     * {offset, rows, dxm}: a page (offset from 1) of the red envelopes customers took from the
     * seller's codes (the seed's and the kept "redep_receptions" that name him as dxm).
     */
    static Object redEnvelopeReceptions(Call call, Store store) throws Exception {
        String seller = call.need("dxm", "用户不存在");
        int page = Math.max(1, Integer.parseInt(call.str("offset").isEmpty() ? "1" : call.str("offset")));
        int rows = Math.max(1, Integer.parseInt(call.str("rows").isEmpty() ? "10" : call.str("rows")));
        java.util.List<JSONObject> taken = store.owned("redep_receptions", "dxm", seller);
        return new JSONArray(taken.subList(Math.min(taken.size(), (page - 1) * rows), Math.min(taken.size(), page * rows)));
    }
}
