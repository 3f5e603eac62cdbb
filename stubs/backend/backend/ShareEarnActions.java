// The backend stand-in (stubs/backend, see BackendServer): share-and-earn, the goods a seller shares for a profit.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The goods to share with their coupons ("weapons", by kind) come from the seed, as does what the
 * shares earned by day ("share_profits", the backend's reckoning, each day naming its seller, in the
 * seed or kept). Profits are summed for the day, month and year of the
 * newest day, and listed newest first.
 */
final class ShareEarnActions {

    private ShareEarnActions() {
    }

    static void register(Actions actions) {
        actions.action("goodAction", "get_Goods_share", ShareEarnActions::goodsShare);
        actions.action("goodAction", "get_type_goods_list", ShareEarnActions::typeGoods);
        actions.action("goodAction", "get_share_profit_info", ShareEarnActions::profitInfo);
        actions.action("goodAction", "get_shareProfit_notes", ShareEarnActions::profitNotes);
        actions.action("goodAction", "get_share_profit", ShareEarnActions::dayProfit);
        actions.action("sellerAction", "get_wwq_info", ShareEarnActions::weapon);
    }

    private static JSONArray seed(Store store, String name) {
        JSONArray list = store.seed.optJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    /** {seller_id}: the banner and the kinds of goods to share. */
    static Object goodsShare(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        return new JSONObject().put("share_img_url", store.seed.optString("share_img_url"))
                .put("goods_type", seed(store, "share_goods_types"));
    }

    /** {seller_id, type_id, curPage, pageSize}: a page of the goods of a kind. */
    static Object typeGoods(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        int size = Math.max(1, call.json.optInt("pageSize", 20));
        int first = (Math.max(1, call.json.optInt("curPage", 1)) - 1) * size;
        JSONArray weapons = seed(store, "weapons");
        JSONArray page = new JSONArray();
        for (int i = 0, n = 0; i < weapons.length(); i++) {
            JSONObject weapon = weapons.getJSONObject(i);
            if (weapon.optString("type_id").equals(call.str("type_id")) && n++ >= first && page.length() < size) {
                page.put(weapon);
            }
        }
        return page;
    }

    /** {seller_id, wwq_id}: a goods to share with its pictures, texts and coupon. */
    static Object weapon(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray weapons = seed(store, "weapons");
        for (int i = 0; i < weapons.length(); i++) {
            JSONObject weapon = weapons.getJSONObject(i);
            if (weapon.optString("weapons_id").equals(call.str("wwq_id"))) {
                return new JSONObject(weapon.toString()).put("goods_name", weapon.optString("title"))
                        .put("SHARE_GOODS_URL", "https://m.seller.example/share?wid=" + weapon.optString("weapons_id")
                                + "&sid=" + call.str("seller_id"));
            }
        }
        throw new Refusal("商品不存在");
    }

    /** The seller's days of profit (the seed's and the kept ones that name him), oldest first. */
    private static JSONArray profits(Call call, Store store) throws Exception {
        return new JSONArray(store.owned("share_profits", "seller_id", store.seller(call.str("seller_id")).optString("seller_id")));
    }

    /** ProfitEntity of the days whose date starts with the prefix. */
    private static JSONObject sum(JSONArray days, String prefix) throws Exception {
        double profit = 0;
        int shares = 0, pays = 0, coupons = 0;
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            if (day.optString("dates").startsWith(prefix)) {
                profit += day.optDouble("profit", 0);
                shares += day.optInt("share_count");
                pays += day.optInt("pay_count");
                coupons += day.optInt("receive_coupon");
            }
        }
        return new JSONObject().put("profit_a", profit).put("profit_b", 0).put("profit_c", profit).put("profit_c_2", 0)
                .put("share_count", shares).put("pay_count", pays).put("receive_coupon", coupons)
                .put("share_count_2", 0).put("pay_count_2", 0).put("receive_coupon_2", 0);
    }

    /** {seller_id}: the total profit and that of the newest day, its month and year. */
    static Object profitInfo(Call call, Store store) throws Exception {
        JSONArray days = profits(call, store);
        String newest = days.length() == 0 ? "" : days.getJSONObject(days.length() - 1).optString("dates");
        return new JSONObject().put("profit", sum(days, "").getDouble("profit_a"))
                .put("dayProfit", sum(days, newest)).put("monthProfit", sum(days, newest.length() >= 7 ? newest.substring(0, 7) : newest))
                .put("yearProfit", sum(days, newest.length() >= 4 ? newest.substring(0, 4) : newest));
    }

    /** {seller_id, curPage, pageSize}: the total and a page of the days, newest first. */
    static Object profitNotes(Call call, Store store) throws Exception {
        JSONArray days = profits(call, store);
        int size = Math.max(1, call.json.optInt("pageSize", 10));
        int first = (Math.max(1, call.json.optInt("curPage", 1)) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = days.length() - 1 - first; i >= 0 && page.length() < size; i--) {
            page.put(new JSONObject().put("dates", days.getJSONObject(i).optString("dates")).put("profit", days.getJSONObject(i).optDouble("profit", 0)));
        }
        return new JSONObject().put("total_Profit", String.valueOf(sum(days, "").getDouble("profit_a"))).put("day_Profit_List", page);
    }

    /** {seller_id, profit_date}: what the shares of the day brought, and the activity of the days up to it. */
    static Object dayProfit(Call call, Store store) throws Exception {
        JSONArray days = profits(call, store);
        JSONArray index = new JSONArray();
        JSONObject found = null;
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            if (day.optString("dates").compareTo(call.str("profit_date")) <= 0) {
                index.put(new JSONObject().put("dates", day.optString("dates")).put("active_index", String.valueOf(day.optInt("share") + day.optInt("click"))));
                found = day;
            }
        }
        if (found == null || !found.optString("dates").equals(call.str("profit_date"))) {
            throw new Refusal("没有当日收益");
        }
        JSONObject reply = new JSONObject().put("yesterday_profit", String.valueOf(found.optDouble("profit", 0)))
                .put("multiple", "1").put("share_makes_target_url", "").put("share_makes_active_url", "").put("active_index_list", index);
        for (String key : new String[]{"visitors", "new_customers", "cps", "again", "click", "share"}) {
            reply.put(key, String.valueOf(found.optInt(key)));
        }
        // how the day's profit was reckoned, as the screen highlights its parts
        return reply.put("myProfitTxt", "访客" + found.optInt("visitors") + "+新客" + found.optInt("new_customers") + "+CPS"
                + found.optInt("cps") + "+复购" + found.optInt("again") + "+点击" + found.optInt("click") + "+分享"
                + found.optInt("share") + "×活跃系数1");
    }
}
