// The backend stand-in (stubs/backend, see BackendServer): paying a purchase by instalments.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lenders' instalment plans are the seed's ("installment_plans": payment channel, down payment
 * and monthly rates, how many pieces an instalment order may hold, the lender's pages). A seller's
 * credit with a lender is granted on the lender's activation page, outside the app: kept in
 * "lender_credits" {seller_id, payment_id, limit}. A purchase paid by instalments is applied for
 * and paid on the lender's pages, which are the stand-in's: it stays unpaid here.
 */
final class InstallmentActions {

    private InstallmentActions() {
    }

    static void register(Actions actions) {
        actions.action("InstallmentAction", "check_installment_pay", InstallmentActions::check);
        actions.action("InstallmentAction", "get_homecredit_limit", InstallmentActions::limit);
        actions.action("InstallmentAction", "get_installment_amount", InstallmentActions::amount);
    }

    /** The plan of the payment channel (the first plan when none is named). */
    static JSONObject plan(Store store, String paymentId) throws Exception {
        JSONArray plans = store.seed.optJSONArray("installment_plans");
        for (int i = 0; plans != null && i < plans.length(); i++) {
            if (paymentId.isEmpty() || plans.getJSONObject(i).optString("payment_id").equals(paymentId)) {
                return plans.getJSONObject(i);
            }
        }
        throw new Refusal("不支持的分期方式");
    }

    /** WebpayUrlEntity: the lender's page applying for the order, its down payment page and the way back. */
    static JSONObject pages(JSONObject plan, String orderNo) throws Exception {
        String lender = plan.optString("lender_url");
        return new JSONObject().put("webpay_url", lender + "/apply?order=" + orderNo).put("downpay_url", lender + "/downpay")
                .put("back_url", lender + "/back");
    }

    /** StageAmountEntity: the amount in num instalments of the plan: the down payment, the fee on the rest, each month's payment. */
    static JSONObject amount(JSONObject plan, double amount, int num) throws Exception {
        if (num < 1) {
            throw new Refusal("不支持" + num + "期分期");
        }
        double down = PurchaseSubmitActions.cents(amount * plan.optDouble("downpay_rate") / 100);
        double fee = PurchaseSubmitActions.cents((amount - down) * plan.optDouble("monthly_rate") / 100 * num);
        return new JSONObject().put("orderAmount", amount).put("downPayAmount", down).put("installment_Num", String.valueOf(num))
                .put("perMonth_PayCharge", PurchaseSubmitActions.cents((amount - down + fee) / num))
                .put("rate", Math.round(plan.optDouble("monthly_rate") * num)).put("totalAmount", Math.round(amount + fee));
    }

    /**
     * {seller_id, payment_id, products [{product_id, num, price}]}: StageStateResponse.Data, whether
     * the goods can be bought by the plan's instalments: 0 yes, 1 only as many pieces as the plan
     * allows (the screen offers to change to one), 2 not several goods in one order.
     */
    static Object check(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject plan = plan(store, call.str("payment_id"));
        JSONArray products = call.json.optJSONArray("products");
        if (products == null || products.length() == 0) {
            throw new Refusal("请选择商品");
        }
        if (products.length() > 1) {
            return new JSONObject().put("state", 2).put("message", "分期付款每单只能购买一种商品，请分开下单");
        }
        int most = plan.optInt("max_pieces");
        if (products.getJSONObject(0).optDouble("num") > most) {
            return new JSONObject().put("state", 1).put("message", "分期付款每单限购" + most + "件，是否改为" + most + "件？");
        }
        return new JSONObject().put("state", 0).put("message", "");
    }

    /**
     * {order_no, seller_id}: PayChannelXiangHuaResponse.Data, the home credit plan (payment 28) for the
     * seller's unpaid order: activated with his credit's limit when the lender granted him one, else
     * the lender's activation page; the lender's page paying the order.
     */
    static Object limit(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = OrderPayActions.order(store, "order_no", call.need("order_no", "订单不存在"), sellerId);
        if (order.optInt("pay_status") == 1) {
            throw new Refusal("订单已支付");
        }
        JSONObject plan = plan(store, "28");
        JSONObject credit = credit(store, sellerId, plan);
        JSONObject activate = new JSONObject().put("webpay_url", plan.optString("lender_url") + "/activate?seller=" + sellerId)
                .put("back_url", plan.optString("lender_url") + "/back");
        return new JSONObject().put("payment_id", plan.optInt("payment_id")).put("name", plan.optString("name"))
                .put("is_Activated", credit == null ? 0 : 1).put("limit_Amount", credit == null ? 0 : credit.optDouble("limit"))
                .put("activate_Url", activate.toString()).put("Pay_Url", pages(plan, order.optString("order_no")));
    }

    /** The seller's credit with the plan's lender, else null. */
    static JSONObject credit(Store store, String sellerId, JSONObject plan) throws Exception {
        JSONObject credit = null;
        JSONArray credits = store.list("lender_credits");
        for (int i = 0; i < credits.length(); i++) {
            JSONObject c = credits.getJSONObject(i);
            if (c.optString("seller_id").equals(sellerId) && c.optString("payment_id").equals(plan.optString("payment_id"))) {
                credit = c;
            }
        }
        return credit;
    }

    /**
     * {order_amount, payment_id, installment_num, seller_id}: StageAmountEntity, the amount by the plan's
     * instalments, in the terms asked for, within the seller's credit with the lender.
     */
    static Object amount(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject plan = plan(store, call.need("payment_id", "请选择分期方式"));
        double amount = Double.parseDouble(call.need("order_amount", "订单金额错误"));
        JSONObject credit = credit(store, sellerId, plan);
        if (credit == null || amount > credit.optDouble("limit") + 0.005) {
            throw new Refusal("分期额度不足");
        }
        return amount(plan, amount, Integer.parseInt(call.need("installment_num", "请选择分期期数")));
    }
}
