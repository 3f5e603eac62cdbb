// The backend stand-in (stubs/backend, see BackendServer): the seller's large-entries task (TaskActivity).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The task's steps (name, requirement, count to reach, reward) come from the seed ("large_entries");
 * a seller's launch is kept ("large_entries_launched"): before it the task can be taken (Is_Start 0),
 * after it the task is under way (Is_Start 1) and a second launch is refused.
 */
final class LargeEntriesActions {

    private LargeEntriesActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "seller_get_largeentries", LargeEntriesActions::task);
        actions.action("ActivityAction", "seller_launch_largeentries", LargeEntriesActions::launch);
    }

    /** {seller_id}: TaskResponse.DataEntity, the steps with the seller's progress. */
    static Object task(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject definition = store.seed.getJSONObject("large_entries");
        boolean started = store.find("large_entries_launched", "seller_id", sellerId) != null;
        JSONArray steps = new JSONArray();
        double total = 0;
        JSONArray defined = definition.getJSONArray("steps");
        for (int i = 0; i < defined.length(); i++) {
            JSONObject step = new JSONObject(defined.getJSONObject(i).toString());
            step.put("finishedcount", "0").put("state", 0).put("is_take", started ? 1 : 0);
            total += step.optDouble("amount");
            steps.put(step);
        }
        JSONObject data = new JSONObject().put("Is_Start", started ? 1 : 0).put("Is_canTake", started ? 0 : 1)
                .put("levelName", definition.optString("level_name")).put("willGet_Amount", (int) total)
                .put("taskDetailList", steps).put("show_detal", defined);
        if (started) {
            data.put("mastTask", new JSONObject().put("amount", total).put("giveup_amount", 0)
                    .put("endtime", store.find("large_entries_launched", "seller_id", sellerId).optString("endtime")));
        }
        return data;
    }

    /** {seller_id}: takes the task; refused while it is under way. */
    static Object launch(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        if (store.find("large_entries_launched", "seller_id", sellerId) != null) {
            throw new Refusal("任务进行中");
        }
        store.list("large_entries_launched").put(new JSONObject().put("seller_id", sellerId)
                .put("endtime", java.time.LocalDate.now().plusDays(store.seed.getJSONObject("large_entries").optInt("days")).toString()));
        return null;
    }
}
