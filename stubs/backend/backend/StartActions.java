// The backend stand-in (stubs/backend, see BackendServer): the elvelin start's actions.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the elvelin start asks after the login: the seller's roles with their menus (the seed's
 * roles, which only the backend assigns), the seller's state as a price provider, the shop's web
 * addresses, and the device logs of the sign-ins, which are kept.
 */
final class StartActions {

    private StartActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "get_role_info", StartActions::roles);
        actions.action("action", "getClientState", StartActions::clientState);
        actions.action("sellerAction", "get_shop_url", StartActions::shopUrls);
        actions.action("sellerAction", "seller_set_infolog", StartActions::infoLog);
    }

    /** GetRoleInfoRes.Data {seller_id}: the roles of a registered seller, each with its menus. */
    static Object roles(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray roles = store.seed.optJSONArray("roles");
        return roles == null ? new JSONArray() : roles;
    }

    /**
     * GetClientStateRes.Data {seller_id, pwd}: the seller's state as a provider of prices
     * ("20": provides prices to clients), the seed's unless the backend set one for the seller.
     */
    static Object clientState(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        String state = seller.optString("client_state", store.seed.optString("client_state", "10"));
        return new JSONObject().put("userRoleState", new JSONObject().put("stateCode", state));
    }

    /** ShopUtilEntity {seller_id}: the shop, goods and goods-base pages and the service phone. */
    static Object shopUrls(Call call, Store store) {
        return store.seed.optJSONObject("shop_urls");
    }

    /** {seller_id, mobile_model, sreen_size, apk_version, network_type, logon_time, page, ...}: kept as sent. */
    static Object infoLog(Call call, Store store) throws Exception {
        JSONObject log = new JSONObject(call.json.toString());
        log.remove("sellerAction");
        store.list("infologs").put(log);
        return null;
    }
}
