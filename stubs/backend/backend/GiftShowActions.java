// The backend stand-in (stubs/backend, see BackendServer): the seller's discovery page (SubDiscoveryFragment) and its likes.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The discovery page is the seed's ("gift_show": the notice, the four header goods, the articles
 * and the price report page); a good's likes are kept ("gift_likes": seller_id, gift_id), one per
 * seller, and each answer tells the seller whether he liked a good (isLike) and how many did
 * (like_times).
 */
final class GiftShowActions {

    private GiftShowActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "get_seller_giftshow", GiftShowActions::page);
        actions.action("ActivityAction", "seller_gift_like", GiftShowActions::like);
    }

    private static int likes(Store store, String giftId, String sellerId) throws Exception {
        JSONArray all = store.list("gift_likes");
        int count = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject like = all.getJSONObject(i);
            if (like.optString("gift_id").equals(giftId) && (sellerId == null || like.optString("seller_id").equals(sellerId))) {
                count++;
            }
        }
        return count;
    }

    private static JSONArray withLikes(Store store, JSONArray goods, String sellerId) throws Exception {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < goods.length(); i++) {
            JSONObject good = new JSONObject(goods.getJSONObject(i).toString());
            String id = good.optString("Id");
            answer.put(good.put("like_times", likes(store, id, null)).put("isLike", likes(store, id, sellerId) > 0 ? 1 : 0));
        }
        return answer;
    }

    /** {seller_id}: the page as this seller sees it. */
    static Object page(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.need("seller_id", "用户不存在")).optString("seller_id");
        JSONObject show = store.seed.getJSONObject("gift_show");
        return new JSONObject().put("noticeShow", show.getJSONObject("noticeShow")).put("PriceReportUrl", show.optString("PriceReportUrl"))
                .put("goods", withLikes(store, show.getJSONArray("goods"), sellerId))
                .put("articles", withLikes(store, show.getJSONArray("articles"), sellerId));
    }

    /** {seller_id, gift_id}: the seller likes the good once; Data holds its likes. */
    static Object like(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.need("seller_id", "用户不存在")).optString("seller_id");
        String giftId = call.need("gift_id", "内容不存在");
        if (likes(store, giftId, sellerId) > 0) {
            throw new Refusal("您已点赞");
        }
        store.list("gift_likes").put(new JSONObject().put("seller_id", sellerId).put("gift_id", giftId));
        return new JSONObject().put("like_times", String.valueOf(likes(store, giftId, null)));
    }
}
