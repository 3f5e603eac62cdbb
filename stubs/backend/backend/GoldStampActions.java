// The backend stand-in (stubs/backend, see BackendServer): gold tickets and their trades between sellers.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gold tickets ("goldstamps", kept as the backend issues them: goldSpId, seller_id, amount, totalamount
 * (the order sum it needs), begin and end in ms, used) and their trades ("goldstamp_orders"): the owner
 * offers a ticket to another seller for a price, less the charge of the seed's rules
 * ("goldstamp_payinfo"); the buyer pays or cancels. A ticket in an open trade is frozen; an expired or
 * used one is invalid. Trade states: 1 waiting for payment, 2 paid, 3 cancelled. The buyer pays a trade
 * through the pay screen's channels (PayActions.start); the payment is outside and stays unpaid.
 */
final class GoldStampActions {

    private static final int PAGE = 10;

    private GoldStampActions() {
    }

    static void register(Actions actions) {
        actions.action("GoldStampAction", "get_goldstamp", GoldStampActions::tickets);
        actions.action("GoldStampAction", "get_goldstamp_payinfo", (call, store) -> store.seed.getJSONObject("goldstamp_payinfo"));
        actions.action("GoldStampAction", "get_simple_seller", GoldStampActions::simpleSeller);
        actions.action("GoldStampAction", "set_goldstamp_pay", GoldStampActions::offer);
        actions.action("GoldStampAction", "get_goldsporder_buyerinfo", GoldStampActions::buyerInfo);
        actions.action("GoldStampAction", "cancle_goldsporder", GoldStampActions::cancel);
        actions.action("GoldStampAction", "get_goldsporder_info", GoldStampActions::orderInfo);
        actions.action("GoldStampAction", "get_goldstamp_orders", GoldStampActions::orders);
        actions.action("GoldStampAction", "get_goldsporder_payinfo", GoldStampActions::payInfo);
    }

