// The backend stand-in (stubs/backend, see BackendServer): the seller's business card.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Elvelin's business card (RewardTaskAction, CouponsMain): the seller's card information is kept
 * in "business_cards" (one entry per seller, what he saved: name, mobile, email, weixin,
 * describe, unionID); a save changes only the fields it sends. The card shows it (else what the
 * seller's account holds) with the store he is in and the seed's store services; it is shared as
 * the seed's mini program ("mini_program") at the seller's or the shop's page. A shop the seller
 * works for (the seed's "shops") has its card too: its information with the store services and
 * the mini program's code of its page for the seller.
 */
final class CardActions {

    private static final String[] FIELDS = {"name", "mobile", "email", "weixin", "describe", "unionID"};

    private CardActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "up_AERClerkInformation", CardActions::saveClerk);
        actions.action("RewardTaskAction", "AERCardInformation", CardActions::card);
        actions.action("RewardTaskAction", "share_yngshop", CardActions::share);
        actions.action("RewardTaskAction", "get_smallprogramcode", CardActions::shopCode);
    }

    /** ModifySellerInfoReq {seller_id, name, mobile, email, weixin, describe, unionID}: the fields it holds, checked. */
    static Object saveClerk(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        if (call.json.has("name") && call.str("name").trim().isEmpty()) {
            throw new Refusal("姓名不能为空");
        }
        if (call.json.has("mobile") && !call.str("mobile").trim().matches("1\\d{10}")) {
            throw new Refusal("手机号格式不正确");
        }
        if (call.json.has("email") && !call.str("email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal("邮箱格式不正确");
        }
        JSONObject card = store.find("business_cards", "seller_id", sellerId);
        if (card == null) {
            card = new JSONObject().put("seller_id", sellerId);
            store.list("business_cards").put(card);
        }
        for (String field : FIELDS) {
            if (call.json.has(field)) {
                card.put(field, call.str(field).trim());
            }
        }
        return "保存成功";
    }

    /** GetBussinessCardReq {seller_id, type}: GetBussinessCardRes.Data {clerkInfo, shopInfo, entrance}. */
    static Object card(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject saved = store.find("business_cards", "seller_id", seller.optString("seller_id"));
        saved = saved == null ? new JSONObject() : saved;
        JSONObject shop = store.find("shops", "Id", seller.optString("Shopid"));
        String shopName = shop == null ? "" : shop.optString("store_name");
        JSONObject clerk = new JSONObject().put("seller_id", seller.optString("seller_id"))
                .put("name", saved.optString("name", seller.optString("seller_name")))
                .put("mobile", saved.optString("mobile", seller.optString("mobile")))
                .put("email", saved.optString("email")).put("weixin", saved.optString("weixin"))
                .put("describe", saved.optString("describe")).put("unionID", saved.optString("unionID"))
                .put("headPortraitImage", seller.optString("logo_url")).put("salertype", seller.optString("seller_type"))
                .put("shopAssistant", (shopName + " " + seller.optString("grade")).trim())
                .put("visitMumber", saved.optInt("visits")).put("pointOfPraise", saved.optInt("praises"));
        JSONObject data = new JSONObject().put("clerkInfo", clerk);
        if (shop != null) {
            data.put("shopInfo", new JSONObject().put("ID", shop.optString("Id")).put("shopName", shopName)
                    .put("mobile", shop.optString("telphone")).put("address", shop.optString("address"))
                    .put("shopowner", store.seller(shop.optString("seller_id")).optString("seller_name"))
                    .put("latitude", shop.optString("Latitude")).put("longitude", shop.optString("Longitude")));
        }
        return data.put("entrance", entrance(store));
    }

    /** {seller_id, shop_id}: GetShareInfoRes.Data, the mini program's page of the shop, else of the seller's card. */
    static Object share(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject program = store.seed.getJSONObject("mini_program");
        JSONObject shop = call.str("shop_id").isEmpty() ? null : seededShop(store, call.str("shop_id"));
        String path = shop != null ? "pages/shop/index?shop_id=" + shop.optString("shopid") + "&seller_id=" + seller.optString("seller_id")
                : "pages/card/index?seller_id=" + seller.optString("seller_id");
        return new JSONObject().put("user_name", program.optString("user_name")).put("password_path", path)
                .put("url", program.optString("url")).put("title", program.optString("title"))
                .put("content", shop != null ? shop.optString("shopname") : seller.optString("seller_name"));
    }

    /** The store services as the card's entrance. */
    static JSONObject entrance(Store store) throws Exception {
        JSONArray services = new JSONArray();
        JSONArray seeded = store.seed.optJSONArray("store_services");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            services.put(new JSONObject().put("title", seeded.getJSONObject(i).optString("title"))
                    .put("img_url", seeded.getJSONObject(i).optString("imgUrl")));
        }
        return new JSONObject().put("entrancedata", services);
    }

    private static JSONObject seededShop(Store store, String shopId) throws Exception {
        JSONArray shops = store.seed.optJSONArray("shops");
        for (int i = 0; shops != null && i < shops.length(); i++) {
            if (shops.getJSONObject(i).optString("shopid").equals(shopId)) {
                return shops.getJSONObject(i);
            }
        }
        throw new Refusal("门店不存在");
    }

    /** {shopId, salesId}: the mini program's code of the shop's page for the seller, a data URI. */
    static Object shopCode(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("salesId")).optString("seller_id");
        JSONObject shop = seededShop(store, call.str("shopId"));
        String page = "pages/shop/index?shop_id=" + shop.optString("shopid") + "&seller_id=" + seller;
        return new JSONObject().put("imgurl", "data:image/jpeg;base64," + SellerStoreActions.qrJpeg(page));
    }
}
