// The backend stand-in (stubs/backend, see BackendServer): the cards of a game card order.
package backend;

import org.json.JSONObject;

/**
 * The card numbers and passwords the backend issues for a paid card order: kept in
 * "cardrecharge_orders" {order_no, seller_id, paid, cards [{card_no, card_pwd}], cardbuy_url}.
 * Payment is outside (its SDKs answer unpaid here): an order is paid only where a test set it so.
 */
final class CardRechargeActions {

    private CardRechargeActions() {
    }

    static void register(Actions actions) {
        actions.action("ActionName", "get_cardrecharge_orderpwd", CardRechargeActions::cards);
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
}
