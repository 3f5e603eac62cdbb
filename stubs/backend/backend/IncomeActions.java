// The backend stand-in (stubs/backend, see BackendServer): the seller's income.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The seller's income records ("revenues": {seller_id, kind income | commission, state frozen |
 * usable | used, amount, time}), which only the backend's settlement makes: the seed's and the
 * kept ones name the seller they belong to. The income summary (sellerAction
 * get_my_income) sums them by kind and state. Commissions are the seller's subsidies (name: the
 * subsidy's kind; order_type, downlevel, downname: what earned it): summed by kind
 * (get_subsidies_type) and listed (seller_get_detailcommi). All records are listed by
 * get_revenue_detail (name, order_no: the order an income came from).
 */
final class IncomeActions {

    private static final String[] STATES = {"frozen", "usable", "used"};

    private IncomeActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "get_my_income", IncomeActions::summary);
        actions.action("sellerAction", "get_subsidies_type", IncomeActions::subsidyKinds);
        actions.action("sellerAction", "seller_get_detailcommi", IncomeActions::subsidies);
        actions.action("sellerAction", "get_revenue_detail", IncomeActions::revenueDetail);
    }

    /** The seller's income records (the seed's and the kept ones that name him), oldest first. */
    private static JSONArray revenues(Call call, Store store) throws Exception {
        return new JSONArray(store.owned("revenues", "seller_id", store.seller(call.str("seller_id")).optString("seller_id")));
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

    /** The seller's subsidies (commission records), newest first. */
    private static java.util.List<JSONObject> subsidiesOf(Call call, Store store) throws Exception {
        JSONArray mine = revenues(call, store);
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (int i = mine.length() - 1; i >= 0; i--) {
            if (mine.getJSONObject(i).optString("kind").equals("commission")) {
                found.add(mine.getJSONObject(i));
            }
        }
        return found;
    }

    /** {seller_id}: each kind of subsidy with its sum, in the order the kinds were first earned. */
    static Object subsidyKinds(Call call, Store store) throws Exception {
        java.util.Map<String, Double> sums = new java.util.LinkedHashMap<>();
        java.util.List<JSONObject> subsidies = subsidiesOf(call, store);
        for (int i = subsidies.size() - 1; i >= 0; i--) {
            sums.merge(subsidies.get(i).optString("name"), subsidies.get(i).optDouble("amount"), Double::sum);
        }
        JSONArray kinds = new JSONArray();
        for (java.util.Map.Entry<String, Double> sum : sums.entrySet()) {
            kinds.put(new JSONObject().put("name", sum.getKey()).put("amount", money(sum.getValue())));
        }
        return kinds;
    }

    /** {seller_id, offset_id (page, from 1)}: ten of the seller's subsidies, newest first, each with its month. */
    static Object subsidies(Call call, Store store) throws Exception {
        java.util.List<JSONObject> subsidies = subsidiesOf(call, store);
        int page = Math.max(1, call.str("offset_id").isEmpty() ? 1 : Integer.parseInt(call.str("offset_id")));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * 10; i < subsidies.size() && i < page * 10; i++) {
            JSONObject subsidy = subsidies.get(i);
            java.util.Calendar time = java.util.Calendar.getInstance();
            time.setTimeInMillis(subsidy.optLong("time"));
            boolean settled = !subsidy.optString("state").equals("frozen");
            rows.put(new JSONObject().put("Id", String.valueOf(subsidy.optLong("time"))).put("name", subsidy.optString("name"))
                    .put("order_type", subsidy.optString("order_type")).put("downlevel", subsidy.optString("downlevel"))
                    .put("downname", subsidy.optString("downname")).put("transaction_amount", subsidy.optDouble("amount"))
                    .put("state", settled ? "1" : "0").put("statetxt", settled ? "已结算" : "未结算")
                    .put("createtime", "/Date(" + subsidy.optLong("time") + ")/")
                    .put("datetype", String.valueOf(time.get(java.util.Calendar.MONTH) + 1)).put("year", String.valueOf(time.get(java.util.Calendar.YEAR))));
        }
        return rows;
    }

    /** {seller_id, offset_id (page, from 1)}: ten of all the seller's income records, newest first, each with its month. */
    static Object revenueDetail(Call call, Store store) throws Exception {
        JSONArray mine = revenues(call, store);
        int page = Math.max(1, call.str("offset_id").isEmpty() ? 1 : Integer.parseInt(call.str("offset_id")));
        JSONArray rows = new JSONArray();
        for (int i = mine.length() - 1 - (page - 1) * 10; i >= 0 && i > mine.length() - 1 - page * 10; i--) {
            JSONObject revenue = mine.getJSONObject(i);
            java.util.Calendar time = java.util.Calendar.getInstance();
            time.setTimeInMillis(revenue.optLong("time"));
            rows.put(new JSONObject().put("name", revenue.optString("name")).put("order_no", revenue.optString("order_no"))
                    .put("transaction_amount", money(revenue.optDouble("amount")))
                    .put("statetxt", revenue.optString("state").equals("frozen") ? "未结算" : "已结算")
                    .put("createtime", "/Date(" + revenue.optLong("time") + ")/")
                    .put("datetype", String.valueOf(time.get(java.util.Calendar.MONTH) + 1)));
        }
        return rows;
    }
}
