// The backend stand-in (stubs/backend, see BackendServer): the selberix stores that sellers create and join.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores sellers create (StoreService, DxmStoreAction) are kept in "seller_stores": the one
 * who created it, its name, logo, phone, opening hours, address and position; a new store waits
 * for review (state 2). The list searches them by name or address, or, without a keyword, sorts
 * them by their distance in metres from where the seller is.
 */
final class SellerStoreActions {

    private static final int PAGE_SIZE = 20;

    private SellerStoreActions() {
    }

    static void register(Actions actions) {
        actions.action("DxmStoreAction", "create_store", SellerStoreActions::create);
        actions.action("DxmStoreAction", "get_search_store", SellerStoreActions::search);
        actions.action("DxmStoreAction", "get_store_info", SellerStoreActions::info);
    }

    /** CreateStoreReq.Param {seller_id, storename, logourl, telphone, busibtime, busietime, address, latitude, longitude, ...}. */
    static Object create(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String name = call.need("storename", "请输入门店名称");
        if (store.find("seller_stores", "store_name", name) != null) {
            throw new Refusal("门店名称已存在");
        }
        JSONObject created = new JSONObject(call.json.toString()).put("Id", String.valueOf(store.nextId("seller_store")))
                .put("seller_id", sellerId).put("store_name", name).put("state", 2);
        created.remove("DxmStoreAction");
        store.list("seller_stores").put(created);
        return created.getString("Id");
    }

    /** Metres between two positions (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** StoreListReq.Param {seller_id, keyword, latitude, longitude, page (from 0)}: StoreListRes.Data. */
    static Object search(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        String keyword = call.str("keyword");
        boolean located = keyword.isEmpty() && !call.str("latitude").isEmpty() && !call.str("longitude").isEmpty();
        double lat = located ? Double.parseDouble(call.str("latitude")) : 0;
        double lon = located ? Double.parseDouble(call.str("longitude")) : 0;
        JSONArray stores = store.list("seller_stores");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < stores.length(); i++) {
            JSONObject kept = stores.getJSONObject(i);
            if (!keyword.isEmpty() && !kept.optString("store_name").contains(keyword) && !kept.optString("address").contains(keyword)) {
                continue;
            }
            found.add(new JSONObject().put("Id", kept.optString("Id")).put("store_name", kept.optString("store_name"))
                    .put("store_logo", kept.optString("logourl")).put("address", kept.optString("address"))
                    .put("tel", kept.optString("telphone")).put("busiBtime", kept.optString("busibtime"))
                    .put("busiEtime", kept.optString("busietime")).put("companyname", kept.optString("companyname"))
                    .put("distance", located && kept.has("latitude") ? distance(lat, lon, kept.optDouble("latitude"), kept.optDouble("longitude")) : 0));
        }
        if (located) {
            found.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        }
        int page = Math.max(0, call.json.optInt("page"));
        JSONArray list = new JSONArray();
        for (int i = page * PAGE_SIZE; i < found.size() && i < (page + 1) * PAGE_SIZE; i++) {
            list.put(found.get(i));
        }
        return list;
    }

    /** StoreDetailReq.Param {seller_id, shop_id}: StoreDetailRes.Dt, the store with the sellers who work in it. */
    static Object info(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject kept = store.find("seller_stores", "Id", call.need("shop_id", "门店不存在"));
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
