// The backend stand-in (stubs/backend, see BackendServer): the cashier's shop card.
package backend;

import org.json.JSONObject;

/** The shop the seller collects for (seed shops): its name, keeper, phones and address. */
final class CashierShopActions {

    private CashierShopActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "getshopinfo", CashierShopActions::shopInfo);
    }

    /** {seller_id, tsp_shopid}: ShopInfoResponse.Data; the keeper's mobile is his account's; the store services as the card shows them. */
    static Object shopInfo(Call call, Store store) throws Exception {
        call.need("seller_id", "请先登录");
        JSONObject shop = RetailActions.shop(store, call.need("tsp_shopid", "请选择店铺"));
        JSONObject keeper = store.find("sellers", "seller_id", shop.optString("shopm_id"));
        return new JSONObject().put("logo", shop.optString("imgurl")).put("name", shop.optString("shopname"))
                .put("sellername", shop.optString("shopm_name")).put("mobile", keeper == null ? "" : keeper.optString("mobile"))
                .put("telephone", shop.optString("telephone")).put("provincedes", shop.optString("province"))
                .put("citydes", shop.optString("city")).put("areades", shop.optString("area")).put("address", shop.optString("address"))
                .put("entrance", CardActions.entrance(store));
    }
}
