// The backend stand-in (stubs/backend, see BackendServer): the seller's income.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The seller's income records ("revenues": {seller_id, kind income | commission, state frozen |
 * usable | used, amount, time}), which only the backend's settlement makes: each
 * seller gets a copy of seed revenues the first time it asks. The income summary (sellerAction
 * get_my_income) sums them by kind and state.
 */
final class IncomeActions {

    private static final String[] STATES = {"frozen", "usable", "used"};

    private IncomeActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "get_my_income", IncomeActions::summary);
    }

    /** The seller's income records, oldest first, copied from the seed the first time. */
    private static JSONArray revenues(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray all = store.list("revenues");
        if (store.find("revenues_copied", "seller_id", sellerId) == null) {
            JSONArray seed = store.seed.optJSONArray("revenues");
            for (int i = 0; seed != null && i < seed.length(); i++) {
                all.put(new JSONObject(seed.getJSONObject(i).toString()).put("seller_id", sellerId));
            }
            store.list("revenues_copied").put(new JSONObject().put("seller_id", sellerId));
        }
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /** {seller_id}: frozen/usable/used/cumulative income and commission. */
    static Object summary(Call call, Store store) throws Exception {
        JSONArray mine = revenues(call, store);
        JSONObject sums = new JSONObject();
        for (String kind : new String[]{"Income", "Commission"}) {
            double cumulative = 0;
            for (String state : STATES) {
                double sum = 0;
                for (int i = 0; i < mine.length(); i++) {
                    JSONObject revenue = mine.getJSONObject(i);
                    if (revenue.optString("kind").equalsIgnoreCase(kind) && revenue.optString("state").equals(state)) {
                        sum += revenue.optDouble("amount");
                    }
                }
                sums.put(state + kind, money(sum));
                cumulative += sum;
            }
            sums.put("cumulative" + kind, money(cumulative));
        }
        return sums;
    }
}
