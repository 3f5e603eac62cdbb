// The backend stand-in (stubs/backend, see BackendServer): the elvelin start's actions.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the elvelin start asks after the login: the seller's roles with their menus (the seed's
 * roles, which only the backend assigns), the seller's state as a price provider, the shop's web
 * addresses; and what its services upload, which is kept: the device logs of the sign-ins, the
 * app's logs, the annual meeting's log files, the seller's coupon claim.
 */
final class StartActions {

    private StartActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "get_role_info", StartActions::roles);
        actions.action("action", "getClientState", StartActions::clientState);
        actions.action("sellerAction", "get_shop_url", StartActions::shopUrls);
        actions.action("sellerAction", "seller_set_infolog", StartActions::infoLog);
        actions.action("sellerAction", "seller_set_infologs", StartActions::infoLogs);
        actions.operation("Log", StartActions::logs);
        actions.action("AnnualMeetingAction", "upload_annualmeeting_log", StartActions::annualMeetingLog);
        actions.action("CouponsAction", "AddCoupons", StartActions::addCoupons);
    }

    /** GetRoleInfoRes.Data {seller_id}: the roles of a registered seller, each with its menus (his own where the backend gave him some). */
    static Object roles(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONArray roles = seller.has("roles") ? seller.getJSONArray("roles") : store.seed.optJSONArray("roles");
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

    /** {seller_id, content: [LogInfoEntity]}: each device log kept with the seller. */
    static Object infoLogs(Call call, Store store) throws Exception {
        JSONArray logs = call.json.optJSONArray("content");
        for (int i = 0; logs != null && i < logs.length(); i++) {
            store.list("infologs").put(new JSONObject(logs.getJSONObject(i).toString()).put("seller_id", call.str("seller_id")));
        }
        return null;
    }

    /** UploadLogService's {data: [LogEntity]}: the app's logs, kept as sent. */
    static Object logs(Call call, Store store) throws Exception {
        JSONArray logs = call.json.optJSONArray("data");
        for (int i = 0; logs != null && i < logs.length(); i++) {
            store.list("logs").put(logs.getJSONObject(i));
        }
        return null;
    }

    /** {seller_id, logname, logdata}: one log file of the annual meeting. */
    static Object annualMeetingLog(Call call, Store store) throws Exception {
        store.list("annualmeeting_logs").put(new JSONObject().put("seller_id", call.str("seller_id"))
                .put("logname", call.need("logname", "日志名不能为空")).put("logdata", call.str("logdata")));
        return null;
    }

    /** {seller_id}: the seller claims the new-user coupons once; the answer's Message is shown. */
    static Object addCoupons(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        if (store.find("coupon_claims", "seller_id", sellerId) != null) {
            throw new Refusal("已领取过优惠券");
        }
        store.list("coupon_claims").put(new JSONObject().put("seller_id", sellerId).put("time", System.currentTimeMillis()));
        return null;
    }
}
