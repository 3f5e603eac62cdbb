// The backend stand-in (stubs/backend, see BackendServer): the micro weapons, what sellers share.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The micro weapons (微武器) by theme come from the seed ("micro_arms": a text with its share link,
 * and mall goods or pictures); the shares sellers report are kept ("arm_shares") and counted into
 * them, and the goods a seller puts on sale with one key go on his shelf ("seller_goods", each spec
 * at its market price).
 */
final class MicroArmsActions {

    private MicroArmsActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "get_micro_arms", MicroArmsActions::arms);
        actions.action("ActivityAction", "share_micro_arms", MicroArmsActions::share);
        actions.action("goodAction", "one_key", MicroArmsActions::oneKey);
        actions.action("ActivityAction", "get_shop_arms", MicroArmsActions::shopArms);
        actions.action("ActivityAction", "get_micro_arms_list", MicroArmsActions::list);
        actions.action("ActivityAction", "get_micro_arms_sharelog", MicroArmsActions::shareLog);
    }

    private static int shares(Store store, String armId) throws Exception {
        JSONArray shares = store.list("arm_shares");
        int count = 0;
        for (int i = 0; i < shares.length(); i++) {
            count += shares.getJSONObject(i).optString("armid").equals(armId) ? 1 : 0;
        }
        return count;
    }

    private static boolean onShelf(Store store, String sellerId, String goodsId) throws Exception {
        JSONArray shelf = store.list("seller_goods");
        for (int i = 0; i < shelf.length(); i++) {
            JSONObject entry = shelf.getJSONObject(i);
            if (entry.optString("seller_id").equals(sellerId) && entry.optString("goods_id").equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * {seller_id}: the seller's shop and invitation links and the themes' micro weapons (armList
     * {type_name, MicroArm}), each with its share count, its goods (goodobjList, onSell "1" when on
     * the seller's shelf) or its pictures (imgUrls).
     */
    static Object arms(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray themes = store.seed.optJSONArray("micro_arms");
        JSONArray armList = new JSONArray();
        for (int i = 0; themes != null && i < themes.length(); i++) {
            JSONObject theme = themes.getJSONObject(i);
            JSONArray arms = new JSONArray();
            for (int j = 0; j < theme.getJSONArray("MicroArm").length(); j++) {
                JSONObject arm = new JSONObject(theme.getJSONArray("MicroArm").getJSONObject(j).toString());
                JSONArray goods = (JSONArray) arm.remove("goods");
                arm.put("share_times", String.valueOf(shares(store, arm.optString("armid"))));
                arm.put("is_checkOnsell", goods == null ? "0" : "1");
                if (goods != null) {
                    JSONArray list = new JSONArray();
                    for (int k = 0; k < goods.length(); k++) {
                        JSONObject g = PickShoppingActions.goods(store, goods.getString(k));
                        list.put(new JSONObject().put("goodID", g.optString("good_id")).put("imgUrls", g.optString("img_url"))
                                .put("onSell", onShelf(store, sellerId, g.optString("good_id")) ? "1" : "0"));
                    }
                    arm.put("goodobjList", list);
                }
                arms.put(arm);
            }
            armList.put(new JSONObject().put("type_name", theme.optString("type_name")).put("MicroArm", arms));
        }
        String shop = store.seed.getJSONObject("shop_urls").optString("shopurl");
        return new JSONObject().put("shopurl", shop + "?seller_id=" + sellerId)
                .put("shareurl", shop + "?invite=" + sellerId).put("armList", armList);
    }

    /** {seller_id, micro_arms_id}: the seller shared the micro weapon; Data is how often it was shared. */
    static Object share(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String armId = call.need("micro_arms_id", "微武器不存在");
        store.list("arm_shares").put(new JSONObject().put("seller_id", sellerId).put("armid", armId)
                .put("time", System.currentTimeMillis()));
        return String.valueOf(shares(store, armId));
    }

    /**
     * {seller_id, goods, state, parentid}: the mall goods not on the seller's shelf yet go on it;
     * state 2, 1 or 99 takes the seller's goods off the shelf, deletes or recommends them (ShopGoodsActions.batch).
     */
    static Object oneKey(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray goods = call.json.optJSONArray("goods");
        if (call.str("state").matches("1|2|99")) {
            return ShopGoodsActions.batch(store, sellerId, goods, call.str("state"));
        }
        if (goods == null || goods.length() == 0) {
            throw new Refusal("请选择商品");
        }
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = PickShoppingActions.goods(store, goods.getString(i));
            if (onShelf(store, sellerId, g.optString("good_id"))) {
                continue;
            }
            JSONArray products = new JSONArray();
            JSONArray specs = GoodsActions.productsOf(store, g);
            for (int k = 0; k < specs.length(); k++) {
                products.put(new JSONObject().put("products_id", specs.getJSONObject(k).optString("id"))
                        .put("price", specs.getJSONObject(k).optDouble("market_price")));
            }
            store.list("seller_goods").put(new JSONObject().put("id", store.nextId("seller_goods")).put("seller_id", sellerId)
                    .put("goods_id", g.optString("good_id")).put("products", products));
        }
        return null;
    }

    /**
     * {seller_id, shopkeeperid}: the weapon themes of the shop the cashier works in (the seed's
     * "shop_arms": those of every shop and those of this shop).
     */
    static Object shopArms(Call call, Store store) throws Exception {
        String shop = call.need("shopkeeperid", "请选择门店");
        JSONArray themes = store.seed.optJSONArray("shop_arms");
        JSONArray result = new JSONArray();
        for (int i = 0; themes != null && i < themes.length(); i++) {
            JSONObject theme = new JSONObject(themes.getJSONObject(i).toString());
            if (!theme.optString("shopkeeperid", shop).equals(shop)) {
                continue;
            }
            result.put(theme.put("shopkeeperid", shop));
        }
        return result;
    }

    /** The sellers who shared the weapon, latest first (name, logo, time). */
    private static JSONArray sharers(Store store, String armId) throws Exception {
        JSONArray shares = store.list("arm_shares");
        JSONArray sellers = new JSONArray();
        for (int i = shares.length() - 1; i >= 0; i--) {
            JSONObject share = shares.getJSONObject(i);
            if (share.optString("armid").equals(armId)) {
                JSONObject seller = store.find("sellers", "seller_id", share.optString("seller_id"));
                sellers.put(new JSONObject().put("seller_id", share.optString("seller_id"))
                        .put("name", seller == null ? "" : seller.optString("name", seller.optString("mobile")))
                        .put("zlogo_url", seller == null ? "" : seller.optString("zlogo_url"))
                        .put("sharetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(share.optLong("time")))));
            }
        }
        return sellers;
    }

    private static JSONObject item(Store store, String id, String armsType, long time) throws Exception {
        JSONArray sellers = sharers(store, id);
        return new JSONObject().put("id", id).put("arms_type", armsType).put("updatetimeInt", time)
                .put("sharelogCount", sellers.length()).put("sharelogList", sellers);
    }

    /**
     * {seller_id, type}: the micro weapons v2 of a tab (type 1 goods, 2 coupons, 3 pictures),
     * newest first: each goods of the seed's micro weapons (arms_type 1), their pictures (2, or 3 for
     * a set of three and more), and the mall coupons not ended (5, with the share banner and the
     * shop's link to get it); each with how often and by whom it was shared.
     */
    static Object list(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        int type = call.json.optInt("type");
        JSONArray items = new JSONArray();
        JSONArray themes = store.seed.optJSONArray("micro_arms");
        for (int i = 0; themes != null && i < themes.length(); i++) {
            JSONArray arms = themes.getJSONObject(i).getJSONArray("MicroArm");
            for (int j = 0; j < arms.length(); j++) {
                JSONObject arm = arms.getJSONObject(j);
                JSONArray goods = arm.optJSONArray("goods");
                for (int k = 0; goods != null && type == 1 && k < goods.length(); k++) {
                    JSONObject g = PickShoppingActions.goods(store, goods.getString(k));
                    items.put(item(store, arm.optString("armid") + "-" + g.optString("good_id"), "1", arm.optLong("updatetime"))
                            .put("title", arm.optString("type_name")).put("desc", arm.optString("desc")).put("url", arm.optString("share_url"))
                            .put("productImg", g.optString("img_url")).put("productName", g.optString("good_name"))
                            .put("goods_price", g.optString("sell_price")).put("number", 0));
                }
                if (goods == null && type == 3) {
                    items.put(item(store, arm.optString("armid"), arm.optString("arms_type"), arm.optLong("updatetime"))
                            .put("title", arm.optString("type_name")).put("desc", arm.optString("desc"))
                            .put("imgUrls", arm.optJSONArray("imgUrls")));
                }
            }
        }
        JSONArray coupons = store.seed.optJSONArray("goods_coupons");
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy.MM.dd");
        for (int i = 0; coupons != null && type == 2 && i < coupons.length(); i++) {
            JSONObject c = coupons.getJSONObject(i);
            long begin = Long.parseLong(c.optString("coupon_begin_date").replaceAll("\\D", ""));
            long end = Long.parseLong(c.optString("coupon_end_date").replaceAll("\\D", ""));
            if (end < System.currentTimeMillis()) {
                continue;
            }
            String id = "C" + c.optString("content_Id");
            items.put(item(store, id, "5", begin).put("title", c.optString("goods_scope"))
                    .put("desc", "满" + c.optString("meet_amount") + "减" + c.optString("amount"))
                    .put("amount", c.optString("amount")).put("meet_amount", c.optString("meet_amount"))
                    .put("coupon_date", day.format(new java.util.Date(begin)) + "-" + day.format(new java.util.Date(end)))
                    .put("imgUrls", new JSONArray().put(store.seed.optString("share_img_url")))
                    .put("url", store.seed.getJSONObject("shop_urls").optString("shopurl") + "?coupon=" + c.optString("content_Id")));
        }
        java.util.List<JSONObject> sorted = new java.util.ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            sorted.add(items.getJSONObject(i));
        }
        sorted.sort((a, b) -> Long.compare(b.optLong("updatetimeInt"), a.optLong("updatetimeInt")));
        return new JSONArray(sorted);
    }

    /** {micro_arms_id}: the sellers who shared the micro weapon, latest first. */
    static Object shareLog(Call call, Store store) throws Exception {
        return sharers(store, call.need("micro_arms_id", "微武器不存在"));
    }
}
