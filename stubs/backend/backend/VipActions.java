// The backend stand-in (stubs/backend, see BackendServer): the VIP members' page.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The VIP page: the welfare and privilege banners (seed vip_banners) and the members ranked by the
 * commission they earned as members, over all time, the last 30 days and the last 7 days. The
 * commissions are the backend's: seed vip_commissions (other members, with their name, head and
 * how many days ago) and the kept "vip_commissions" {seller_id, amount, time} of registered sellers.
 */
final class VipActions {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private VipActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "get_my_vip_info", VipActions::myVipInfo);
    }

    /** {seller_id}: VipRankResponse.Data, the banners and the three ranks, each with the seller's own place. */
    static Object myVipInfo(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject banners = store.seed.getJSONObject("vip_banners");
        JSONArray ranks = new JSONArray()
                .put(rank(store, sellerId, Long.MAX_VALUE, "ALL_RANK", "ALL_MY_RANK"))
                .put(rank(store, sellerId, 30, "NONTH_RANK", "MONTH_MY_RANK"))
                .put(rank(store, sellerId, 7, "WEEK_RANK", "WEEK_MY_RANK"));
        return new JSONObject().put("VIP_WELFARE", banners.getJSONArray("welfare"))
                .put("VIP_PRIVILEGE", banners.getJSONArray("privilege")).put("VIP_RANK", ranks);
    }

    /** The members' commissions of the last days (largest first, rank from "1") and the seller's own entry. */
    private static JSONObject rank(Store store, String sellerId, long days, String listKey, String myKey) throws Exception {
        long since = days == Long.MAX_VALUE ? Long.MIN_VALUE : System.currentTimeMillis() - days * DAY;
        Map<String, JSONObject> members = new LinkedHashMap<>();
        JSONArray seeded = store.seed.getJSONArray("vip_commissions");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject c = seeded.getJSONObject(i);
            if (System.currentTimeMillis() - c.getLong("days_ago") * DAY >= since) {
                add(members, c.getString("seller_id"), c.optString("nick_name"), c.optString("head_img"), c.getDouble("amount"));
            }
        }
        JSONArray kept = store.list("vip_commissions");
        for (int i = 0; i < kept.length(); i++) {
            JSONObject c = kept.getJSONObject(i);
            if (c.getLong("time") >= since) {
                JSONObject seller = store.seller(c.getString("seller_id"));
                add(members, c.getString("seller_id"), seller.optString("seller_name"), seller.optString("logo_url"), c.getDouble("amount"));
            }
        }
        List<JSONObject> sorted = new ArrayList<>(members.values());
        sorted.sort((a, b) -> Double.compare(b.optDouble("amount"), a.optDouble("amount")));
        JSONArray list = new JSONArray();
        JSONArray mine = new JSONArray();
        for (int i = 0; i < sorted.size(); i++) {
            JSONObject entry = sorted.get(i).put("rank", String.valueOf(i + 1));
            if (sellerId.equals(entry.remove("seller_id"))) {
                mine.put(entry);
            }
            list.put(entry);
        }
        if (mine.length() == 0) {
            JSONObject seller = store.seller(sellerId);
            mine.put(new JSONObject().put("rank", "未上榜").put("nick_name", seller.optString("seller_name"))
                    .put("head_img", seller.optString("logo_url")).put("amount", 0));
        }
        return new JSONObject().put(listKey, list).put(myKey, mine);
    }

    /** The commission the seller earned as a member, all told (kept "vip_commissions"). */
    static double earned(Store store, String sellerId) throws Exception {
        double sum = 0;
        JSONArray kept = store.list("vip_commissions");
        for (int i = 0; i < kept.length(); i++) {
            if (kept.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                sum += kept.getJSONObject(i).optDouble("amount", 0);
            }
        }
        return Math.round(sum * 100) / 100.0;
    }

    private static void add(Map<String, JSONObject> members, String sellerId, String name, String head, double amount) throws Exception {
        JSONObject member = members.get(sellerId);
        if (member == null) {
            member = new JSONObject().put("seller_id", sellerId).put("nick_name", name).put("head_img", head).put("amount", 0.0);
            members.put(sellerId, member);
        }
        member.put("amount", member.getDouble("amount") + amount);
    }
}
