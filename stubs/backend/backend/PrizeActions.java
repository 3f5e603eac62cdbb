// The backend stand-in (stubs/backend, see BackendServer): the prizes a seller won.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The prizes sellers won ("prizes", kept as the draws give them: seller_id, activity_id, name, img,
 * type "2" money or else goods, value, state with its state_txt, datetime, source, source_ico),
 * newest last.
 */
final class PrizeActions {

    private static final int PAGE = 10;

    private PrizeActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "get_prize", PrizeActions::prizes);
        actions.action("addressAction", "get_share_prize", PrizeActions::share);
    }

    /** A goods the seller won (from the score shop, the wheel, the shake): one of his prizes, waiting for his address. */
    static void won(Store store, String sellerId, String name, String img, String source) throws Exception {
        store.list("prizes").put(new JSONObject().put("seller_id", sellerId).put("activity_id", String.valueOf(store.nextId("prize")))
                .put("name", name).put("img", img).put("type", "1").put("value", "1").put("state", "1").put("state_txt", "待填写地址")
                .put("datetime", "/Date(" + System.currentTimeMillis() + ")/").put("source", source));
    }

    /**
     * {seller_id, type, activity_id}: the share card of what the seller won, {url, title, logo}:
     * type "1" a prize of his (activity_id), else the cash his draws put in red packets. The link is
     * the seed's prize page ("prize_share_url"), its parameters after '#' as the backend writes them.
     */
    static Object share(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        JSONObject seller = store.seller(sellerId);
        String name = seller.optString("seller_name", seller.optString("mobile"));
        String url = store.seed.optString("prize_share_url") + "?seller_id=" + sellerId + "#type=" + call.str("type");
        if ("1".equals(call.str("type"))) {
            JSONObject prize = store.find("prizes", "activity_id", call.str("activity_id"));
            if (prize == null || !prize.optString("seller_id").equals(sellerId)) {
                throw new Refusal("奖品不存在");
            }
            return new JSONObject().put("url", url + "#activity_id=" + call.str("activity_id"))
                    .put("title", name + "抽中了" + prize.optString("name")).put("logo", prize.optString("img"));
        }
        return new JSONObject().put("url", url).put("title", name + "抢到了现金红包").put("logo", seller.optString("head_imgurl"));
    }

    /**
     * {user_id, user_type, offset_id, state}: ScoreShopGiftEntityResponse.Data, page offset_id (from
     * 1) of the seller's prizes, newest first, those of the state ("": every state).
     */
    static Object prizes(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        String state = call.str("state");
        int page = call.str("offset_id").isEmpty() ? 1 : Integer.parseInt(call.str("offset_id"));
        JSONArray all = store.list("prizes");
        JSONArray result = new JSONArray();
        int skip = (page - 1) * PAGE;
        for (int i = all.length() - 1; i >= 0 && result.length() < PAGE; i--) {
            JSONObject prize = all.getJSONObject(i);
            if (!prize.optString("seller_id").equals(sellerId) || !state.isEmpty() && !state.equals(prize.optString("state"))) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            result.put(new JSONObject(prize.toString()));
        }
        return result;
    }
}
