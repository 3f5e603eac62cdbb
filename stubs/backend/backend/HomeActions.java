// The backend stand-in (stubs/backend, see BackendServer): the selberix main screen's actions.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * What the v3 main screen's tabs ask (HomeService, RewardTaskService under CouponsMain): the home
 * menu and the start advert (the seed's, which only the backend sets), the reward totals and the
 * followed records, the record states with their counts, a page of records of one state and one
 * record's detail. Records are the seller's task joins kept in "task_joins" (id, seller_id, t_id,
 * title, amount, amount_type, state, submit_content, submit_date "yyyy-MM-dd HH:mm:ss", and the
 * detail's other fields), which the backend holds once a task is submitted; their states are the
 * seed's "task_states" (Key, Value).
 */
final class HomeActions {

    private HomeActions() {
    }

    static void register(Actions actions) {
        actions.action("RewardTaskAction", "GetHomeMenu", (call, store) -> seedList(store, "home_menu"));
        actions.action("RewardTaskAction", "GetTaskImg", HomeActions::advert);
        actions.action("RewardTaskAction", "GetReward", HomeActions::reward);
        actions.action("RewardTaskAction", "GetConcern", HomeActions::concern);
        actions.action("RewardTaskAction", "GetTaskStatus", HomeActions::states);
        actions.action("RewardTaskAction", "GetTaskStatusCount", HomeActions::stateCounts);
        actions.action("RewardTaskAction", "get_reward_task_join_list", HomeActions::joinPage);
        actions.action("RewardTaskAction", "get_task_record_Info", HomeActions::joinDetail);
    }

    static JSONArray seedList(Store store, String name) {
        JSONArray list = store.seed.optJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    /** The registered seller's task joins, newest (highest id) first. */
    static JSONArray joins(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray all = store.list("task_joins");
        JSONArray mine = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                mine.put(all.getJSONObject(i));
            }
        }
        return mine;
    }

    private static String stateText(Store store, int state) {
        JSONArray states = seedList(store, "task_states");
        for (int i = 0; i < states.length(); i++) {
            if (states.optJSONObject(i).optString("Key").equals(String.valueOf(state))) {
                return states.optJSONObject(i).optString("Value");
            }
        }
        return "";
    }

    /** GetTaskImgRes.Data {imgur, tid}: the start advert, none when the seed has none. */
    static Object advert(Call call, Store store) throws Refusal {
        JSONObject advert = store.seed.optJSONObject("task_img");
        if (advert == null) {
            throw new Refusal("暂无广告");
        }
        return advert;
    }

    /** HomeRewardRes.Data: the amounts of the completed joins (state 5) of this week, this month and all. */
    static Object reward(Call call, Store store) throws Exception {
        Calendar week = Calendar.getInstance(Locale.CHINA);
        week.set(Calendar.HOUR_OF_DAY, 0);
        week.set(Calendar.MINUTE, 0);
        week.set(Calendar.SECOND, 0);
        week.set(Calendar.MILLISECOND, 0);
        Calendar month = (Calendar) week.clone();
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        month.set(Calendar.DAY_OF_MONTH, 1);
        double weekSum = 0;
        double monthSum = 0;
        double allSum = 0;
        JSONArray joins = joins(call, store);
        for (int i = 0; i < joins.length(); i++) {
            JSONObject join = joins.getJSONObject(i);
            if (join.optInt("state") != 5) {
                continue;
            }
            double amount = join.optDouble("amount", 0);
            Date date = date(join.optString("submit_date"));
            allSum += amount;
            if (date != null && !date.before(month.getTime())) {
                monthSum += amount;
            }
            if (date != null && !date.before(week.getTime())) {
                weekSum += amount;
            }
        }
        return new JSONObject().put("week_amount", money(weekSum)).put("month_amount", money(monthSum))
                .put("all_amount", money(allSum));
    }

    private static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** HomeConcernRes.Data: the seller's latest joins that are not completed yet (at most 10). */
    static Object concern(Call call, Store store) throws Exception {
        JSONArray joins = joins(call, store);
        JSONArray concern = new JSONArray();
        for (int i = 0; i < joins.length() && concern.length() < 10; i++) {
            JSONObject join = joins.getJSONObject(i);
            if (join.optInt("state") == 5) {
                continue;
            }
            concern.put(new JSONObject().put("did", join.optLong("id")).put("tid", join.optLong("t_id"))
                    .put("title", join.optString("title")).put("amount", join.optString("amount"))
                    .put("amount_type", join.optInt("amount_type")).put("state", join.optInt("state"))
                    .put("state_text", stateText(store, join.optInt("state")))
                    .put("submit_content", join.optString("submit_content")));
        }
        return concern;
    }

    /** GetTaskStatusRes.Data {Key, Value, count}: the record states (counts come with GetTaskStatusCount). */
    static Object states(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray states = new JSONArray();
        JSONArray seed = seedList(store, "task_states");
        for (int i = 0; i < seed.length(); i++) {
            states.put(new JSONObject().put("Key", seed.getJSONObject(i).optString("Key"))
                    .put("Value", seed.getJSONObject(i).optString("Value")).put("count", 0));
        }
        return states;
    }

    /** GetTaskStatusCountRes.Data {state_value, state_text, state_count}: the seller's joins per state. */
    static Object stateCounts(Call call, Store store) throws Exception {
        JSONArray joins = joins(call, store);
        JSONArray counts = new JSONArray();
        JSONArray seed = seedList(store, "task_states");
        for (int i = 0; i < seed.length(); i++) {
            String key = seed.getJSONObject(i).optString("Key");
            int count = 0;
            for (int j = 0; j < joins.length(); j++) {
                if (joins.getJSONObject(j).optString("state").equals(key)) {
                    count++;
                }
            }
            counts.put(new JSONObject().put("state_value", key).put("state_text", seed.getJSONObject(i).optString("Value"))
                    .put("state_count", count));
        }
        return counts;
    }

    /** TaskRecordListReq.Param {curPage, pageSize, state}: one page of the seller's joins in that state (0 or none: all). */
    static Object joinPage(Call call, Store store) throws Exception {
        JSONArray joins = joins(call, store);
        int page = Math.max(1, call.json.optInt("curPage", 1));
        int size = Math.max(1, call.json.optInt("pageSize", 20));
        String state = call.str("state");
        JSONArray inState = new JSONArray();
        for (int i = 0; i < joins.length(); i++) {
            if (state.isEmpty() || state.equals("0") || joins.getJSONObject(i).optString("state").equals(state)) {
                inState.put(joins.getJSONObject(i));
            }
        }
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * size; i < inState.length() && i < page * size; i++) {
            // the list gives its dates as the service's JSON writes them: "/Date(milliseconds)/"
            JSONObject join = new JSONObject(inState.getJSONObject(i).toString());
            Date date = date(join.optString("submit_date"));
            result.put(date == null ? join : join.put("submit_date", "/Date(" + date.getTime() + ")/"));
        }
        return result;
    }

    /** RecordDetailReq.Param {detail_id}: one join of the seller, with its state's text. */
    static Object joinDetail(Call call, Store store) throws Exception {
        JSONArray joins = joins(call, store);
        String id = call.need("detail_id", "记录不存在");
        for (int i = 0; i < joins.length(); i++) {
            JSONObject join = joins.getJSONObject(i);
            if (join.optString("id").equals(id)) {
                JSONObject detail = new JSONObject(join.toString()).put("d_id", join.optLong("id"));
                // the photos as their addresses (the submit keeps each as sent: {imgname, imgstr})
                JSONArray images = join.optJSONArray("imglist"), urls = new JSONArray();
                for (int j = 0; images != null && j < images.length(); j++) {
                    urls.put(images.optJSONObject(j) == null ? images.get(j) : images.getJSONObject(j).optString("imgstr"));
                }
                detail.put("imglist", urls);
                if (!detail.has("state_description")) {
                    detail.put("state_description", stateText(store, join.optInt("state")));
                }
                return detail;
            }
        }
        throw new Refusal("记录不存在");
    }
}
