// The backend stand-in (stubs/backend, see BackendServer): the pages and services of the tabs.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of the tab pages (instalment home, ...) is made up by the backend's operators: it
 * comes from the seed, the same for every seller (a tourist too), as do the bounty tab's wealth tasks and the adverts; the mall goods an entry names come from the seed too. The service tab's insurance
 * needs the seller's consent to its protocol once (kept in "protocol_consents"); its phone
 * recycling is open to registered sellers.
 */
final class PageActions {

    private PageActions() {
    }

    static void register(Actions actions) {
        actions.action("ActionName", "get_staging_home", PageActions::stagingHome);
        actions.action("InstallmentAction", "get_installment_ad", PageActions::installmentAd);
        actions.action("ActivityAction", "get_wealth_task", PageActions::wealthTasks);
        actions.action("ActivityAction", "get_wealth_detail_task", PageActions::wealthTaskSteps);
        actions.action("addressAction", "get_advertising", PageActions::adverts);
        actions.action("goodAction", "get_good_showmodel", PageActions::goodsModel);
        actions.action("ActionName", "get_guess_like_list", (call, store) -> goodsPage(call, store, "guess_like_title"));
        actions.action("ActionName", "get_hot_goods_list", (call, store) -> goodsPage(call, store, "hot_goods_title"));
        actions.action("ActionName", "get_square_top_list", PageActions::squareShops);
        actions.action("RewardTaskAction", "get_reward_task_list", PageActions::rewardTasks);
        actions.action("RewardTaskAction", "get_reward_task_join_user_list", PageActions::rewardTaskUsers);
        actions.action("RewardTaskAction", "get_protocol_status", PageActions::protocolStatus);
        actions.action("RewardTaskAction", "confirm_protocol", PageActions::confirmProtocol);
        actions.action("RetailAction", "get_shanhs_auth", PageActions::recyclingAuth);
    }

    /** {ActionName, seller_id}: StageV2Response.Data, the blocks of the instalment home page. */
    static Object stagingHome(Call call, Store store) throws Exception {
        JSONArray blocks = store.seed.optJSONArray("staging_home");
        return blocks == null ? new JSONArray() : blocks;
    }

    /** {goods_id, seller_id}: StageAdResponse.Data, the instalment advert a mall goods' page and order show (the seed's installment_ad). */
    static Object installmentAd(Call call, Store store) throws Exception {
        if (GoodsActions.seedFind(store, "mall_goods", "good_id", call.str("goods_id")) == null) {
            throw new Refusal("商品不存在");
        }
        return new JSONObject().put("profile", store.seed.optString("installment_ad"));
    }

    /** {seller_id}: MyBountyEntityResponse.Data, the wealth tasks the operators run (the bounty tab). */
    static Object wealthTasks(Call call, Store store) throws Exception {
        JSONArray tasks = store.seed.optJSONArray("wealth_tasks");
        return tasks == null ? new JSONArray() : tasks;
    }

