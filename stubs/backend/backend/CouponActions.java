// The backend stand-in (stubs/backend, see BackendServer): the seller's own coupons.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The coupons a seller got (kept in "coupons_got" by the coupon center, with an order_no once an
 * order used one), each of a coupon the operators made (seed goods_coupons). Their Id is their place
 * in "coupons_got", counted from 1.
 */
final class CouponActions {

    private static final int PAGE = 10;

    private CouponActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "get_coupons", CouponActions::coupons);
        actions.action("ActivityAction", "get_order_coupons", CouponActions::orderCoupons);
        actions.action("CouponsAction", "get_couponcenter_catalog", (call, store) -> store.seed.getJSONArray("coupon_catalogs"));
        actions.action("CouponsAction", "get_couponcenter_content", CouponActions::content);
        actions.action("CouponsAction", "GetCouponsRemark", (call, store) -> store.seed.optString("coupon_code_remark"));
        actions.action("CouponsAction", "setcouponsuser", CouponActions::exchange);
        actions.action("CouponsAction", "exchangecouponslist", CouponActions::exchangeForPoints);
    }

    /**
     * {user_id, user_type, is_use, cid}: MyCouponEntityResponse.Data, a page of the seller's coupons
     * after the coupon Id cid ("0": from the first): is_use "0" those still usable, "1" those an order
     * used, "2" the unused ones past their end date.
     */
    static Object coupons(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        String kind = call.str("is_use");
        long after = call.str("cid").isEmpty() ? 0 : Long.parseLong(call.str("cid"));
        JSONArray got = store.list("coupons_got");
        JSONArray page = new JSONArray();
        for (int i = (int) after; i < got.length() && page.length() < PAGE; i++) {
            JSONObject mine = got.getJSONObject(i);
            JSONObject coupon = GoodsActions.seedFind(store, "goods_coupons", "content_Id", mine.optString("content_id"));
            if (coupon == null || !mine.optString("seller_id").equals(sellerId)) {
                continue;
            }
            String is = kind(mine, coupon);
            if (kind.equals(is)) {
                page.put(row(i, mine, coupon).put("overdue", is.equals("1") ? "0" : is.equals("2") ? "1" : ""));
            }
        }
        return page;
    }

    /** What the list shows a coupon the seller got as (is_use): "0" still usable, "1" used by an order, "2" unused past its end date. */
    private static String kind(JSONObject mine, JSONObject coupon) {
        return mine.has("order_no") ? "1" : date(coupon, "coupon_end_date") < System.currentTimeMillis() ? "2" : "0";
    }

    /** How many coupons the seller got are of each kind (is_use "0", "1", "2"), as his coupon list shows them. */
    static int[] counts(Store store, String sellerId) throws Exception {
        int[] counts = new int[3];
        JSONArray got = store.list("coupons_got");
        for (int i = 0; i < got.length(); i++) {
            JSONObject mine = got.getJSONObject(i);
            JSONObject coupon = GoodsActions.seedFind(store, "goods_coupons", "content_Id", mine.optString("content_id"));
            if (coupon != null && mine.optString("seller_id").equals(sellerId)) {
                counts[Integer.parseInt(kind(mine, coupon))]++;
            }
        }
        return counts;
    }

    private static long date(JSONObject coupon, String field) {
        return Long.parseLong(coupon.optString(field).replaceAll("\\D", ""));
    }

    /** The coupon the seller got at this place of "coupons_got", as MyCouponEntity and CouponEntity read it. */
    private static JSONObject row(int place, JSONObject mine, JSONObject coupon) throws Exception {
        return new JSONObject().put("Id", String.valueOf(place + 1)).put("title", coupon.optString("title"))
                .put("amount", coupon.optString("amount")).put("meet_amount", coupon.optString("meet_amount"))
                .put("coupon_type", coupon.optInt("coupon_type")).put("coupon_amount", coupon.optString("amount"))
                .put("begin_date", coupon.optString("coupon_begin_date")).put("end_date", coupon.optString("coupon_end_date"))
                .put("goods_scope", coupon.optString("goods_scope")).put("promo_code", mine.optString("content_id"))
                .put("scope", coupon.optInt("scope")).put("scope_value", coupon.optString("scope_value"))
                .put("seller_scope", coupon.optString("seller_scope"));
    }

    /**
     * The coupon the seller got with this Id (its place in "coupons_got" from 1) if an order of the
     * amount can use it: his, unused, begun, not past its end and met by the amount; else null.
     */
    static JSONObject usable(Store store, String sellerId, String id, double amount) throws Exception {
        JSONArray got = store.list("coupons_got");
        int place = id.matches("\\d{1,9}") ? Integer.parseInt(id) - 1 : -1;
        JSONObject mine = place >= 0 && place < got.length() ? got.getJSONObject(place) : null;
        JSONObject coupon = mine == null ? null : GoodsActions.seedFind(store, "goods_coupons", "content_Id", mine.optString("content_id"));
        long now = System.currentTimeMillis();
        return coupon == null || !mine.optString("seller_id").equals(sellerId) || mine.has("order_no") || date(coupon, "coupon_begin_date") > now
                || date(coupon, "coupon_end_date") < now || coupon.optDouble("meet_amount") > amount ? null : mine;
    }

    /**
     * {user_id, amount, usable, offset_id, max_limit}: the seller's unused coupons an order of the
     * amount can use (usable 0) or not (1), a page after the coupon Id offset_id; max_limit 1 asks
     * for the one worth most that it can use, {maxCoupon: {Id, amount}} (none: no maxCoupon).
     */
    static Object orderCoupons(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        double amount = call.str("amount").isEmpty() ? 0 : Double.parseDouble(call.str("amount"));
        long after = call.str("offset_id").matches("\\d+") ? Long.parseLong(call.str("offset_id")) : 0;
        JSONArray got = store.list("coupons_got");
        JSONArray page = new JSONArray();
        JSONObject best = null;
        for (int i = (int) after; i < got.length(); i++) {
            JSONObject mine = got.getJSONObject(i);
            JSONObject coupon = GoodsActions.seedFind(store, "goods_coupons", "content_Id", mine.optString("content_id"));
            if (coupon == null || !mine.optString("seller_id").equals(sellerId) || mine.has("order_no")) {
                continue;
            }
            boolean fits = usable(store, sellerId, String.valueOf(i + 1), amount) != null;
            if (fits && (best == null || coupon.optDouble("amount") > best.optDouble("amount"))) {
                best = row(i, mine, coupon);
            }
            if (fits == "0".equals(call.str("usable")) && page.length() < PAGE) {
                page.put(row(i, mine, coupon));
            }
        }
        return "1".equals(call.str("max_limit"))
                ? new JSONObject().putOpt("maxCoupon", best == null ? null : new JSONObject().put("Id", best.get("Id")).put("amount", best.optDouble("amount")))
                : page;
    }

    /**
     * {seller_id, catalog_id, offset_id}: the coupon center's coupons of the catalog (seed goods_coupons)
     * after the one whose content_Id is offset_id ("0": from the first), ten a page, each in its state
     * for the seller: 0 not begun yet, 1 to get, 2 got ("coupons_got"), 3 past its end date.
     */
    static Object content(Call call, Store store) throws Exception {
        String sellerId = call.str("seller_id");
        String offset = call.str("offset_id");
        boolean after = offset.isEmpty() || offset.equals("0");
        JSONArray all = store.seed.getJSONArray("goods_coupons");
        JSONArray page = new JSONArray();
        for (int i = 0; i < all.length() && page.length() < PAGE; i++) {
            JSONObject coupon = all.getJSONObject(i);
            if (!after) {
                after = coupon.optString("content_Id").equals(offset);
                continue;
            }
            if (!coupon.optString("catalog_Id").equals(call.str("catalog_id"))) {
                continue;
            }
            JSONObject entity = new JSONObject(coupon.toString());
            entity.remove("products");
            page.put(entity.put("state", state(store, sellerId, coupon)));
        }
        return page;
    }

    /** A coupon of the coupon center in its state for the seller: 0 not begun yet, 1 to get, 2 got ("coupons_got"), 3 past its end date. */
    static int state(Store store, String sellerId, JSONObject coupon) throws Exception {
        long begin = Long.parseLong(coupon.optString("coupon_begin_date").replaceAll("\\D", ""));
        long end = Long.parseLong(coupon.optString("coupon_end_date").replaceAll("\\D", ""));
        long now = System.currentTimeMillis();
        return end < now ? 3 : GoodsActions.got(store, sellerId, coupon.optString("content_Id")) ? 2 : begin > now ? 0 : 1;
    }

    /**
     * {seller_id, coupons_code}: the seller exchanges a code the operators handed out (seed
     * coupon_codes) for its coupon, once: the coupon is his ("coupons_got", with the code).
     */
    static Object exchange(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String code = call.need("coupons_code", "请输入兑换码");
        JSONObject given = GoodsActions.seedFind(store, "coupon_codes", "code", code);
        if (given == null) {
            throw new Refusal("兑换码无效");
        }
        JSONArray got = store.list("coupons_got");
        for (int i = 0; i < got.length(); i++) {
            if (got.getJSONObject(i).optString("code").equals(code)) {
                throw new Refusal("兑换码已使用");
            }
        }
        got.put(new JSONObject().put("seller_id", sellerId).put("content_id", given.optString("content_id")).put("code", code)
                .put("time", System.currentTimeMillis()));
        return null;
    }

    /**
     * {coupons_id, mobile, seller_id}: the seller spends his points ("integral", see LuckyDrawActions)
     * on a coupon of the score shop (seed score_coupons: its points and the coupon it gives), which
     * becomes his ("coupons_got", with the mobile it went to); too few points are refused.
     */
    static Object exchangeForPoints(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject offer = GoodsActions.seedFind(store, "score_coupons", "id", call.need("coupons_id", "优惠券不存在"));
        if (offer == null) {
            throw new Refusal("优惠券不存在");
        }
        String mobile = call.need("mobile", "请输入手机号");
        int points = LuckyDrawActions.integral(store, seller);
        if (points < offer.optInt("point")) {
            throw new Refusal("积分不足");
        }
        seller.put("integral", points - offer.optInt("point"));
        store.list("coupons_got").put(new JSONObject().put("seller_id", seller.optString("seller_id"))
                .put("content_id", offer.optString("content_id")).put("mobile", mobile).put("time", System.currentTimeMillis()));
        return null;
    }
}
