// The backend stand-in (stubs/backend, see BackendServer): the square tab's entries (SquareFragment's play entry, ShareTaskActivity).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The square's page opens a goods list by its page type (17, 18): which brand's goods and under
 * what title is the operators' ("play_earn_types" in the seed, by page type). The share tasks are
 * the operators' too ("share_tasks": the page's text and the tasks, each with its end date and the
 * shares left), listed with the backend's clock.
 */
final class SquareActions {

    private SquareActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "get_play_earn_info_type", SquareActions::playEntry);
        actions.action("PlayEarnAction", "get_share_list", SquareActions::shareTasks);
    }

    /** {seller_id, pid (the page type)}: the goods list it opens, {goods_id (its brand), title}. */
    static Object playEntry(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray types = store.seed.optJSONArray("play_earn_types");
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject type = types.getJSONObject(i);
            if (type.optString("pid").equals(call.str("pid"))) {
                return new JSONObject().put("goods_id", type.getString("goods_id")).put("title", type.getString("title"));
            }
        }
        throw new Refusal("活动不存在");
    }

    /** {seller_id}: the share tasks (Data, ShareEntiy; sys_date the backend's time) under the page's text (Content). */
    static Object shareTasks(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject seed = store.seed.getJSONObject("share_tasks");
        JSONArray tasks = new JSONArray();
        for (int i = 0; i < seed.getJSONArray("tasks").length(); i++) {
            tasks.put(new JSONObject(seed.getJSONArray("tasks").getJSONObject(i).toString())
                    .put("sys_date", "/Date(" + System.currentTimeMillis() + ")/"));
        }
        JSONObject reply = new Actions.Fields();
        return reply.put("Data", tasks).put("Content", seed.getString("content"));
    }
}
