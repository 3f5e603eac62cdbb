// The backend stand-in (stubs/backend, see BackendServer): the seller's own payments online.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What a seller pays online for himself: the VIP membership (its types from the seed's
 * "vip_types", orders kept in "vip_orders"), the channels he can pay with (the seed's
 * "online_pay_channels", and the lenders' instalment plans for a purchase) and the data each
 * channel's payment SDK or page starts from (kept in "pay_trades"). The payer never completes a
 * payment here: the SDKs answer unpaid, and the bank's pages are the stand-in's.
 */
final class PayActions {

    private PayActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "get_vip_type_list", PayActions::vipTypes);
        actions.action("sellerAction", "add_pay_info", PayActions::vipOrder);
        actions.action("AliTransferAction", "get_paychannel_info", PayActions::channels);
        actions.action("sellerAction", "get_pay_info_json", PayActions::payInfo);
    }

    private static JSONObject seed(Store store, String name) throws Refusal {
        JSONObject value = store.seed.optJSONObject(name);
        if (value == null) {
            throw new Refusal("暂无数据");
        }
        return value;
    }

    /** {seller_id}: VipTypeResponse.Data {TITLE_IMG, VIP_NOTE ("first$second"), VIP_TYPE [{Id, name, price, original_price}]}. */
    static Object vipTypes(Call call, Store store) throws Exception {
        call.need("seller_id", "请先登录");
        return seed(store, "vip_types");
    }

    /** {seller_id, vip_type, r_amount}: an order for the membership at its price, waiting for payment; its number. */
    static Object vipOrder(Call call, Store store) throws Exception {
        String seller = call.need("seller_id", "请先登录");
        JSONArray types = seed(store, "vip_types").getJSONArray("VIP_TYPE");
        JSONObject type = null;
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).optString("Id").equals(call.str("vip_type"))) {
                type = types.getJSONObject(i);
            }
        }
        if (type == null) {
            throw new Refusal("请选择会员类型");
        }
        if (Math.abs(type.getDouble("price") - call.json.optDouble("r_amount", -1)) > 0.001) {
            throw new Refusal("会员价格已变动，请重新选择");
        }
        String payId = "VIP" + store.nextId("vip_order");
        store.list("vip_orders").put(new JSONObject().put("pay_id", payId).put("seller_id", seller)
                .put("vip_type", type.getString("Id")).put("amount", type.getDouble("price")).put("paid", false));
        return payId;
    }

    /**
     * {ordertype, seller_id}: PayChannelResponse.Data {notice, PayChannels [{payment_id, name, isRecommend, notice}]}:
     * a purchase of mall goods (ordertype 0) may be paid by the lenders' instalments too (InstallmentActions).
     */
    static Object channels(Call call, Store store) throws Exception {
        call.need("seller_id", "请先登录");
        JSONObject channels = new JSONObject(seed(store, "online_pay_channels").toString());
        JSONArray plans = store.seed.optJSONArray("installment_plans");
        for (int i = 0; "0".equals(call.str("ordertype")) && plans != null && i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            channels.getJSONArray("PayChannels").put(new JSONObject().put("payment_id", plan.optInt("payment_id"))
                    .put("name", plan.optString("name")).put("isRecommend", 0).put("notice", plan.optString("notice")));
        }
        return channels;
    }

    /** {pay_id, payment_id, seller_id}: what the channel's payment of the membership order starts from ({@link #start}). */
    static Object payInfo(Call call, Store store) throws Exception {
        JSONObject order = store.find("vip_orders", "pay_id", call.need("pay_id", "订单号不能为空"));
        if (order == null) {
            throw new Refusal("订单不存在");
        }
        if (order.optBoolean("paid")) {
            throw new Refusal("订单已支付");
        }
        return start(store, order.getString("pay_id"), order.getString("seller_id"), "会员", order.getString("amount"), call.str("payment_id"));
    }

    /**
     * What a payment of the amount through the channel starts from, as JSON text: the WeChat prepay
     * (9), the Alipay order (7), or the bank's pay page with its success and back pages (16, 17).
     * The payment is kept in "pay_trades" (its pay_id, the channel, unpaid).
     */
    static String start(Store store, String payId, String sellerId, String subject, String amount, String payment) throws Exception {
        String tradeNo = "PT" + store.nextId("pay_trade");
        JSONObject data = new JSONObject().put("out_trade_no", tradeNo).put("seller_id", sellerId)
                .put("subject", subject).put("body", subject).put("total_fee", amount);
        if ("9".equals(payment)) {
            data.put("appid", "wx-stand-in").put("partnerid", "1900000001").put("prepayid", "wx" + tradeNo)
                    .put("noncestr", tradeNo).put("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .put("mpackage", "Sign=WXPay").put("sign", Integer.toHexString(data.toString().hashCode()));
        } else if ("7".equals(payment)) {
            data.put("_input_charset", "utf-8").put("partner", "2088000000000001").put("payment_type", "1")
                    .put("service", "mobile.securitypay.pay").put("notify_url", "https://pay.shop.example/notify")
                    .put("sign_type", "RSA").put("sign", Integer.toHexString(data.toString().hashCode()));
        } else if ("16".equals(payment) || "17".equals(payment)) {
            String base = System.getProperty("backend.url") + "/bankpay/";
            data.put("yeepayurl", base + "pay?trade=" + tradeNo).put("yeesuccessurl", base + "success")
                    .put("yeewebbackurl", base + "back");
        } else {
            throw new Refusal("不支持的支付方式");
        }
        store.list("pay_trades").put(new JSONObject().put("trade_no", tradeNo).put("pay_id", payId)
                .put("payment_id", payment).put("amount", amount).put("state", "unpaid"));
        return data.toString();
    }
}
