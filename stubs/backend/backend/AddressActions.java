// The backend stand-in (stubs/backend, see BackendServer): the seller's delivery addresses and the freight to them.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The seller's delivery addresses ("addresses": one default, the first one added is), named by
 * the app's area list (its places.json asset: area ids of province, city and district), and each
 * vendor's freight for an order (seed vendors: freight, free above free_amount) (addressAction on
 * AddressService.asmx).
 */
final class AddressActions {

    private static JSONArray places;

    private AddressActions() {
    }

    static void register(Actions actions) {
        actions.action("addressAction", "getuser_address", AddressActions::list);
        actions.action("addressAction", "adduser_address", AddressActions::add);
        actions.action("addressAction", "updateuser_address", AddressActions::update);
        actions.action("addressAction", "get_FreightVendorGoods", AddressActions::freight);
    }

    /** The name of an area id in the app's area list, else "". */
    static synchronized String place(int areaId) throws Exception {
        if (places == null) {
            File file = new File(System.getProperty("backend.places", "src/main/assets/places.json"));
            places = file.isFile() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
        }
        for (int i = 0; i < places.length(); i++) {
            if (places.getJSONObject(i).optInt("area_id") == areaId) {
                return places.getJSONObject(i).optString("area_name");
            }
        }
        return "";
    }

    /** The seller's addresses as AddressEntity (the area names beside their ids). */
    static JSONArray addresses(Store store, String sellerId) throws Exception {
        JSONArray mine = new JSONArray();
        JSONArray all = store.list("addresses");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("user_id").equals(sellerId)) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }

    /**
     * {user_id}: AddressListResponse.Data; each address also under the names the older address lists
     * read (MyGiftAddressActivity: "default" beside isDefault, country, zip and telphone).
     */
    static Object list(Call call, Store store) throws Exception {
        JSONArray answer = new JSONArray();
        JSONArray mine = addresses(store, store.seller(call.str("user_id")).optString("seller_id"));
        for (int i = 0; i < mine.length(); i++) {
            JSONObject address = new JSONObject(mine.getJSONObject(i).toString()).put("default", mine.getJSONObject(i).optInt("isDefault"));
            answer.put(address.put("country", address.optInt("country")).put("zip", address.optString("zip"))
                    .put("telphone", address.optString("telphone")));
        }
        return answer;
    }

    /** Copies what the app sends of an address into the kept one; a default one takes the mark from the others. */
    private static void fill(Store store, String sellerId, JSONObject kept, JSONObject sent) throws Exception {
        for (String field : new String[]{"accept_name", "mobile", "address", "card_no", "zip", "telphone", "country"}) {
            if (sent.has(field)) {
                kept.put(field, sent.opt(field));
            }
        }
        if (sent.optString("accept_name").trim().isEmpty() || sent.optString("mobile").trim().isEmpty()) {
            throw new Refusal("请填写收货人和手机号");
        }
        kept.put("province", sent.optInt("province")).put("city", sent.optInt("city")).put("area", sent.optInt("area"))
                .put("province_name", place(sent.optInt("province"))).put("city_name", place(sent.optInt("city")))
                .put("area_name", place(sent.optInt("area")));
        JSONArray mine = addresses(store, sellerId);
        boolean isDefault = sent.optInt("default") == 1 || mine.length() == 0 || (mine.length() == 1 && mine.getJSONObject(0) == kept);
        if (isDefault) {
            for (int i = 0; i < mine.length(); i++) {
                mine.getJSONObject(i).put("isDefault", 0);
            }
        }
        kept.put("isDefault", isDefault ? 1 : kept.optInt("isDefault"));
    }

    /** {user_id, Address}: a new address; Data is its id. */
    static Object add(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        JSONObject sent = call.json.optJSONObject("Address");
        if (sent == null) {
            throw new Refusal("地址不能为空");
        }
        long id = store.nextId("address");
        JSONObject kept = new JSONObject().put("id", id).put("user_id", sellerId);
        fill(store, sellerId, kept, sent);
        store.list("addresses").put(kept);
        return id;
    }

    /** {user_id (the submit screen's card: seller_id), Address{id, ...}}: the seller's address changed. */
    static Object update(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id", "seller_id")).optString("seller_id");
        JSONObject sent = call.json.optJSONObject("Address");
        JSONObject kept = sent == null ? null : store.find("addresses", "id", sent.optString("id"));
        if (kept == null || !kept.optString("user_id").equals(sellerId)) {
            throw new Refusal("地址不存在");
        }
        fill(store, sellerId, kept, sent);
        return kept.optLong("id");
    }

    /**
     * {seller_id, goods: [{vendorId, goodIds, orderAmount}], area}: VendorFreightResponse.Data, each
     * vendor's freight for its part of the order, in the order sent.
     */
    static Object freight(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject area = call.json.optJSONObject("area");
        if (area == null || area.optInt("province") == 0) {
            throw new Refusal("请选择收货地址");
        }
        JSONArray freights = new JSONArray();
        JSONArray goods = call.json.optJSONArray("goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            JSONObject part = goods.getJSONObject(i);
            JSONObject vendor = GoodsActions.seedFind(store, "vendors", "vendor_id", part.optString("vendorId"));
            double fee = vendor == null ? 0 : vendor.optDouble("freight", 0);
            double free = vendor == null ? 0 : vendor.optDouble("free_amount", 0);
            double amount = Double.parseDouble(part.optString("orderAmount", "0"));
            if (free > 0 && amount >= free) {
                fee = 0;
            }
            freights.put(new JSONObject().put("vendor_id", part.optString("vendorId")).put("freight", fee).put("free_amount", free)
                    .put("freight_str", fee == 0 ? "包邮" : String.format("运费 ￥%.2f（满￥%.0f包邮）", fee, free)));
        }
        return freights;
    }
}
