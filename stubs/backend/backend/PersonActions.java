// The backend stand-in (stubs/backend, see BackendServer): what the selberix person tab's screens ask.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screens the v3 tabs open: the seller's points by month (SellerService getSellerInfo) and his
 * roasts with their replies (RoastService). Points are what the backend awards: kept in
 * "score_records" (seller_id, Id, Reason, Score, UpdateTime "yyyy-MM-dd HH:mm:ss"); roasts are kept
 * in "roasts" (id, sellerid, titile, content, img, createtime, roastreply: the staff's replies).
 */
final class PersonActions {

    private PersonActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "get_seller_score_records", PersonActions::scoreRecords);
        actions.action("RewardTaskAction", "GetRoastList", PersonActions::roasts);
    }

    /**
     * IntegralListReq.Param {seller_id, yearmonth "yyyy-MM"}: IntegralListRes.Data, the month's
     * entries (newest first) with their sum, and the seller's points over all months.
     */
    static Object scoreRecords(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String month = call.need("yearmonth", "月份不能为空");
        JSONArray records = store.list("score_records");
        JSONArray details = new JSONArray();
        int monthSum = 0;
        int now = 0;
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.getJSONObject(i);
            if (!record.optString("seller_id").equals(sellerId)) {
                continue;
            }
            now += record.optInt("Score");
            if (record.optString("UpdateTime").startsWith(month)) {
                monthSum += record.optInt("Score");
                details.put(new JSONObject().put("Id", record.optLong("Id")).put("Reason", record.optString("Reason"))
                        .put("Score", record.optInt("Score")).put("UpdateTime", record.optString("UpdateTime")));
            }
        }
        return new JSONObject().put("DataMonth", month).put("ScoreMonth", monthSum).put("ScoreNow", now)
                .put("Details", details);
    }

    /** RoastListReq.Param {seller_id, pageIndex from 1, pageSize}: a page of the seller's roasts, newest first. */
    static Object roasts(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        int page = Math.max(1, call.json.optInt("pageIndex", 1));
        int size = Math.max(1, call.json.optInt("pageSize", 10));
        JSONArray all = store.list("roasts");
        JSONArray result = new JSONArray();
        int index = 0;
        for (int i = all.length() - 1; i >= 0 && result.length() < size; i--) {
            if (all.getJSONObject(i).optString("sellerid").equals(sellerId) && index++ >= (page - 1) * size) {
                result.put(all.getJSONObject(i));
            }
        }
        return result;
    }
}
