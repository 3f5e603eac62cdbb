// The backend stand-in (stubs/backend, see BackendServer): a seller's wealth task steps (BountyNoviceTaskActivity), the shares of a bounty (WXEntryActivity) and an inviter's bounty (ResginActivity).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The steps of a wealth task are the seed's ("wealth_tasks"' steps); what a seller did with them
 * is kept ("wealth_steps": seller_id, step_id, finished, closed). The backend marks a step finished
 * when it sees the seller do it (the tests put that in as it holds it); the seller closes a
 * finished step to take its reward. A step the operators closed (the seed's is_closed "1") is
 * closed for every seller. The shares a seller reports of a bounty (a wealth task step, the one
 * the app last showed) are kept ("bounty_shares": seller_id, bounty_id, report). A new seller's
 * registration credits the inviter his install names with a bounty ("user_bounties": userid,
 * taskid).
 */
final class BountyActions {

    private BountyActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "set_wealth_task_closed", BountyActions::close);
        for (String report : new String[]{"share_user", "share_list", "share_detail", "share_record"}) {
            actions.action("bountyAction", report, (call, store) -> share(call, store, report));
        }
        actions.action("bountyAction", "user_do_bounty", BountyActions::inviterBounty);
    }

    /** The seed's step of this id in any wealth task, else null. */
    private static JSONObject step(Store store, String id) throws Exception {
        JSONArray tasks = store.seed.optJSONArray("wealth_tasks");
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONArray steps = tasks.getJSONObject(i).optJSONArray("steps");
            for (int j = 0; steps != null && j < steps.length(); j++) {
                if (steps.getJSONObject(j).optString("Id").equals(id)) {
                    return steps.getJSONObject(j);
                }
            }
        }
        return null;
    }

    private static JSONObject done(Store store, String sellerId, String stepId) throws Exception {
        for (JSONObject entry : store.owned("wealth_steps", "seller_id", sellerId)) {
            if (entry.optString("step_id").equals(stepId)) {
                return entry;
            }
        }
        return null;
    }

    /** The steps as this seller sees them: is_finished and is_closed from what he did. */
    static JSONArray forSeller(JSONArray steps, Store store, String sellerId) throws Exception {
        JSONArray mine = new JSONArray();
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = new JSONObject(steps.getJSONObject(i).toString());
            JSONObject did = done(store, sellerId, step.optString("Id"));
            boolean closed = "1".equals(step.optString("is_closed")) || (did != null && did.optBoolean("closed"));
            mine.put(step.put("is_finished", did != null && did.optBoolean("finished") ? "1" : "0").put("is_closed", closed ? "1" : "0"));
        }
        return mine;
    }

    /** {seller_id, n_task_id}: the seller closes a step he finished, taking its reward. */
    static Object close(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject step = step(store, call.str("n_task_id"));
        if (step == null) {
            throw new Refusal("任务不存在");
        }
        JSONObject did = done(store, sellerId, step.optString("Id"));
        if (did == null || !did.optBoolean("finished")) {
            throw new Refusal("任务未完成");
        }
        if (did.optBoolean("closed") || "1".equals(step.optString("is_closed"))) {
            throw new Refusal("奖励已领取");
        }
        did.put("closed", true);
        return null;
    }

    /** {seller_id, bounty_id}: one report of a share the seller made of the bounty. */
    static Object share(Call call, Store store, String report) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        if (step(store, call.str("bounty_id")) == null) {
            throw new Refusal("悬赏不存在");
        }
        store.list("bounty_shares").put(new JSONObject().put("seller_id", sellerId).put("bounty_id", call.str("bounty_id"))
                .put("report", report).put("time", System.currentTimeMillis()));
        return null;
    }

    /** {userid (the inviter the install names), taskid}: the inviter's bounty for a seller registered. */
    static Object inviterBounty(Call call, Store store) throws Exception {
        if (call.str("userid").isEmpty()) {
            throw new Refusal("没有邀请人");
        }
        String inviter = store.seller(call.str("userid")).optString("seller_id");
        store.list("user_bounties").put(new JSONObject().put("userid", inviter).put("taskid", call.str("taskid"))
                .put("time", System.currentTimeMillis()));
        return null;
    }
}
