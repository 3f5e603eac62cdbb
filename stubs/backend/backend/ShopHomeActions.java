// The backend stand-in (stubs/backend, see BackendServer): a vendor's shop in the mall.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A vendor's shop as the sellers see it: its page (the square's entry of the vendor, seed
 * square_shops: its logo on top and its sections), its hot goods and all its goods (the mall goods
 * of the vendor, seed mall_goods) and what the vendor tells about itself (seed vendors).
 */
final class ShopHomeActions {

    private ShopHomeActions() {
    }

    static void register(Actions actions) {
        actions.action("ActionName", "get_shops_page_list", ShopHomeActions::page);
        actions.action("ActionName", "get_shops_hot_goods_list", ShopHomeActions::hotGoods);
        actions.action("ActionName", "get_all_goods", ShopHomeActions::allGoods);
        actions.action("ActionName", "get_vendor_info", ShopHomeActions::vendor);
    }

    private static JSONObject seedFind(Store store, String list, String field, String value) throws Exception {
        JSONArray entries = store.seed.optJSONArray(list);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            if (entries.getJSONObject(i).optString(field).equals(value)) {
                return entries.getJSONObject(i);
            }
        }
        throw new Refusal("店铺不存在");
    }

    /** The vendor's mall goods, a page of them (CurPage from 1, PageSize). */
    private static JSONArray goods(Call call, Store store) throws Exception {
        seedFind(store, "vendors", "vendor_id", call.str("vid"));
        int page = Math.max(1, Integer.parseInt(call.str("CurPage").isEmpty() ? "1" : call.str("CurPage")));
        int size = Integer.parseInt(call.str("PageSize").isEmpty() ? "10" : call.str("PageSize"));
        JSONArray all = store.seed.optJSONArray("mall_goods");
        JSONArray found = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.getJSONObject(i).optString("vendor_id").equals(call.str("vid"))) {
                found.put(all.getJSONObject(i));
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < found.length() && i < page * size; i++) {
            list.put(found.get(i));
        }
        return list;
    }

    /** {seller_id, vid}: ShopHomeResponse, the shop's picture (F1) and its sections (F3, each a type and its entries). */
    static Object page(Call call, Store store) throws Exception {
        JSONObject shop = seedFind(store, "square_shops", "vid", call.str("vid"));
        Actions.Fields reply = new Actions.Fields();
        reply.put("F1", new JSONObject().put("bk_img", shop.optString("logo")));
        reply.put("F2", new JSONArray());
        reply.put("F3TITLE", new JSONArray());
        reply.put("F3", shop.optJSONArray("Data") == null ? new JSONArray() : shop.optJSONArray("Data"));
        reply.put("F4", new JSONArray());
        return reply;
    }

    /** {seller_id, vid, CurPage, PageSize}: HotGoodsResponse, a page of the shop's goods (DATA) under the hot goods' title (TITLE). */
    static Object hotGoods(Call call, Store store) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray goods = goods(call, store);
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            list.put(new JSONObject().put("name", g.optString("good_name")).put("img", g.optString("img_url"))
                    .put("cost_price", g.optDouble("sell_price")).put("jump_type", 0).put("jump_value", g.optString("good_id")));
        }
        Actions.Fields reply = new Actions.Fields();
        reply.put("TITLE", store.seed.optJSONArray("hot_goods_title") == null ? new JSONArray() : store.seed.optJSONArray("hot_goods_title"));
        reply.put("DATA", list);
        return reply;
    }

    /** {seller_id, vid, CurPage, PageSize}: TeaResponse.Data, a page of the shop's goods as the pick-shopping lists read them, none of them limited (is_xg 0). */
    static Object allGoods(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray list = new JSONArray();
        JSONArray goods = goods(call, store);
        for (int i = 0; i < goods.length(); i++) {
            list.put(PickShoppingActions.row(store, sellerId, goods.getJSONObject(i)).put("is_xg", "0"));
        }
        return list;
    }

    /** {seller_id, vid}: VendorInfoResponse, the vendor (DATA, one entry) with the number of its goods. */
    static Object vendor(Call call, Store store) throws Exception {
        JSONObject vendor = seedFind(store, "vendors", "vendor_id", call.str("vid"));
        int count = 0;
        JSONArray all = store.seed.optJSONArray("mall_goods");
        for (int i = 0; all != null && i < all.length(); i++) {
            count += all.getJSONObject(i).optString("vendor_id").equals(call.str("vid")) ? 1 : 0;
        }
        Actions.Fields reply = new Actions.Fields();
        reply.put("DATA", new JSONArray().put(new JSONObject().put("name", vendor.optString("vendor_name"))
                .put("logo", vendor.optString("vendor_logo")).put("summary", vendor.optString("postage_desc"))
                .put("goods_num", String.valueOf(count)).put("address", vendor.optString("address"))
                .put("telephone", vendor.optString("telephone")).put("website", vendor.optString("website"))));
        return reply;
    }
}
