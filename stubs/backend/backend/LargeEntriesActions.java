// The backend stand-in (stubs/backend, see BackendServer): the seller's large-entries task (TaskActivity, TaskDetailActivity).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task's steps (name, requirement, count to reach, reward, its rule's description and guides)
 * and the task's rule come from the seed ("large_entries"); a seller's launch is kept
 * ("large_entries_launched", with each step's state: 0 under way, -1 not begun, 9 given up): before
 * it the task can be taken (Is_Start 0), after it the task is under way (Is_Start 1) and a second
 * launch is refused; giving up the step under way ends the task, which can then be taken again
 * (Is_Start 2). Its end time is read as "/Date(milliseconds)/".
 */
final class LargeEntriesActions {

    private LargeEntriesActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "seller_get_largeentries", LargeEntriesActions::task);
        actions.action("ActivityAction", "seller_launch_largeentries", LargeEntriesActions::launch);
        actions.action("ActivityAction", "seller_getrule_largeentries", LargeEntriesActions::rule);
        actions.action("ActivityAction", "seller_dostate_largeentries", LargeEntriesActions::state);
    }

    /** {seller_id}: TaskResponse.DataEntity, the steps with the seller's progress. */
    static Object task(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject definition = store.seed.getJSONObject("large_entries");
        JSONObject launched = store.find("large_entries_launched", "seller_id", sellerId);
        boolean started = launched != null && !launched.optBoolean("ended");
        JSONArray steps = new JSONArray();
        double total = 0;
        JSONArray defined = definition.getJSONArray("steps");
        for (int i = 0; i < defined.length(); i++) {
            JSONObject step = new JSONObject(defined.getJSONObject(i).toString());
            step.put("finishedcount", "0").put("state", launched == null ? 0 : launched.getJSONArray("states").getInt(i))
                    .put("is_take", started ? 1 : 0);
            total += step.optDouble("amount");
            steps.put(step);
        }
        JSONObject data = new JSONObject().put("Is_Start", launched == null ? 0 : started ? 1 : 2).put("Is_canTake", started ? 0 : 1)
                .put("levelName", definition.optString("level_name")).put("willGet_Amount", (int) total)
                .put("taskDetailList", steps).put("show_detal", defined);
        if (launched != null) {
            data.put("mastTask", new JSONObject().put("amount", total).put("giveup_amount", 0)
                    .put("endtime", launched.optString("endtime")));
        }
        return data;
    }

    /** {seller_id}: takes the task, its first step under way; refused while it is under way. */
    static Object launch(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject launched = store.find("large_entries_launched", "seller_id", sellerId);
        if (launched != null && !launched.optBoolean("ended")) {
            throw new Refusal("任务进行中");
        }
        if (launched == null) {
            launched = new JSONObject().put("seller_id", sellerId);
            store.list("large_entries_launched").put(launched);
        }
        JSONObject definition = store.seed.getJSONObject("large_entries");
        JSONArray states = new JSONArray();
        for (int i = 0; i < definition.getJSONArray("steps").length(); i++) {
            states.put(i == 0 ? 0 : -1);
        }
        long end = System.currentTimeMillis() + definition.optInt("days") * 24L * 60 * 60 * 1000;
        launched.put("ended", false).put("states", states).put("endtime", "/Date(" + end + ")/");
        return null;
    }

    /** {seller_id, type_id}: the task's rule (a text) for type 0, else {desc, guides} of the step of that type. */
    static Object rule(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject definition = store.seed.getJSONObject("large_entries");
        String type = call.str("type_id");
        if (type.isEmpty() || type.equals("0")) {
            return definition.optString("rule");
        }
        JSONArray steps = definition.getJSONArray("steps");
        for (int i = 0; i < steps.length(); i++) {
            if (steps.getJSONObject(i).optString("type_id").equals(type)) {
                return new JSONObject().put("desc", steps.getJSONObject(i).optString("desc"))
                        .put("guides", steps.getJSONObject(i).optString("guides"));
            }
        }
        throw new Refusal("暂无该任务的规则");
    }

    /** {seller_id, state}: state 9 gives up the step under way, which ends the task; refused when none is under way. */
    static Object state(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject launched = store.find("large_entries_launched", "seller_id", sellerId);
        if (launched == null || launched.optBoolean("ended")) {
            throw new Refusal("没有进行中的任务");
        }
        if (!call.str("state").equals("9")) {
            throw new Refusal("不支持的操作: state " + call.str("state"));
        }
        JSONArray states = launched.getJSONArray("states");
        for (int i = 0; i < states.length(); i++) {
            if (states.getInt(i) == 0) {
                states.put(i, 9);
                break;
            }
        }
        launched.put("ended", true);
        return null;
    }
}