    private static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    /** The open trade (state 1) of the ticket, else null. */
    private static JSONObject openOrder(Store store, long ticketId) throws Exception {
        JSONArray orders = store.list("goldstamp_orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.optLong("goldSpId") == ticketId && order.optInt("state") == 1) {
                return order;
            }
        }
        return null;
    }

    static JSONObject ticket(Store store, long ticketId) throws Exception {
        JSONArray tickets = store.list("goldstamps");
        for (int i = 0; i < tickets.length(); i++) {
            if (tickets.getJSONObject(i).optLong("goldSpId") == ticketId) {
                return tickets.getJSONObject(i);
            }
        }
        throw new Refusal("金券不存在");
    }

    /** 0 usable, 1 frozen in a trade, 2 invalid (expired or used) for the seller; -1 not his. */
    static int kind(Store store, JSONObject ticket, String sellerId) throws Exception {
        JSONObject order = openOrder(store, ticket.optLong("goldSpId"));
        if (order != null && (order.optString("seller_id").equals(sellerId) || order.optString("buyer_id").equals(sellerId))) {
            return 1;
        }
        if (!ticket.optString("seller_id").equals(sellerId)) {
            return -1;
        }
        return ticket.optBoolean("used") || ticket.optLong("end") < System.currentTimeMillis() ? 2 : 0;
    }

    /** What the seller's usable gold tickets are worth together (his wallet's 金券). */
    static double usable(Store store, String sellerId) throws Exception {
        double worth = 0;
        JSONArray tickets = store.list("goldstamps");
        for (int i = 0; i < tickets.length(); i++) {
            if (kind(store, tickets.getJSONObject(i), sellerId) == 0) {
                worth += tickets.getJSONObject(i).optDouble("amount", 0);
            }
        }
        return worth;
    }

    /** The ticket as the lists show it: state 1 when the seller can act on it (offer it, pay for it). */
    private static JSONObject shown(Store store, JSONObject ticket, int kind, String sellerId) throws Exception {
        JSONObject order = openOrder(store, ticket.optLong("goldSpId"));
        boolean buyer = order != null && order.optString("buyer_id").equals(sellerId);
        String text = kind == 0 ? "转让" : kind == 1 ? (buyer ? "去付款" : "待付款") : ticket.optBoolean("used") ? "已使用" : "已过期";
        return new JSONObject().put("goldSpId", ticket.optLong("goldSpId")).put("amount", ticket.optDouble("amount"))
                .put("totalamount", ticket.optString("totalamount")).put("beginDt", date(ticket.optLong("begin")))
                .put("endDt", date(ticket.optLong("end"))).put("state", kind == 0 || buyer ? 1 : 0).put("btn_txt", text);
    }

    /**
     * {seller_id, goldStampId, goldStamp_type}: the seller's tickets of the type (0 usable, 1 frozen, 2
     * invalid, 3 usable for an order), ten after goldStampId, with the count of each type and the
     * seed's explanation.
     */
    static Object tickets(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        int type = Integer.parseInt(call.str("goldStamp_type").isEmpty() ? "0" : call.str("goldStamp_type"));
        long after = call.str("goldStampId").isEmpty() ? 0 : Long.parseLong(call.str("goldStampId"));
        int[] counts = new int[3];
        JSONArray page = new JSONArray();
        JSONArray tickets = store.list("goldstamps");
        for (int i = 0; i < tickets.length(); i++) {
            JSONObject ticket = tickets.getJSONObject(i);
            int kind = kind(store, ticket, sellerId);
            if (kind < 0) {
                continue;
            }
            counts[kind]++;
            if (kind == (type == 3 ? 0 : type) && ticket.optLong("goldSpId") > after && page.length() < PAGE) {
                page.put(shown(store, ticket, kind, sellerId));
            }
        }
        JSONObject numbers = new JSONObject().put("BindGoldStamps", counts[0]).put("FrozenGoldStamps", counts[1])
                .put("InvaildGoldStamps", counts[2]);
        return new JSONObject().put("goldStampTypeNum", numbers).put("goldstamps", page)
                .put("illus", store.seed.optString("goldstamp_illus"));
    }

    /** {seller_id, get_mobile}: the registered seller with this mobile, to trade with (not oneself). */
    static Object simpleSeller(Call call, Store store) throws Exception {
        JSONObject other = store.find("sellers", "mobile", call.need("get_mobile", "请输入手机号"));
        if (other == null) {
            throw new Refusal("该手机号未注册");
        }
        if (other.optString("seller_id").equals(call.str("seller_id"))) {
            throw new Refusal("不能转让给自己");
        }
        return new JSONObject().put("get_sellerId", other.optLong("seller_id"))
                .put("nick_name", other.optString("seller_name", other.optString("mobile")));
    }

    /**
     * {seller_id, goldStampId, buyerId, orderamount, charge, payamount, buyer_mobile}: the owner offers a
     * usable ticket to the buyer for payamount; the charge is reckoned by the seed's rules (a
     * percentage, at least the minimum) and the owner gets the rest.
     */
    static Object offer(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject ticket = ticket(store, Long.parseLong(call.need("goldStampId", "金券不存在")));
        if (kind(store, ticket, sellerId) != 0) {
            throw new Refusal("该金券不可转让");
        }
        JSONObject buyer = store.seller(call.need("buyerId", "请输入对方手机号"));
        if (buyer.optString("seller_id").equals(sellerId)) {
            throw new Refusal("不能转让给自己");
        }
        double pay = Double.parseDouble(call.need("payamount", "请输入转让价格"));
        JSONObject rules = store.seed.getJSONObject("goldstamp_payinfo");
        double charge = pay * rules.optDouble("charge_rate") / 100d;
        charge = pay > 0 ? Math.max(charge, rules.optDouble("min_charge")) : rules.optInt("handle_charge") == 1 ? rules.optDouble("min_charge") : 0;
        charge = Math.round(charge * 100) / 100d;
        JSONObject order = new JSONObject().put("orderId", store.nextId("goldstamp_order")).put("goldSpId", ticket.optLong("goldSpId"))
                .put("seller_id", sellerId).put("buyer_id", buyer.optString("seller_id")).put("mobile", call.str("buyer_mobile"))
                .put("pay_amount", pay).put("charge", charge).put("real_amount", Math.round((pay - charge) * 100) / 100d)
                .put("state", 1).put("createtime", System.currentTimeMillis());
        store.list("goldstamp_orders").put(order);
        return null;
    }

    private static JSONObject order(Store store, long orderId) throws Exception {
        JSONArray orders = store.list("goldstamp_orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).optLong("orderId") == orderId) {
                return orders.getJSONObject(i);
            }
        }
        throw new Refusal("订单不存在");
    }

    private static final String[] STATES = {"", "待付款", "已完成", "已取消"};

    /** The trade as the seller sees it: the other side's name and id, sold or bought. */
    private static JSONObject detail(Store store, JSONObject order, String sellerId) throws Exception {
        boolean sold = order.optString("seller_id").equals(sellerId);
        JSONObject other = store.seller(sold ? order.optString("buyer_id") : order.optString("seller_id"));
        return new JSONObject().put("orderId", order.optString("orderId")).put("is_sell", sold ? 1 : 0)
                .put("pay_amount", order.optDouble("pay_amount")).put("charge", order.optDouble("charge"))
                .put("real_amount", order.optDouble("real_amount")).put("mobile", order.optString("mobile"))
                .put("trade_nickname", other.optString("seller_name", other.optString("mobile"))).put("tradeId", other.optString("seller_id"))
                .put("goodname", "金券" + order.optLong("goldSpId")).put("state", order.optInt("state"))
                .put("state_desc", STATES[order.optInt("state")]).put("createtime", date(order.optLong("createtime")))
                .put("pay_type_name", order.optString("pay_type_name")).put("trade_no", order.optString("trade_no"));
    }

    /** {seller_id, goldStampId}: the open trade of the ticket that the seller is to pay. */
    static Object buyerInfo(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = openOrder(store, Long.parseLong(call.need("goldStampId", "金券不存在")));
        if (order == null || !order.optString("buyer_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        return new JSONObject().put("order_detl", detail(store, order, sellerId));
    }

    /** {seller_id, goldstampOrderId}: either side cancels a trade waiting for payment; the ticket is usable again. */
    static Object cancel(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = order(store, Long.parseLong(call.need("goldstampOrderId", "订单不存在")));
        if (!order.optString("seller_id").equals(sellerId) && !order.optString("buyer_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        if (order.optInt("state") != 1) {
            throw new Refusal("订单已" + STATES[order.optInt("state")]);
        }
        order.put("state", 3);
        return null;
    }

    /** {seller_id, goldstampOrderId}: one of the seller's trades with its ticket. */
    static Object orderInfo(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = order(store, Long.parseLong(call.need("goldstampOrderId", "订单不存在")));
        if (!order.optString("seller_id").equals(sellerId) && !order.optString("buyer_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        JSONObject ticket = ticket(store, order.optLong("goldSpId"));
        return new JSONObject().put("goldstamp", shown(store, ticket, 1, sellerId)).put("order_detl", detail(store, order, sellerId));
    }

    /** {seller_id, last_orderId, type}: the seller's trades of the state (0 every state), newest first, ten before last_orderId. */
    static Object orders(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        int type = call.str("type").isEmpty() ? 0 : Integer.parseInt(call.str("type"));
        long before = call.str("last_orderId").isEmpty() ? 0 : Long.parseLong(call.str("last_orderId"));
        JSONArray orders = store.list("goldstamp_orders");
        JSONArray page = new JSONArray();
        for (int i = orders.length() - 1; i >= 0 && page.length() < PAGE; i--) {
            JSONObject order = orders.getJSONObject(i);
            if ((order.optString("seller_id").equals(sellerId) || order.optString("buyer_id").equals(sellerId))
                    && (type == 0 || order.optInt("state") == type) && (before == 0 || order.optLong("orderId") < before)) {
                page.put(new JSONObject().put("orderId", order.optLong("orderId")).put("state", order.optInt("state"))
                        .put("state_desc", STATES[order.optInt("state")]).put("createtime", date(order.optLong("createtime")))
                        .put("pay_amount", String.valueOf(order.optDouble("pay_amount")))
                        .put("goldstamp_amount", String.valueOf(ticket(store, order.optLong("goldSpId")).optDouble("amount"))));
            }
        }
        return page;
    }

    /** {seller_id, goldstampOrderId, payment_id}: what the buyer's payment of a trade waiting for it starts from, for its amount to pay. */
    static Object payInfo(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = order(store, Long.parseLong(call.need("goldstampOrderId", "订单不存在")));
        if (!order.optString("buyer_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        if (order.optInt("state") != 1) {
            throw new Refusal("订单已" + STATES[order.optInt("state")]);
        }
        return PayActions.start(store, "GS" + order.optLong("orderId"), sellerId, "金券" + order.optLong("goldSpId"),
                String.valueOf(order.optDouble("real_amount")), call.str("payment_id"));
    }
}
