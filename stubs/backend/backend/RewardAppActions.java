// The backend stand-in (stubs/backend, see BackendServer): the apps that reward tasks promote.
package backend;

import org.json.JSONObject;

/**
 * A seller shares the download of an app a reward task promotes; its address names the task and
 * the seller, so the downloads count for him. The reply is read as {code, message, url}.
 */
final class RewardAppActions {

    private RewardAppActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "seller_get_apkurl", RewardAppActions::apkUrl);
    }

    /** {seller_id, task_id, urltype}: the app's download address for the seller (refused for an unknown seller or no task). */
    static Object apkUrl(Call call, Store store) throws Exception {
        JSONObject reply = new JSONObject();
        String sellerId = call.str("seller_id");
        String taskId = call.str("task_id");
        if (store.find("sellers", "seller_id", sellerId) == null) {
            reply.put("code", "1001").put("message", "用户不存在");
        } else if (taskId.isEmpty()) {
            reply.put("code", "1002").put("message", "任务不存在");
        } else {
            reply.put("code", "0000").put("message", "成功").put("url",
                    System.getProperty("backend.url", "") + "/apk/" + taskId + ".apk?seller_id=" + sellerId + "&urltype=" + call.str("urltype"));
        }
        return new Actions.Text(reply.toString());
    }
}
