// The backend stand-in (stubs/backend, see BackendServer): the seller's purchase cart.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A seller puts mall goods (seed mall_goods, each of a vendor of seed vendors) into the cart
 * (orderAction on OrderService.asmx); the lines are kept ("cart"), the cart is shown by vendor,
 * its numbers changed and lines removed.
 */
final class CartActions {

    private CartActions() {
    }

    static void register(Actions actions) {
        actions.action("orderAction", "addcart_info", CartActions::add);
        actions.action("orderAction", "getcart_prostage_info", CartActions::byVendor);
        actions.action("orderAction", "update_cart", CartActions::update);
        actions.action("orderAction", "delcart_info", CartActions::remove);
    }

    private static JSONObject seedEntry(Store store, String list, String field, String value) throws Exception {
        JSONArray entries = store.seed.optJSONArray(list);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            if (entries.getJSONObject(i).optString(field).equals(value)) {
                return entries.getJSONObject(i);
            }
        }
        return null;
    }

    /** {user_id, goods_id, products_id, goods_nums, vendor_id}: one more cart line, or more of the same product. */
    static Object add(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        JSONObject goods = seedEntry(store, "mall_goods", "good_id", call.need("goods_id", "商品不存在"));
        if (goods == null) {
            throw new Refusal("商品不存在");
        }
        int number = Integer.parseInt(call.str("goods_nums").isEmpty() ? "1" : call.str("goods_nums"));
        String product = call.str("products_id");
        JSONArray cart = store.list("cart");
        for (int i = 0; i < cart.length(); i++) {
            JSONObject line = cart.getJSONObject(i);
            if (line.optString("user_id").equals(sellerId) && line.optString("products_id").equals(product)
                    && line.optString("goods_id").equals(goods.optString("good_id"))) {
                line.put("number", line.optInt("number") + number);
                return null;
            }
        }
        cart.put(new JSONObject().put("Id", store.nextId("cart")).put("user_id", sellerId).put("goods_id", goods.optLong("good_id"))
                .put("products_id", product).put("vendor_id", call.str("vendor_id").isEmpty() ? goods.optString("vendor_id") : call.str("vendor_id"))
                .put("number", number));
        return null;
    }

    /** {user_id}: TrolleyV2Response.Data, the seller's cart lines by vendor, each with its goods. */
    static Object byVendor(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        JSONArray cart = store.list("cart");
        JSONArray vendors = new JSONArray();
        for (int i = 0; i < cart.length(); i++) {
            JSONObject line = cart.getJSONObject(i);
            if (!line.optString("user_id").equals(sellerId)) {
                continue;
            }
            JSONObject goods = seedEntry(store, "mall_goods", "good_id", line.optString("goods_id"));
            JSONObject group = null;
            for (int j = 0; j < vendors.length(); j++) {
                if (vendors.getJSONObject(j).getJSONObject("PostageInfo").optString("vendor_id").equals(line.optString("vendor_id"))) {
                    group = vendors.getJSONObject(j);
                }
            }
            if (group == null) {
                JSONObject vendor = seedEntry(store, "vendors", "vendor_id", line.optString("vendor_id"));
                group = new JSONObject().put("PostageInfo", vendor == null ? new JSONObject().put("vendor_id", line.optString("vendor_id")) : vendor)
                        .put("ProductCartInfo", new JSONArray());
                vendors.put(group);
            }
            group.getJSONArray("ProductCartInfo").put(new JSONObject().put("Id", line.optLong("Id")).put("goods_id", line.optLong("goods_id"))
                    .put("products_id", line.optString("products_id")).put("vendor_id", line.optString("vendor_id")).put("number", line.optInt("number"))
                    .put("name", goods == null ? "" : goods.optString("good_name")).put("img", goods == null ? "" : goods.optString("img_url"))
                    .put("cost_price", goods == null ? 0 : goods.optDouble("sell_price")).put("store_nums", goods == null ? 0 : goods.optInt("store_nums"))
                    .put("is_seaAmoy", goods == null ? 0 : goods.optInt("is_SeaAmoy"))
                    .put("rate", goods == null ? 0 : goods.optDouble("rate", 0)).put("is_del", goods == null ? 1 : 0)
                    .put("zis_special_price", goods == null ? 0 : goods.optInt("zis_special_price")).put("zend_date", goods == null ? "" : goods.optString("zend_date")));
        }
        return vendors;
    }

    /** {user_id, car: [{id, num}]}: the numbers of the seller's cart lines. */
    static Object update(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        JSONArray changes = call.json.optJSONArray("car");
        for (int i = 0; changes != null && i < changes.length(); i++) {
            JSONObject line = store.find("cart", "Id", changes.getJSONObject(i).optString("id"));
            if (line != null && line.optString("user_id").equals(sellerId)) {
                line.put("number", changes.getJSONObject(i).optInt("num", line.optInt("number")));
            }
        }
        return null;
    }

    /** {user_id, id: [...]}: the seller's cart lines removed. */
    static Object remove(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        JSONArray ids = call.json.optJSONArray("id");
        JSONArray cart = store.list("cart");
        for (int i = cart.length() - 1; ids != null && i >= 0; i--) {
            JSONObject line = cart.getJSONObject(i);
            for (int j = 0; j < ids.length(); j++) {
                if (line.optString("user_id").equals(sellerId) && line.optString("Id").equals(ids.optString(j))) {
                    cart.remove(i);
                    break;
                }
            }
        }
        return null;
    }
}
