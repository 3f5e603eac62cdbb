// The backend stand-in (stubs/backend, see BackendServer): the brand's stores near the seller.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The brand's stores (seed stores, each in a province and city; seed store_cities lists the cities
 * by initial, seed hot_cities the hot ones) shown by province, near a city or a keyword, searched
 * and opened (YngStoreAction). A seller collects a store and lets it go again ("store_collections");
 * the cities it looked at are kept ("store_cities_browsed").
 */
final class StoreActions {

    private StoreActions() {
    }

    static void register(Actions actions) {
        actions.action("YngStoreAction", "get_main_page", StoreActions::mainPage);
        actions.action("YngStoreAction", "get_near_store", StoreActions::near);
        actions.action("YngStoreAction", "get_search_store", StoreActions::search);
        actions.action("YngStoreAction", "get_store_info", StoreActions::info);
        actions.action("YngStoreAction", "collection_store", StoreActions::collect);
        actions.action("YngStoreAction", "get_city_page", StoreActions::cityPage);
    }

    private static JSONArray stores(Store store) {
        JSONArray stores = store.seed.optJSONArray("stores");
        return stores == null ? new JSONArray() : stores;
    }

    private static boolean collected(Store store, String sellerId, String storeId) throws Exception {
        JSONArray kept = store.list("store_collections");
        for (int i = 0; i < kept.length(); i++) {
            JSONObject c = kept.getJSONObject(i);
            if (c.optString("seller_id").equals(sellerId) && c.optString("store_id").equals(storeId)) {
                return true;
            }
        }
        return false;
    }

    /** A store as StoreEntity: its fields and whether the seller collected it. */
    private static JSONObject entity(Store store, String sellerId, JSONObject seed) throws Exception {
        return new JSONObject(seed.toString()).put("collection", collected(store, sellerId, seed.optString("Id")) ? 1 : 0);
    }

    private static void browsed(Store store, String sellerId, String city) throws Exception {
        if (city.isEmpty()) {
            return;
        }
        JSONArray kept = store.list("store_cities_browsed");
        for (int i = 0; i < kept.length(); i++) {
            if (kept.getJSONObject(i).optString("seller_id").equals(sellerId) && kept.getJSONObject(i).optString("name").equals(city)) {
                return;
            }
        }
        kept.put(new JSONObject().put("seller_id", sellerId).put("name", city));
    }

    /** {seller_id, city}: StoreMainResponse.Data, the stores of the city ("" all) by province, with the page's share. */
    static Object mainPage(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String city = call.str("city");
        browsed(store, sellerId, city);
        JSONArray provinces = new JSONArray();
        JSONArray stores = stores(store);
        for (int i = 0; i < stores.length(); i++) {
            JSONObject s = stores.getJSONObject(i);
            if (!city.isEmpty() && !s.optString("city").equals(city)) {
                continue;
            }
            JSONObject group = null;
            for (int j = 0; j < provinces.length(); j++) {
                if (provinces.getJSONObject(j).optString("name").equals(s.optString("province"))) {
                    group = provinces.getJSONObject(j);
                }
            }
            if (group == null) {
                group = new JSONObject().put("name", s.optString("province")).put("store", new JSONArray());
                provinces.put(group);
            }
            group.getJSONArray("store").put(entity(store, sellerId, s));
        }
        JSONObject share = store.seed.optJSONObject("stores_share");
        return new JSONObject().put("store", provinces).put("share_info", share == null ? new JSONObject() : share);
    }

    /** {seller_id, keyword}: the seller's collected stores and the stores in or at the place named. */
    static Object near(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String keyword = call.str("keyword");
        browsed(store, sellerId, keyword);
        JSONArray collection = new JSONArray();
        JSONArray near = new JSONArray();
        JSONArray stores = stores(store);
        for (int i = 0; i < stores.length(); i++) {
            JSONObject s = stores.getJSONObject(i);
            if (collected(store, sellerId, s.optString("Id"))) {
                collection.put(entity(store, sellerId, s));
            }
            if (!keyword.isEmpty() && (s.optString("city").contains(keyword) || s.optString("district").contains(keyword)
                    || s.optString("address").contains(keyword))) {
                near.put(entity(store, sellerId, s));
            }
        }
        return new JSONObject().put("collection_store", collection).put("near_store", near);
    }

    /** {seller_id, keyword}: StoreSearchResponse.Data, the stores whose name or address holds the keyword. */
    static Object search(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String keyword = call.str("keyword");
        JSONArray found = new JSONArray();
        JSONArray stores = stores(store);
        for (int i = 0; i < stores.length(); i++) {
            JSONObject s = stores.getJSONObject(i);
            if (s.optString("store_name").contains(keyword) || s.optString("address").contains(keyword) || s.optString("city").contains(keyword)) {
                found.put(entity(store, sellerId, s));
            }
        }
        return found;
    }

    private static JSONObject seedStore(Store store, String storeId) throws Exception {
        JSONArray stores = stores(store);
        for (int i = 0; i < stores.length(); i++) {
            if (stores.getJSONObject(i).optString("Id").equals(storeId)) {
                return stores.getJSONObject(i);
            }
        }
        throw new Refusal("门店不存在");
    }

    /** {seller_id, store_id}: StoreDetailResponse.Data, the store with its pictures. */
    static Object info(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        return entity(store, sellerId, seedStore(store, call.str("store_id")));
    }

    /** {seller_id, store_id}: collects the store, or lets a collected one go; the message says which. */
    static Object collect(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String storeId = seedStore(store, call.str("store_id")).optString("Id");
        JSONArray kept = store.list("store_collections");
        for (int i = 0; i < kept.length(); i++) {
            JSONObject c = kept.getJSONObject(i);
            if (c.optString("seller_id").equals(sellerId) && c.optString("store_id").equals(storeId)) {
                kept.remove(i);
                return "已取消收藏";
            }
        }
        kept.put(new JSONObject().put("seller_id", sellerId).put("store_id", storeId));
        return "收藏成功";
    }

    /** {seller_id}: SwitchCityResponse.Data, the cities the seller looked at, the hot ones and all by initial. */
    static Object cityPage(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray browsed = new JSONArray();
        JSONArray kept = store.list("store_cities_browsed");
        for (int i = 0; i < kept.length(); i++) {
            if (kept.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                browsed.put(new JSONObject().put("name", kept.getJSONObject(i).optString("name")));
            }
        }
        JSONArray hot = store.seed.optJSONArray("hot_cities");
        JSONArray cities = store.seed.optJSONArray("store_cities");
        return new JSONObject().put("browse_city", browsed).put("hot_city", hot == null ? new JSONArray() : hot)
                .put("city", cities == null ? new JSONArray() : cities);
    }
}
