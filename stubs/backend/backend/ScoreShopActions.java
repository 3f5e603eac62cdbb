// The backend stand-in (stubs/backend, see BackendServer): the score shop, goods and coupons a seller buys with his points.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The score shop's goods (seed integral_goods: each with its class cat_id, its points zintegral, its
 * price zmoney), its entry buttons (seed diy_buttons, by location) and its coupons (seed
 * score_coupons). A seller's points are his "integral" (LuckyDrawActions): exchanging a goods spends
 * its points and makes it his prize (kept in "prizes", waiting for his address, as the gifts screen
 * lists them); too few points are refused.
 */
final class ScoreShopActions {

    private ScoreShopActions() {
    }

    static void register(Actions actions) {
        actions.action("goodAction", "get_IntegralGoods", ScoreShopActions::goods);
        actions.action("goodAction", "exchange_IntegralGoods", ScoreShopActions::exchange);
        actions.action("addressAction", "get_diy_button", ScoreShopActions::buttons);
        actions.action("CouponsAction", "get_IntegralCoupons", (call, store) -> {
            store.seller(call.str("seller_id"));
            return GoodsActions.seed(store, "score_coupons");
        });
    }

    /**
     * {seller_id, offset (the page, from 1), rows, parent_id, keyword}: ScoreShopGoodsEntityResponse.Data,
     * a page of the class's goods (class "0": all) whose name holds the keyword (none: all).
     */
    static Object goods(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        int page = Math.max(1, Integer.parseInt(call.str("offset").isEmpty() ? "1" : call.str("offset")));
        int rows = Integer.parseInt(call.str("rows").isEmpty() ? "10" : call.str("rows"));
        String parent = call.str("parent_id");
        JSONArray all = GoodsActions.seed(store, "integral_goods");
        JSONArray result = new JSONArray();
        int skip = (page - 1) * rows;
        for (int i = 0; i < all.length() && result.length() < rows; i++) {
            JSONObject goods = all.getJSONObject(i);
            if ((parent.isEmpty() || parent.equals("0") || parent.equals(goods.optString("cat_id")))
                    && goods.optString("good_name").contains(call.str("keyword")) && skip-- <= 0) {
                result.put(goods);
            }
        }
        return result;
    }

    /** {seller_id, good_id}: the goods exchanged for its points, the seller's points left. */
    static Object exchange(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject goods = GoodsActions.seedFind(store, "integral_goods", "good_id", call.need("good_id", "商品不存在"));
        if (goods == null) {
            throw new Refusal("商品不存在");
        }
        int cost = (int) Double.parseDouble(goods.optString("zintegral"));
        int points = LuckyDrawActions.integral(store, seller);
        if (points < cost) {
            throw new Refusal("积分不足");
        }
        seller.put("integral", points - cost);
        PrizeActions.won(store, seller.optString("seller_id"), goods.optString("good_name"), goods.optString("img_url"), "积分商城");
        return points - cost;
    }

    /** {seller_id, location}: ScoreShopButtonEntityResponse.Data, the entry buttons of the place. */
    static Object buttons(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray all = GoodsActions.seed(store, "diy_buttons");
        JSONArray result = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("location").equals(call.str("location"))) {
                result.put(all.getJSONObject(i));
            }
        }
        return result;
    }
}
