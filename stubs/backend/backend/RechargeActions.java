// The backend stand-in (stubs/backend, see BackendServer): mobile recharge and data flow.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recharge screen's reads: which of recharge and flow is open (seed recharge_enable), its
 * banners (seed recharge_ads), the seller's usable coupons and a mobile number's carrier, found by
 * its first three digits (seed mobile_carriers: carrier and its prefixes).
 */
final class RechargeActions {

    private RechargeActions() {
    }

    static void register(Actions actions) {
        actions.action("ActionName", "get_recharge_enable", (call, store) -> store.seed.getJSONObject("recharge_enable"));
        actions.action("UyouRechargeAction", "get_uyourecharge_ads", (call, store) -> store.seed.getJSONArray("recharge_ads"));
        actions.action("ShareAction", "get_coupon_count", RechargeActions::couponCount);
        actions.action("UyouRechargeAction", "get_mobilephone_service", RechargeActions::carrier);
    }

    /** {seller_id}: how many coupons the seller got that no order used and that have not ended, and the line telling him. */
    static Object couponCount(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        JSONArray got = store.list("coupons_got");
        int count = 0;
        for (int i = 0; i < got.length(); i++) {
            JSONObject mine = got.getJSONObject(i);
            JSONObject coupon = GoodsActions.seedFind(store, "goods_coupons", "content_Id", mine.optString("content_id"));
            if (coupon != null && mine.optString("seller_id").equals(sellerId) && !mine.has("order_no")
                    && Long.parseLong(coupon.optString("coupon_end_date").replaceAll("\\D", "")) >= System.currentTimeMillis()) {
                count++;
            }
        }
        return new JSONObject().put("coupon_count", count).put("msg", "您有" + count + "张优惠券可用");
    }

    /** {seller_id, mobilephone} (as typed, with its spaces): the carrier of an 11-digit mobile number. */
    static Object carrier(Call call, Store store) throws Exception {
        String mobile = call.need("mobilephone", "请输入手机号码").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refusal("手机号码格式不正确");
        }
        JSONArray carriers = store.seed.getJSONArray("mobile_carriers");
        for (int i = 0; i < carriers.length(); i++) {
            JSONArray prefixes = carriers.getJSONObject(i).getJSONArray("prefixes");
            for (int j = 0; j < prefixes.length(); j++) {
                if (mobile.startsWith(prefixes.getString(j))) {
                    return new JSONObject().put("mobilephone", mobile).put("carrier", carriers.getJSONObject(i).getString("carrier"));
                }
            }
        }
        throw new Refusal("暂不支持该号段充值");
    }
}