    /** {seller_id, good_id}: GoodModelResponse.Data, the mall goods (seed mall_goods) a page entry names, type 0 (a normal goods). */
    static Object goodsModel(Call call, Store store) throws Exception {
        String id = call.need("good_id", "商品不存在");
        JSONArray goods = store.seed.optJSONArray("mall_goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            if (goods.getJSONObject(i).optString("good_id").equals(id)) {
                return new JSONObject().put("good_type", 0).put("good_model", goods.getJSONObject(i));
            }
        }
        throw new Refusal("商品不存在");
    }

    /**
     * {seller_id, CurPage (from 1), PageSize}: GuessLikeResponse / HotGoodsResponse, a page of the
     * mall goods (DATA, each opening its goods) under the title banner (TITLE, from the seed).
     */
    static Object goodsPage(Call call, Store store, String title) throws Exception {
        int page = Math.max(1, Integer.parseInt(call.str("CurPage").isEmpty() ? "1" : call.str("CurPage")));
        int size = Integer.parseInt(call.str("PageSize").isEmpty() ? "10" : call.str("PageSize"));
        JSONArray goods = store.seed.optJSONArray("mall_goods");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; goods != null && i < goods.length() && i < page * size; i++) {
            JSONObject g = goods.getJSONObject(i);
            list.put(new JSONObject().put("name", g.optString("good_name")).put("img", g.optString("img_url"))
                    .put("cost_price", g.optDouble("sell_price")).put("jump_type", 0).put("jump_value", g.optString("good_id")));
        }
        Actions.Fields reply = new Actions.Fields();
        reply.put("TITLE", store.seed.optJSONArray(title) == null ? new JSONArray() : store.seed.optJSONArray(title));
        reply.put("DATA", list);
        return reply;
    }

    /** {seller_id}: SquareResponse, the shops at the top of the square with their sections (DATA). */
    static Object squareShops(Call call, Store store) throws Exception {
        Actions.Fields reply = new Actions.Fields();
        reply.put("DATA", store.seed.optJSONArray("square_shops") == null ? new JSONArray() : store.seed.optJSONArray("square_shops"));
        return reply;
    }

    /** {seller_id, position_id}: the adverts placed at that position (none sent: the home tab's, position ""). */
    static Object adverts(Call call, Store store) throws Exception {
        String position = call.str("position_id");
        JSONArray adverts = store.seed.optJSONArray("adverts");
        JSONArray list = new JSONArray();
        for (int i = 0; adverts != null && i < adverts.length(); i++) {
            if (adverts.getJSONObject(i).optString("position_id").equals(position)) {
                list.put(adverts.getJSONObject(i));
            }
        }
        return list;
    }

    /**
     * {seller_id, order, curPage (from 1), pageSize}: HotFragmentResponse.Data, a page of the
     * reward tasks the operators published, order 1 the most joined first, 2 the newest first,
     * 3 the most left to win first; each with who joined it (join_detail, the sellers who reported
     * on it, newest first) and what is left after their reports.
     */
    static Object rewardTasks(Call call, Store store) throws Exception {
        JSONArray seed = store.seed.optJSONArray("reward_tasks");
        List<JSONObject> tasks = new ArrayList<>();
        for (int i = 0; seed != null && i < seed.length(); i++) {
            tasks.add(withJoins(store, new JSONObject(seed.getJSONObject(i).toString())));
        }
        String order = call.str("order");
        String key = "2".equals(order) ? "id" : "3".equals(order) ? "surplus_number" : "join_count";
        tasks.sort((a, b) -> Integer.compare(b.optInt(key), a.optInt(key)));
        int page = Math.max(1, Integer.parseInt(call.str("curPage").isEmpty() ? "1" : call.str("curPage")));
        int size = Integer.parseInt(call.str("pageSize").isEmpty() ? "10" : call.str("pageSize"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < tasks.size() && i < page * size; i++) {
            list.put(tasks.get(i));
        }
        return list;
    }

    /**
     * {seller_id, t_id, curPage (from 1), pageSize}: BountyPartUserResponse.Data, a page of the
     * sellers who reported on the task, the latest first, each with his reports' count, his latest
     * report's date and what his settled reports earned.
     */
    static Object rewardTaskUsers(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        TaskActions.task(store, call.need("t_id", "任务不存在"));
        JSONArray joins = store.list("task_joins");
        java.util.Map<String, JSONObject> users = new java.util.LinkedHashMap<>();
        for (int i = joins.length() - 1; i >= 0; i--) {
            JSONObject join = joins.getJSONObject(i);
            if (!join.optString("t_id").equals(call.str("t_id"))) {
                continue;
            }
            JSONObject user = users.get(join.optString("seller_id"));
            if (user == null) {
                JSONObject seller = store.find("sellers", "seller_id", join.optString("seller_id"));
                user = new JSONObject().put("seller_id", join.optString("seller_id")).put("join_count", 0).put("total", 0)
                        .put("join_date", join.optString("submit_date"))
                        .put("nick_name", seller == null ? "" : seller.optString("seller_name", seller.optString("mobile")))
                        .put("logo", seller == null ? "" : seller.optString("head_imgurl"));
                users.put(join.optString("seller_id"), user);
            }
            user.put("join_count", user.getInt("join_count") + 1);
            if (join.optInt("state") == 5) {
                user.put("total", user.getDouble("total") + Math.max(0, join.optDouble("amount", 0)));
            }
        }
        List<JSONObject> all = new ArrayList<>(users.values());
        int page = Math.max(1, Integer.parseInt(call.str("curPage").isEmpty() ? "1" : call.str("curPage")));
        int size = Integer.parseInt(call.str("pageSize").isEmpty() ? "10" : call.str("pageSize"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            list.put(all.get(i));
        }
        return list;
    }

    static JSONObject withJoins(Store store, JSONObject task) throws Exception {
        JSONArray joins = store.list("task_joins");
        JSONArray joined = new JSONArray();
        for (int i = joins.length() - 1; i >= 0; i--) {
            if (joins.getJSONObject(i).optString("t_id").equals(task.optString("id"))) {
                JSONObject seller = store.find("sellers", "seller_id", joins.getJSONObject(i).optString("seller_id"));
                joined.put(new JSONObject().put("logo", seller == null ? "" : seller.optString("head_imgurl")));
            }
        }
        return task.put("join_detail", joined).put("surplus_number", Math.max(0, task.optInt("surplus_number") - joined.length()));
    }

    /**
     * {seller_id, wealthTask_id}: the steps of a wealth task as the seller did them (BountyActions),
     * MyBountyNewEntityResponse.Data; the share task's rows, MyBountyShareEntityResponse; the friend
     * plan reads its first step's page, linkurl, and share link, share_url).
     */
    static Object wealthTaskSteps(Call call, Store store) throws Exception {
        JSONArray tasks = store.seed.optJSONArray("wealth_tasks");
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            if (tasks.getJSONObject(i).optString("Id").equals(call.str("wealthTask_id"))) {
                JSONArray steps = tasks.getJSONObject(i).optJSONArray("steps");
                return steps == null ? new JSONArray() : BountyActions.forSeller(steps, store, call.str("seller_id"));
            }
        }
        throw new Refusal("任务不存在");
    }

    /** {seller_id}: CheckAibaoProtocalSignalRes.Data, status 1 once the seller consented, and the protocol's text. */
    static Object protocolStatus(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        return new JSONObject().put("status", store.find("protocol_consents", "seller_id", sellerId) == null ? 0 : 1)
                .put("protocolHtml", store.seed.optString("insurance_protocol"));
    }

    /** {seller_id}: the seller consents to the insurance protocol. */
    static Object confirmProtocol(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        if (store.find("protocol_consents", "seller_id", sellerId) == null) {
            store.list("protocol_consents").put(new JSONObject().put("seller_id", sellerId).put("time", System.currentTimeMillis()));
        }
        return null;
    }

    /** ShanhsReq {seller_id, mobile, channel}: auth "1" and the recycling page for a registered seller, else auth "0". */
    static Object recyclingAuth(Call call, Store store) throws Exception {
        JSONObject seller = store.find("sellers", "seller_id", call.str("seller_id"));
        if (seller == null) {
            return new JSONObject().put("auth", "0");
        }
        return new JSONObject().put("auth", "1").put("url", store.seed.optString("recycling_url")
                + "?channel=" + call.str("channel") + "&mobile=" + call.str("mobile"));
    }
}
