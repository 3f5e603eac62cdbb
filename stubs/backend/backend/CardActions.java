// The backend stand-in (stubs/backend, see BackendServer): the seller's business card.
package backend;

import org.json.JSONObject;

/**
 * Elvelin's business card (RewardTaskAction, CouponsMain): the seller's card information is kept
 * in "business_cards" (one entry per seller, what he saved: name, mobile, email, weixin,
 * describe); a save changes only the fields it sends.
 */
final class CardActions {

    private static final String[] FIELDS = {"name", "mobile", "email", "weixin", "describe"};

    private CardActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "up_AERClerkInformation", CardActions::saveClerk);
    }

    /** ModifySellerInfoReq {seller_id, name, mobile, email, weixin, describe, unionID}: the fields it holds, checked. */
    static Object saveClerk(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        if (call.json.has("name") && call.str("name").trim().isEmpty()) {
            throw new Refusal("姓名不能为空");
        }
        if (call.json.has("mobile") && !call.str("mobile").trim().matches("1\\d{10}")) {
            throw new Refusal("手机号格式不正确");
        }
        if (call.json.has("email") && !call.str("email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal("邮箱格式不正确");
        }
        JSONObject card = store.find("business_cards", "seller_id", sellerId);
        if (card == null) {
            card = new JSONObject().put("seller_id", sellerId);
            store.list("business_cards").put(card);
        }
        for (String field : FIELDS) {
            if (call.json.has(field)) {
                card.put(field, call.str(field).trim());
            }
        }
        return "保存成功";
    }
}
