// The backend stand-in (stubs/backend, see BackendServer): the shake for red packets (MyShakeActivity) and the annual meeting's robs.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

/**
 * A shake (seed "rock_task": the shakes a seller has a day and the rewards with their weights)
 * draws a reward at random by the weights: 0 nothing, 1 a gift (one of his prizes), 2 cash (a red
 * packet in the seller's red packets), 3 points; once the day's shakes are used it answers -1. Each shake is kept
 * ("rock_shakes").
 * <p>
 * The annual meeting (seed "annual_meeting": its rewards and weights, the robs a seller has, the
 * gold rain's pacing) works the same way for its robs ("meeting_robs"), and keeps the seller's
 * messages to the meeting ("meeting_messages").
 * <p>
 * The meeting's authentication: the backend opens a seller's meeting account (kept
 * "annualmeeting_accounts"); he is authenticated once he bound it to one of the company's OA
 * accounts (seed "annual_meeting.oa_accounts": user_no, pwd, user_name), each bound to one seller.
 */
final class ShakeActions {

    private ShakeActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "set_seller_rocktask", ShakeActions::shake);
        actions.action("AnnualMeetingAction", "rob_annualmeeting", ShakeActions::rob);
        actions.action("AnnualMeetingAction", "get_rob_annualmeeting_log", ShakeActions::robState);
        actions.action("AnnualMeetingAction", "set_meeting_message", ShakeActions::message);
        actions.action("AnnualMeetingAction", "get_elvelin_account", ShakeActions::oaAccount);
        actions.action("AnnualMeetingAction", "set_oa_elvelin_account", ShakeActions::bindOaAccount);
    }

    /** The entries of a kept list of this seller made today. */
    static int today(Store store, String list, String seller) throws Exception {
        String today = RedPacketActions.now("yyyy-MM-dd");
        JSONArray entries = store.list(list);
        int count = 0;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.optString("seller_id").equals(seller) && entry.optString("time").startsWith(today)) {
                count++;
            }
        }
        return count;
    }

    /** One of the rewards, drawn at random by their weights. */
    static JSONObject drawn(JSONArray rewards) throws Exception {
        int total = 0;
        for (int i = 0; i < rewards.length(); i++) {
            total += rewards.getJSONObject(i).optInt("weight");
        }
        int roll = ThreadLocalRandom.current().nextInt(total);
        int i = 0;
        while (roll >= rewards.getJSONObject(i).optInt("weight")) {
            roll -= rewards.getJSONObject(i).optInt("weight");
            i++;
        }
        return rewards.getJSONObject(i);
    }

    /** Cash won: an unopened red packet of the seller, of its kind (type, which the packet rows show). */
    static void redPacket(Store store, String seller, String from, String name, String type, double amount) throws Exception {
        store.list("red_packets").put(new JSONObject().put("Id", String.valueOf(store.nextId("red_packet"))).put("seller_id", seller)
                .put("CompanyName", from).put("name", name).put("type", type).put("amount", amount).put("is_use", 0)
                .put("begin_date", RedPacketActions.now("yyyy-MM-dd HH:mm:ss"))
                .put("end_date", java.time.LocalDate.now().plusDays(30) + " 23:59:59"));
    }

    /** {seller_id, t_type}: one shake: the reward (RewardType, msg, imgurl) and the day's shakes done of all. */
    static Object shake(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        String sellerId = seller.optString("seller_id");
        JSONObject task = store.seed.getJSONObject("rock_task");
        int done = today(store, "rock_shakes", sellerId);
        int total = task.optInt("total_count");
        JSONObject reply = new JSONObject().put("total_count", String.valueOf(total)).put("imgurl", task.optString("imgurl"));
        if (done >= total) {
            return reply.put("RewardType", "-1").put("msg", "今天的机会已用完").put("finish_count", String.valueOf(done));
        }
        JSONObject reward = drawn(task.getJSONArray("rewards"));
        String type = reward.optString("RewardType");
        String msg = reward.optString("msg");
        if (type.equals("2")) {
            double amount = reward.optDouble("amount");
            msg = String.format(java.util.Locale.US, "%.2f", amount);
            redPacket(store, sellerId, "摇一摇", "摇一摇", "摇一摇红包", amount);
        } else if (type.equals("3")) {
            seller.put("integral", LuckyDrawActions.integral(store, seller) + reward.optInt("integral"));
        } else if (type.equals("1")) {
            PrizeActions.won(store, sellerId, msg, task.optString("imgurl"), "摇一摇");
        }
        store.list("rock_shakes").put(new JSONObject().put("seller_id", sellerId).put("RewardType", type).put("msg", msg)
                .put("time", RedPacketActions.now("yyyy-MM-dd HH:mm:ss")));
        return reply.put("RewardType", type).put("msg", msg).put("finish_count", String.valueOf(done + 1));
    }

    /** {seller_id, meeting_id, rob_type}: one rob at the meeting: RewardType 0 nothing, else a prize (msg); no robs left is refused. */
    static Object rob(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject meeting = store.seed.getJSONObject("annual_meeting");
        if (today(store, "meeting_robs", seller) >= meeting.optInt("robs")) {
            throw new Refusal("抢红包次数已用完");
        }
        JSONObject reward = drawn(meeting.getJSONArray("rewards"));
        int type = reward.optInt("RewardType");
        if (type == 1) {
            redPacket(store, seller, "年会红包", "年会红包", "年会红包", reward.optDouble("amount"));
        }
        store.list("meeting_robs").put(new JSONObject().put("seller_id", seller).put("meeting_id", call.str("meeting_id")).put("rob_type", call.str("rob_type"))
                .put("RewardType", type).put("time", RedPacketActions.now("yyyy-MM-dd HH:mm:ss")));
        return new JSONObject().put("RewardType", type).put("msg", reward.optString("msg"));
    }

    /** {seller_id, meeting_id}: the gold rain's pacing and whether the seller may still rob (isRob 0) or not (1, msg why). */
    static Object robState(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject meeting = store.seed.getJSONObject("annual_meeting");
        boolean used = today(store, "meeting_robs", seller) >= meeting.optInt("robs");
        return new JSONObject().put("valid_time", meeting.optInt("valid_time")).put("valid_num", meeting.optInt("valid_num"))
                .put("isRob", used ? 1 : 0).put("msg", used ? "抢红包次数已用完" : "");
    }

    /** {seller_id, mark_message}: the seller's message to the meeting, kept. */
    static Object message(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        String text = call.need("mark_message", "请输入留言");
        store.list("meeting_messages").put(new JSONObject().put("seller_id", seller).put("mark_message", text)
                .put("time", RedPacketActions.now("yyyy-MM-dd HH:mm:ss")));
        return null;
    }

    private static JSONObject authAnswer(int isAuth, String msg, String userName) throws Exception {
        return new JSONObject().put("is_auth", isAuth).put("msg", msg).put("user_name", userName);
    }

    /**
     * {seller_id, authtype}: whether his meeting account is bound to an OA account (is_auth 1, with
     * the OA user's name); unbound, the login (authtype 2) asks for the OA account (3), the state
     * query (1) answers 0.
     */
    static Object oaAccount(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.need("seller_id", "用户不存在")).optString("seller_id");
        JSONObject account = store.find("annualmeeting_accounts", "seller_id", sellerId);
        if (account == null) {
            throw new Refusal("年会帐号未开通");
        }
        if (!account.optString("asd_user_no").isEmpty()) {
            return authAnswer(1, "认证成功", account.optString("user_name"));
        }
        return "2".equals(call.str("authtype")) ? authAnswer(3, "请绑定OA帐号", "") : authAnswer(0, "未认证", "");
    }

    /** {seller_id, asd_user_no, asd_pwd}: binds his meeting account to that OA account; a wrong password asks again (3), an account bound to another seller is refused (2). */
    static Object bindOaAccount(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.need("seller_id", "用户不存在")).optString("seller_id");
        JSONObject account = store.find("annualmeeting_accounts", "seller_id", sellerId);
        if (account == null) {
            throw new Refusal("年会帐号未开通");
        }
        String userNo = call.need("asd_user_no", "请输入OA帐号");
        JSONArray oa = store.seed.getJSONObject("annual_meeting").getJSONArray("oa_accounts");
        for (int i = 0; i < oa.length(); i++) {
            JSONObject user = oa.getJSONObject(i);
            if (!user.optString("user_no").equals(userNo)) {
                continue;
            }
            if (!user.optString("pwd").equals(call.str("asd_pwd"))) {
                return authAnswer(3, "OA帐号或密码错误", "");
            }
            JSONObject bound = store.find("annualmeeting_accounts", "asd_user_no", userNo);
            if (bound != null && bound != account) {
                return authAnswer(2, "该OA帐号已绑定其他用户", "");
            }
            account.put("asd_user_no", userNo).put("user_name", user.optString("user_name"));
            return authAnswer(1, "认证成功", user.optString("user_name"));
        }
        return authAnswer(3, "OA帐号或密码错误", "");
    }
}
