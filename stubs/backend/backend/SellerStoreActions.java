// The backend stand-in (stubs/backend, see BackendServer): the selberix stores that sellers create and join.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * The stores sellers create (StoreService, DxmStoreAction) are kept in "shops": the one
 * who created it, its name, logo, phone, opening hours, address and position; a new store waits
 * for review (state 2). The list searches them by name or address, or, without a keyword, sorts
 * them by their distance in metres from where the seller is.
 */
final class SellerStoreActions {

    private SellerStoreActions() {
    }

    static void register(Actions actions) {
        actions.action("DxmStoreAction", "create_store", SellerStoreActions::create);
        actions.action("DxmStoreAction", "get_store_info", SellerStoreActions::info);
    }

    /** CreateStoreReq.Param {seller_id, storename, logourl, telphone, busibtime, busietime, address, latitude, longitude, ...}. */
    static Object create(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String name = call.need("storename", "请输入门店名称");
        if (store.find("shops", "store_name", name) != null) {
            throw new Refusal("门店名称已存在");
        }
        JSONObject created = new JSONObject(call.json.toString()).put("Id", String.valueOf(store.nextId("seller_store")))
                .put("seller_id", sellerId).put("store_name", name).put("state", 2)
                .put("Latitude", call.json.optDouble("latitude")).put("Longitude", call.json.optDouble("longitude"));
        created.remove("DxmStoreAction");
        store.list("shops").put(created);
        return created.getString("Id");
    }

    /** StoreDetailReq.Param {seller_id, shop_id}: StoreDetailRes.Dt, the store with the sellers who work in it. */
    static Object info(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject kept = store.find("shops", "Id", call.need("shop_id", "门店不存在"));
        if (kept == null) {
            throw new Refusal("门店不存在");
        }
        JSONArray members = new JSONArray();
        JSONObject owner = store.find("sellers", "seller_id", kept.optString("seller_id"));
        if (owner != null) {
            members.put(new JSONObject().put("Id", owner.optString("seller_id")).put("salerName", owner.optString("seller_name", owner.optString("mobile")))
                    .put("telephone", owner.optString("mobile")).put("store_name", kept.optString("store_name")).put("stafftype", "1"));
        }
        return new JSONObject().put("Id", kept.optString("Id")).put("store_name", kept.optString("store_name"))
                .put("logo", kept.optString("logourl")).put("telephone", kept.optString("telphone"))
                .put("BusiBtime", kept.optString("busibtime")).put("BusiEtime", kept.optString("busietime"))
                .put("Address", kept.optString("address")).put("State", kept.optString("state")).put("empleeList", members);
    }
}
