// The backend stand-in (stubs/backend, see BackendServer): the red packets a seller gives out under a password (smtred).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The operators' red competition (seed "red_competition": amount and count of each packet, the
 * days it runs, its end date and the share page) lets a seller give one packet at a time under a
 * password of his own ("red_shares": {share_id, seller_id, red_coding, contents, amount,
 * total_count, endtime}); customers take its parts through the shared page ("red_receivers":
 * {share_id, mobile, logo, amount, time, is_new}). A packet is running (type 0) until it is all
 * taken (1) or its end time passed (2); a seller with a running packet can't give another.
 */
final class RedCompetitionActions {

    private RedCompetitionActions() {
    }

    static void register(Actions actions) {
        actions.action("RedCompetitionAction", "get_receive_list", RedCompetitionActions::running);
        actions.action("RedCompetitionAction", "add_red", RedCompetitionActions::add);
        actions.action("RedCompetitionAction", "get_share_detail_list", RedCompetitionActions::shares);
        actions.action("RedCompetitionAction", "get_more_share_detail_list", RedCompetitionActions::receivers);
    }

    static JSONArray receiversOf(Store store, String shareId) throws Exception {
        JSONArray all = store.list("red_receivers");
        JSONArray found = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optString("share_id").equals(shareId)) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** 0 running, 1 all taken, 2 ended. */
    static String type(Store store, JSONObject share) throws Exception {
        if (receiversOf(store, share.optString("share_id")).length() >= share.optInt("total_count")) {
            return "1";
        }
        return share.optString("endtime").compareTo(RedPacketActions.now("yyyy-MM-dd HH:mm:ss")) < 0 ? "2" : "0";
    }

    static JSONObject runningShare(Store store, String seller) throws Exception {
        JSONArray shares = store.list("red_shares");
        for (int i = shares.length() - 1; i >= 0; i--) {
            JSONObject share = shares.getJSONObject(i);
            if (share.optString("seller_id").equals(seller) && type(store, share).equals("0")) {
                return share;
            }
        }
        return null;
    }

    /**
     * {seller_id}: the seller's running packet: its password (Contents, "" when none runs), its
     * count, how many were taken and by whom; is_Loading "1" with the end picture once the
     * competition is over.
     */
    static Object running(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject competition = store.seed.getJSONObject("red_competition");
        JSONObject share = runningShare(store, seller);
        JSONArray taken = share == null ? new JSONArray() : receiversOf(store, share.optString("share_id"));
        boolean over = competition.optString("end_date").compareTo(RedPacketActions.now("yyyy-MM-dd")) < 0;
        return new JSONObject().put("Count", share == null ? competition.optString("total_count") : share.optString("total_count"))
                .put("HasReveiceCount", String.valueOf(taken.length())).put("is_Loading", over ? "1" : "0")
                .put("endurl", competition.optString("end_image")).put("Contents", share == null ? "" : share.optString("contents"))
                .put("Data", taken);
    }

    /** {seller_id, Contents}: gives a packet under the password; what the share dialog shows. */
    static Object add(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        String password = call.need("Contents", "请输入口令");
        if (password.length() < 4) {
            throw new Refusal("口令至少4个字");
        }
        JSONObject competition = store.seed.getJSONObject("red_competition");
        if (competition.optString("end_date").compareTo(RedPacketActions.now("yyyy-MM-dd")) < 0) {
            throw new Refusal("活动已结束");
        }
        if (runningShare(store, seller) != null) {
            throw new Refusal("红包派发中");
        }
        long id = store.nextId("red_share");
        String end = java.time.LocalDateTime.now().plusDays(competition.optInt("days")).toString().replace('T', ' ').substring(0, 19);
        store.list("red_shares").put(new JSONObject().put("share_id", String.valueOf(id)).put("seller_id", seller)
                .put("red_coding", "SR" + id).put("contents", password).put("amount", competition.optDouble("amount"))
                .put("total_count", competition.optString("total_count")).put("endtime", end));
        return new JSONObject().put("logourl", competition.optString("logo")).put("Url", competition.optString("share_url") + "?share_id=" + id)
                .put("Title", competition.optString("title")).put("Contents", password);
    }

    /** {seller_id, page (from 1), count}: the packets the seller gave, newest first, with their state and takers. */
    static Object shares(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        int page = Math.max(1, Integer.parseInt(call.str("page").isEmpty() ? "1" : call.str("page")));
        int count = Math.max(1, Integer.parseInt(call.str("count").isEmpty() ? "10" : call.str("count")));
        JSONArray shares = store.list("red_shares");
        JSONArray reply = new JSONArray();
        int matched = 0;
        for (int i = shares.length() - 1; i >= 0; i--) {
            JSONObject share = shares.getJSONObject(i);
            if (share.optString("seller_id").equals(seller)) {
                if (matched >= (page - 1) * count && matched < page * count) {
                    reply.put(new JSONObject(share.toString()).put("type", type(store, share))
                            .put("receive_count", String.valueOf(receiversOf(store, share.optString("share_id")).length())));
                }
                matched++;
            }
        }
        return reply;
    }

    /** {share_id, seller_id}: who took parts of the seller's packet. */
    static Object receivers(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject share = store.find("red_shares", "share_id", call.need("share_id", "红包不存在"));
        if (share == null || !share.optString("seller_id").equals(seller)) {
            throw new Refusal("红包不存在");
        }
        return receiversOf(store, share.optString("share_id"));
    }
}
