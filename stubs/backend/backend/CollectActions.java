// The backend stand-in (stubs/backend, see BackendServer): the cashier's collections without goods.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * The first cashier's collections (kept in "offline_orders"): an amount the seller took in cash or
 * by card, or one the customer pays by scanning the order's code or the seller scans the customer's
 * pay code for (which waits for him; the stand-in never sees him pay; a payment withdrawn is state
 * 2), the seller's payment code with his takings, the Huabei instalment
 * plans (from the seed's "hb_stages") and Alipay trades of an instalment payment (kept in
 * "alipay_trades", waiting for the payer).
 */
final class CollectActions {

    /** Offline order states: waiting for the customer's payment, paid. */
    static final int WAITING = 0;
    static final int PAID = 1;

    private CollectActions() {
    }

    static void register(Actions actions) {
        actions.action("OrderAction", "set_order_offlinepay", CollectActions::collect);
        actions.action("OrderAction", "get_order_qrcode", CollectActions::orderCode);
        actions.action("RewardTaskAction", "payment_code", CollectActions::paymentCode);
        actions.action("RetailAction", "get_hb_stage", CollectActions::stages);
        actions.action("AliPayAction", "precreate", CollectActions::alipayTrade);
        actions.action("AliPayAction", "barcode", CollectActions::alipayTrade);
    }

    private static BigDecimal amount(Call call, String key) throws Refusal {
        BigDecimal amount = new BigDecimal(call.str(key).isEmpty() ? "0" : call.str(key));
        if (amount.signum() <= 0) {
            throw new Refusal("收款金额需大于0");
        }
        return amount;
    }

    static JSONObject offlineOrder(Call call, Store store, int state) throws Exception {
        JSONObject order = new JSONObject().put("order_no", "SK" + store.nextId("offline_order"))
                .put("seller_id", call.need("seller_id", "请先登录")).put("amount", amount(call, "amount").doubleValue())
                .put("time", System.currentTimeMillis()).put("state", state);
        for (String key : new String[]{"goods_info", "sales_man", "order_source", "note", "source_order_no", "pay_type", "store_id", "sec_merchant_id"}) {
            order.put(key, call.str(key));
        }
        store.list("offline_orders").put(order);
        return order;
    }

    /**
     * {seller_id, goods_info, amount, sales_man, order_source, note, source_order_no, pay_type (3
     * cash, 4 card), store_id, sec_merchant_id}: the amount taken at the counter, paid; the order
     * number.
     */
    static Object collect(Call call, Store store) throws Exception {
        return offlineOrder(call, store, PAID).getString("order_no");
    }

    /**
     * The scan screen's payment of an amount without order {seller_id, amount, paycode,
     * paydetail[{paytype}]}: kept as an order of its own, as cash and card keep theirs, waiting for
     * the payer ("WP"), as the other scan payments do.
     */
    static Object scanned(Call call, Store store) throws Exception {
        JSONArray detail = call.json.optJSONArray("paydetail");
        offlineOrder(call, store, WAITING).put("pay_type", detail == null ? "" : detail.optJSONObject(0).optString("paytype"))
                .put("paycode", call.str("paycode"));
        return new JSONObject().put("message_code", "WP").put("message_desc", "等待用户付款");
    }

    /** {seller_id, paytype}: the seller's last amount without order taken by scan with that pay type. */
    static JSONObject lastScanned(Call call, Store store) throws Exception {
        JSONArray orders = store.list("offline_orders");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (order.has("paycode") && order.optString("seller_id").equals(call.str("seller_id"))
                    && order.optString("pay_type").equals(call.str("paytype"))) {
                return order;
            }
        }
        throw new Refusal("订单不存在");
    }

    /** The same fields with pay_type 20 (WeChat) or 21 (Alipay): {codeUrl} the customer scans to pay. */
    static Object orderCode(Call call, Store store) throws Exception {
        JSONObject order = offlineOrder(call, store, WAITING);
        return new JSONObject().put("codeUrl", "https://pay.shop.example/order?no=" + order.getString("order_no")
                + "&type=" + call.str("pay_type"));
    }

    /**
     * {seller_id, store_id, sec_merchant_id}: the seller's payment code, and the count and sum of
     * what he collected today and this month.
     */
    static Object paymentCode(Call call, Store store) throws Exception {
        String seller = call.need("seller_id", "请先登录");
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        BigDecimal dayAmount = BigDecimal.ZERO;
        BigDecimal monthAmount = BigDecimal.ZERO;
        int dayCount = 0;
        int monthCount = 0;
        JSONArray orders = store.list("offline_orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (!order.optString("seller_id").equals(seller) || order.optInt("state") != PAID) {
                continue;
            }
            day.setTimeInMillis(order.optLong("time"));
            if (day.get(Calendar.YEAR) != now.get(Calendar.YEAR) || day.get(Calendar.MONTH) != now.get(Calendar.MONTH)) {
                continue;
            }
            BigDecimal amount = new BigDecimal(order.optString("amount"));
            monthAmount = monthAmount.add(amount);
            monthCount++;
            if (day.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
                dayAmount = dayAmount.add(amount);
                dayCount++;
            }
        }
        return new JSONObject().put("payment_code_url", "https://pay.shop.example/seller?id=" + seller)
                .put("day_amount", dayAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString())
                .put("month_amount", monthAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString())
                .put("day_count", String.valueOf(dayCount)).put("month_count", String.valueOf(monthCount));
    }

    /** The Huabei instalment plans {num, rate (percent of the amount)}. */
    static Object stages(Call call, Store store) throws Exception {
        JSONArray stages = store.seed.optJSONArray("hb_stages");
        if (stages == null || stages.length() == 0) {
            throw new Refusal("暂无可用分期");
        }
        return stages;
    }

    /**
     * {seller_id, shopid, total_amount, subject, payclientid, [stage, totalamount], [auth_code]}: an
     * Alipay trade of the amount, in the plan's stages: precreate answers the code the payer scans,
     * barcode takes the payer's code; both wait for the payer.
     */
    static Object alipayTrade(Call call, Store store) throws Exception {
        BigDecimal amount = amount(call, "total_amount");
        boolean barcode = "barcode".equals(call.str("AliPayAction"));
        String code = barcode ? call.need("auth_code", "请扫描付款码") : "";
        String tradeNo = "ZFB" + store.nextId("alipay_trade");
        store.list("alipay_trades").put(new JSONObject().put("trade_no", tradeNo).put("seller_id", call.str("seller_id"))
                .put("shopid", call.str("shopid")).put("total_amount", amount.doubleValue()).put("subject", call.str("subject"))
                .put("stage", call.str("stage")).put("totalamount", call.str("totalamount"))
                .put("auth_code", code).put("state", "WAIT_BUYER_PAY"));
        return barcode ? tradeNo : "https://qr.pay.example/trade/" + tradeNo;
    }
}
