// The backend stand-in (stubs/backend, see BackendServer): data share, a page a seller shares for mobile data.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The offer (its state, the data amounts to choose from and what a share shows) comes from the
 * seed; each seller's share of an amount is kept ("data_shares"): the first time it is made it is
 * new, later the same link is given again.
 */
final class DataShareActions {

    private DataShareActions() {
    }

    static void register(Actions actions) {
        actions.action("ShareAction", "get_attr_list", DataShareActions::offer);
        actions.action("ShareAction", "set_share_info", DataShareActions::share);
    }

    /** {seller_id}: AttrListData. */
    static Object offer(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject offer = store.seed.optJSONObject("data_share");
        if (offer == null) {
            throw new Refusal("暂无活动");
        }
        return offer;
    }

    /** {seller_id, attr_id, client_type}: ShareInfoData of the seller's share of the amount. */
    static Object share(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject offer = (JSONObject) offer(call, store);
        JSONArray attrs = offer.optJSONArray("attr_list");
        JSONObject attr = null;
        for (int i = 0; attrs != null && i < attrs.length(); i++) {
            if (attrs.getJSONObject(i).optString("attr_id").equals(call.str("attr_id"))) {
                attr = attrs.getJSONObject(i);
            }
        }
        if (attr == null) {
            throw new Refusal("请选择流量");
        }
        JSONArray shares = store.list("data_shares");
        for (int i = 0; i < shares.length(); i++) {
            JSONObject kept = shares.getJSONObject(i);
            if (kept.optString("seller_id").equals(sellerId) && kept.optString("attr_id").equals(call.str("attr_id"))) {
                return new JSONObject(kept.toString()).put("is_new", 0);
            }
        }
        JSONObject made = new JSONObject().put("seller_id", sellerId).put("attr_id", attr.optString("attr_id"))
                .put("url", offer.optString("share_url") + "?sid=" + sellerId + "&attr=" + attr.optString("attr_id"))
                .put("content", offer.optString("share_content")).put("amount", attr.optString("amount"));
        shares.put(made);
        return new JSONObject(made.toString()).put("is_new", 1);
    }
}
