// The backend stand-in (stubs/backend, see BackendServer): the sellers' punches at their stores.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * A seller punches in (type 1) and out (type 2) once a day each, at one of the stores the backend
 * keeps ("shops", with their Latitude and Longitude) within 500 metres of where he is; his punches
 * are kept ("punches": seller_id, type, shopid, time, the position and device he sent).
 */
final class PunchActions {

    private static final double RADIUS = 500;

    private PunchActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "task_ispunched", PunchActions::punched);
        actions.action("RewardTaskAction", "task_shop", PunchActions::shop);
        actions.action("RewardTaskAction", "review_task_punched", PunchActions::punch);
    }

    /** {seller_id}: IntegerResponse.Data, the seller's punches today: 0 none, 1 in, 2 out, 3 both. */
    static Object punched(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int state = 0;
        JSONArray punches = store.list("punches");
        for (int i = 0; i < punches.length(); i++) {
            JSONObject punch = punches.getJSONObject(i);
            if (punch.optString("seller_id").equals(sellerId) && punch.optLong("time") >= day.getTimeInMillis()) {
                state |= punch.optInt("type");
            }
        }
        return state;
    }

    /** The nearest kept store within the radius of the position sent, else null; a store kept without its position is near none. */
    private static JSONObject near(Call call, Store store) throws Exception {
        JSONObject nearest = null;
        double best = RADIUS;
        JSONArray shops = store.list("shops");
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            if (!ShopActions.placed(shop)) {
                continue;
            }
            double distance = ShopActions.distance(call.json.optDouble("Latitude", 0), call.json.optDouble("longitude", 0),
                    shop.optDouble("Latitude"), shop.optDouble("Longitude"));
            if (distance <= best) {
                best = distance;
                nearest = shop;
            }
        }
        return nearest;
    }

    /** {seller_id, mobileid, longitude, Latitude, type}: ShopResponse.Data, the time here (in seconds) and the store he is at (shopid -1 for none). */
    static Object shop(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject shop = near(call, store);
        return new JSONObject().put("currenttime", System.currentTimeMillis() / 1000)
                .put("shopid", shop == null ? -1 : shop.optLong("Id")).put("shopname", shop == null ? "" : shop.optString("store_name"));
    }

    /** {seller_id, mobileid, longitude, Latitude, type, uuid}: StringResponse.Data, what the punch says; refused away from a store and a second time a day. */
    static Object punch(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        int type = "2".equals(call.str("type")) ? 2 : 1;
        JSONObject shop = near(call, store);
        if (shop == null) {
            throw new Refusal("不在门店范围内，无法打卡");
        }
        if (((int) punched(call, store) & type) != 0) {
            throw new Refusal("今日已打卡");
        }
        JSONObject punch = new JSONObject(call.json.toString()).put("seller_id", sellerId).put("type", type)
                .put("shopid", shop.optLong("Id")).put("time", System.currentTimeMillis());
        punch.remove("RewardTaskAction");
        store.list("punches").put(punch);
        return (type == 1 ? "上班打卡成功：" : "下班打卡成功：") + shop.optString("store_name");
    }
}
