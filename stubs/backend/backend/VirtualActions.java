// The backend stand-in (stubs/backend, see BackendServer): the sellers' private money.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Private money (VirtualAction): each day from the seed's virtual_rob "begin" time, a seller may
 * rob once from the day's pool (the seed's "pool", at most "prize_max" a rob); what he robbed is
 * added to his private money (kept "virtual_accounts": seller_id, usable, frozen, used, which the
 * backend also credits) and written into its bill (kept "virtual_water").
 */
final class VirtualActions {

    private VirtualActions() {
    }

    static void register(Actions actions) {
        actions.action("VirtualAction", "rob_log", VirtualActions::round);
        actions.action("VirtualAction", "rob_virtual", VirtualActions::rob);
        actions.action("VirtualAction", "get_virtual_water", VirtualActions::account);
        actions.action("VirtualAction", "get_virtual_water_bill", VirtualActions::bill);
    }

    /** Today's start of the round (the seed's "begin", HH:mm) in milliseconds. */
    private static long begin(JSONObject settings) {
        String[] time = settings.optString("begin", "00:00").split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The seller's usable private money, which every screen that shows or spends it reads. */
    static double usable(Store store, String sellerId) throws Exception {
        return accountOf(sellerId, store).optDouble("usable");
    }

    /** The seller's private money entry, created empty the first time. */
    static JSONObject accountOf(String sellerId, Store store) throws Exception {
        JSONObject account = store.find("virtual_accounts", "seller_id", sellerId);
        if (account == null) {
            account = new JSONObject().put("seller_id", sellerId).put("usable", 0).put("frozen", 0).put("used", 0);
            store.list("virtual_accounts").put(account);
        }
        return account;
    }

    /** Today's robs (kept "virtual_water" entries of activity_type "1" since midnight). */
    private static JSONArray robsToday(JSONObject settings, Store store) throws Exception {
        long midnight = begin(new JSONObject().put("begin", "00:00"));
        JSONArray today = new JSONArray();
        JSONArray all = store.list("virtual_water");
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            if ("1".equals(entry.optString("activity_type")) && entry.optLong("time") >= midnight) {
                today.put(entry);
            }
        }
        return today;
    }

    /** What is left in today's pool. */
    private static double left(JSONObject settings, JSONArray today) {
        double left = settings.optDouble("pool", 0);
        for (int i = 0; i < today.length(); i++) {
            left -= today.optJSONObject(i).optDouble("amount");
        }
        return Math.max(0, Math.round(left * 100) / 100.0);
    }

    /**
     * {seller_id}: the round: its rules, how long the coins fall and how many must be caught, when
     * it begins and the time now (as /Date(ms)/), what is left in the pool, the seller's private money
     * and whether he may rob (0 yes, 1 not begun, 2 robbed today, 3 the pool is empty).
     */
    static Object round(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject settings = store.seed.getJSONObject("virtual_rob");
        JSONArray today = robsToday(settings, store);
        long now = System.currentTimeMillis();
        int state = now < begin(settings) ? 1 : robbed(sellerId, today) ? 2 : left(settings, today) <= 0 ? 3 : 0;
        return new JSONObject().put("rules", settings.optString("rules")).put("valid_time", settings.optInt("valid_time"))
                .put("valid_num", settings.optInt("valid_num")).put("begin_date", "/Date(" + begin(settings) + ")/")
                .put("now_date", "/Date(" + now + ")/").put("balance", String.valueOf(left(settings, today)))
                .put("virtual_amount", accountOf(sellerId, store).optDouble("usable")).put("isRob", state)
                .put("log_list", new JSONArray());
    }

    private static boolean robbed(String sellerId, JSONArray today) {
        for (int i = 0; i < today.length(); i++) {
            if (sellerId.equals(today.optJSONObject(i).optString("seller_id"))) {
                return true;
            }
        }
        return false;
    }

    /** {seller_id}: one rob a day once the round began: a share of what is left (at most prize_max), nothing when the pool is empty. */
    static Object rob(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject settings = store.seed.getJSONObject("virtual_rob");
        JSONArray today = robsToday(settings, store);
        if (System.currentTimeMillis() < begin(settings)) {
            throw new Refusal("活动还未开始");
        }
        if (robbed(sellerId, today)) {
            throw new Refusal("今天已经抢过了");
        }
        double left = left(settings, today);
        double amount = Math.min(left, Math.max(0.01, Math.round(Math.random() * settings.optDouble("prize_max", 1) * 100) / 100.0));
        if (amount <= 0) {
            return new JSONObject().put("isGet", "false").put("result", "0");
        }
        JSONObject account = accountOf(sellerId, store);
        account.put("usable", Math.round((account.optDouble("usable") + amount) * 100) / 100.0);
        store.list("virtual_water").put(new JSONObject().put("id", store.nextId("virtual_water")).put("seller_id", sellerId)
                .put("activity_type", "1").put("type_txt", "抢私房钱").put("amount", amount).put("time", System.currentTimeMillis()));
        return new JSONObject().put("isGet", "true").put("result", String.format(java.util.Locale.ROOT, "%.2f", amount));
    }

    /** {user_id}: the seller's private money (usable, frozen, used and all he got) and the pages about it (the seed's virtual_urls: rank, today's earnings, what it is). */
    static Object account(Call call, Store store) throws Exception {
        String sellerId = call.need("user_id", "用户不存在");
        store.seller(sellerId);
        JSONObject account = accountOf(sellerId, store);
        double usable = account.optDouble("usable"), frozen = account.optDouble("frozen"), used = account.optDouble("used");
        JSONArray urls = new JSONArray();
        JSONArray seeded = store.seed.getJSONArray("virtual_urls");
        for (int i = 0; i < seeded.length(); i++) {
            urls.put(new JSONObject().put("vUrl", seeded.getString(i) + "?seller_id=" + sellerId));
        }
        return new JSONObject().put("usableVirtual", String.valueOf(usable)).put("frozenVirtual", String.valueOf(frozen))
                .put("usedVirtual", String.valueOf(used)).put("cumulativeVirtual", String.valueOf(usable + frozen + used))
                .put("urlist", urls);
    }

    /** {user_id, offset_id}: page offset_id (from 1) of ten entries of the seller's private money bill, newest first. */
    static Object bill(Call call, Store store) throws Exception {
        String sellerId = call.need("user_id", "用户不存在");
        store.seller(sellerId);
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        JSONArray all = store.list("virtual_water");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (sellerId.equals(all.getJSONObject(i).optString("seller_id"))) {
                mine.add(all.getJSONObject(i));
            }
        }
        int page = Math.max(1, call.str("offset_id").isEmpty() ? 1 : Integer.parseInt(call.str("offset_id")));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
            JSONObject entry = mine.get(i);
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(entry.optLong("time"));
            rows.put(new JSONObject().put("activity_type", entry.optString("activity_type")).put("amount", entry.optDouble("amount"))
                    .put("type_txt", entry.optString("type_txt")).put("create_date", "/Date(" + entry.optLong("time") + ")/")
                    .put("month", String.valueOf(time.get(Calendar.MONTH) + 1)));
        }
        return new JSONObject().put("virtualList", rows);
    }
}
