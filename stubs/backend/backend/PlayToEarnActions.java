// The backend stand-in (stubs/backend, see BackendServer): play-to-earn (PlayToEarnActivity, a seller's profile and his likes).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The games come from the seed ("play_to_earn": the page's headlines, the rank's title and the
 * games, each named as the company of the red packets it pays: ShakeActions, LuckyDrawActions); what a game brought a
 * seller is the sum of his red packets from it. The rank lists every seller by that sum, ten a
 * page. Likes are kept ("play_likes": seller_id gave one to user_id), one a day from one seller to
 * another and none to himself; a seller's new likes are those he has not read in his likes page.
 */
final class PlayToEarnActions {
    private static final int PAGE = 10;

    private PlayToEarnActions() {
    }

    static void register(Actions actions) {
        actions.action("ActionName", "get_main_page", PlayToEarnActions::mainPage);
        actions.action("ActionName", "get_user_page", PlayToEarnActions::userPage);
        actions.action("ActionName", "add_liked", PlayToEarnActions::like);
        actions.action("ActionName", "get_liked_page", PlayToEarnActions::likedPage);
    }

    private static JSONArray games(Store store) throws Exception {
        return store.seed.getJSONObject("play_to_earn").getJSONArray("games");
    }

    /** What the game of this name brought the seller: his red packets from it. */
    private static double profit(Store store, String sellerId, String game) throws Exception {
        JSONArray packets = store.list("red_packets");
        double sum = 0;
        for (int i = 0; i < packets.length(); i++) {
            JSONObject packet = packets.getJSONObject(i);
            if (packet.optString("seller_id").equals(sellerId) && packet.optString("CompanyName").equals(game)) {
                sum += packet.optDouble("amount");
            }
        }
        return sum;
    }

    private static double total(Store store, String sellerId) throws Exception {
        double sum = 0;
        for (int i = 0; i < games(store).length(); i++) {
            sum += profit(store, sellerId, games(store).getJSONObject(i).optString("name"));
        }
        return sum;
    }

    /** The game that brought the seller most (null before any did). */
    private static JSONObject best(Store store, String sellerId) throws Exception {
        JSONObject best = null;
        double most = 0;
        for (int i = 0; i < games(store).length(); i++) {
            JSONObject game = games(store).getJSONObject(i);
            double profit = profit(store, sellerId, game.optString("name"));
            if (profit > most) {
                most = profit;
                best = game;
            }
        }
        return best;
    }

    /** Every seller, most profit first (ties by id). */
    private static List<JSONObject> rank(Store store) throws Exception {
        List<JSONObject> sellers = new ArrayList<>();
        JSONArray all = store.list("sellers");
        for (int i = 0; i < all.length(); i++) {
            sellers.add(all.getJSONObject(i));
        }
        Map<String, Double> profits = new LinkedHashMap<>();
        for (JSONObject seller : sellers) {
            profits.put(seller.optString("seller_id"), total(store, seller.optString("seller_id")));
        }
        sellers.sort((a, b) -> {
            int byProfit = Double.compare(profits.get(b.optString("seller_id")), profits.get(a.optString("seller_id")));
            return byProfit != 0 ? byProfit : Long.compare(a.optLong("seller_id"), b.optLong("seller_id"));
        });
        return sellers;
    }

    private static int place(Store store, String sellerId) throws Exception {
        List<JSONObject> rank = rank(store);
        for (int i = 0; i < rank.size(); i++) {
            if (rank.get(i).optString("seller_id").equals(sellerId)) {
                return i + 1;
            }
        }
        return 0;
    }

    private static List<JSONObject> likes(Store store, String field, String sellerId) throws Exception {
        List<JSONObject> mine = new ArrayList<>();
        JSONArray all = store.list("play_likes");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).equals(sellerId)) {
                mine.add(all.getJSONObject(i));
            }
        }
        return mine;
    }

    /** 1: he is a friend the seller invited, 2: a friend of one of them, else 0. */
    private static int friendType(Store store, String sellerId, JSONObject other) throws Exception {
        if (sellerId.equals(other.optString("up_seller_id"))) {
            return 1;
        }
        JSONObject up = store.find("sellers", "seller_id", other.optString("up_seller_id"));
        return up != null && sellerId.equals(up.optString("up_seller_id")) ? 2 : 0;
    }

    /** {seller_id, curpage}: page 1 brings his summary (F1), the headlines (F2) and the games (F4); every page ten of the rank (F3). */
    static Object mainPage(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.need("seller_id", "用户不存在")).optString("seller_id");
        int page = Math.max(1, Integer.parseInt(call.str("curpage").isEmpty() ? "1" : call.str("curpage")));
        JSONObject play = store.seed.getJSONObject("play_to_earn");
        List<JSONObject> rank = rank(store);
        JSONArray top = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(rank.size(), page * PAGE); i++) {
            String id = rank.get(i).optString("seller_id");
            JSONObject best = best(store, id);
            top.put(new JSONObject().put("top", i + 1).put("user_id", rank.get(i).optLong("seller_id"))
                    .put("head_img", rank.get(i).optString("logo_url")).put("nick_name", rank.get(i).optString("seller_name"))
                    .put("profit", total(store, id)).put("lable", best == null ? "" : best.optString("name"))
                    .put("lable_img", best == null ? "" : best.optString("ico_url")));
        }
        JSONObject data = new JSONObject().put("F3", new JSONObject().put("title", play.optString("rank_title")).put("top_list", top));
        if (page == 1) {
            int unread = 0;
            for (JSONObject like : likes(store, "user_id", sellerId)) {
                unread += like.optBoolean("read") ? 0 : 1;
            }
            JSONObject best = best(store, sellerId);
            data.put("F1", new JSONObject().put("top", place(store, sellerId)).put("profit", total(store, sellerId))
                    .put("top_activity", best == null ? "" : best.optString("name"))
                    .put("liked", likes(store, "user_id", sellerId).size()).put("new_liked", unread));
            data.put("F2", play.getJSONArray("headlines"));
            JSONArray entries = new JSONArray();
            for (int i = 0; i < games(store).length(); i++) {
                JSONObject game = games(store).getJSONObject(i);
                entries.put(new JSONObject().put("name", game.optString("name")).put("jump_type", game.optString("jump_type"))
                        .put("jump_value", game.optString("jump_value")).put("ico_url", game.optString("ico_url")));
            }
            data.put("F4", entries);
        }
        return data;
    }

    /** {seller_id, user_id}: the profile of user_id as the seller sees it (F1) and what each game brought him (F2). */
    static Object userPage(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.need("seller_id", "用户不存在")).optString("seller_id");
        JSONObject user = store.seller(call.need("user_id", "用户不存在"));
        String userId = user.optString("seller_id");
        String today = RedPacketActions.now("yyyy-MM-dd");
        int likedToday = 0;
        for (JSONObject like : likes(store, "seller_id", sellerId)) {
            likedToday += like.optString("user_id").equals(userId) && like.optString("time").startsWith(today) ? 1 : 0;
        }
        int friends = 0;
        int friendsOfFriends = 0;
        JSONArray sellers = store.list("sellers");
        for (int i = 0; i < sellers.length(); i++) {
            int type = friendType(store, userId, sellers.getJSONObject(i));
            friends += type == 1 ? 1 : 0;
            friendsOfFriends += type == 2 ? 1 : 0;
        }
        JSONObject earned = store.find("friend_earnings", "seller_id", userId);
        double fromFriends = earned == null ? 0 : earned.optDouble("down1_Commis", 0) + earned.optDouble("down2_Commis", 0);
        JSONObject best = best(store, userId);
        JSONObject f1 = new JSONObject().put("user_type", friendType(store, sellerId, user)).put("top", place(store, userId))
                .put("head_img", user.optString("logo_url")).put("nick_name", user.optString("seller_name"))
                .put("level", user.optInt("level", 1)).put("leveldis", user.optString("leveldis", "1"))
                .put("profit", fromFriends).put("top_activity", best == null ? "" : best.optString("name"))
                .put("liked", likes(store, "user_id", userId).size()).put("liked_state", likedToday > 0 ? 1 : 0)
                .put("downsellers1", friends).put("downsellers2", friendsOfFriends);
        JSONArray profits = new JSONArray();
        for (int i = 0; i < games(store).length(); i++) {
            JSONObject game = games(store).getJSONObject(i);
            profits.put(new JSONObject().put("name", game.optString("name")).put("profit", profit(store, userId, game.optString("name")))
                    .put("strategy", game.optString("strategy")).put("img_url", game.optString("ico_url"))
                    .put("jump_type", game.optString("jump_type")).put("jump_value", game.optString("jump_value"))
                    .put("title_img", game.optString("title_img")));
        }
        return new JSONObject().put("F1", f1).put("F2", new JSONObject().put("profit", total(store, userId)).put("profit_list", profits));
    }

    /** {seller_id, user_id}: the seller likes user_id, once a day; 0: he can't like him again today. */
    static Object like(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.need("seller_id", "用户不存在")).optString("seller_id");
        String userId = store.seller(call.need("user_id", "用户不存在")).optString("seller_id");
        if (sellerId.equals(userId)) {
            throw new Refusal("不能给自己点赞");
        }
        String today = RedPacketActions.now("yyyy-MM-dd");
        for (JSONObject like : likes(store, "seller_id", sellerId)) {
            if (like.optString("user_id").equals(userId) && like.optString("time").startsWith(today)) {
                throw new Refusal("今天已经赞过了");
            }
        }
        store.list("play_likes").put(new JSONObject().put("seller_id", sellerId).put("user_id", userId)
                .put("time", RedPacketActions.now("yyyy-MM-dd HH:mm:ss")).put("read", false));
        return 0;
    }

    /** {seller_id, liked_type, curpage}: the likes he got (1; read from now on) or gave (2), by seller, latest first, ten a page. */
    static Object likedPage(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.need("seller_id", "用户不存在")).optString("seller_id");
        boolean got = !"2".equals(call.str("liked_type"));
        int page = Math.max(1, Integer.parseInt(call.str("curpage").isEmpty() ? "1" : call.str("curpage")));
        List<JSONObject> likes = likes(store, got ? "user_id" : "seller_id", sellerId);
        Map<String, JSONObject> bySeller = new LinkedHashMap<>();
        for (int i = likes.size() - 1; i >= 0; i--) {
            JSONObject like = likes.get(i);
            String other = like.optString(got ? "seller_id" : "user_id");
            JSONObject entry = bySeller.get(other);
            if (entry == null) {
                JSONObject seller = store.seller(other);
                entry = new JSONObject().put("user_id", seller.optLong("seller_id")).put("nick_name", seller.optString("seller_name"))
                        .put("head_img", seller.optString("logo_url")).put("user_type", friendType(store, sellerId, seller))
                        .put("liked_time", like.optString("time")).put("liked_count", 0);
                bySeller.put(other, entry);
            }
            entry.put("liked_count", entry.optInt("liked_count") + 1);
            if (got) {
                like.put("read", true);
            }
        }
        List<JSONObject> entries = new ArrayList<>(bySeller.values());
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE; i < Math.min(entries.size(), page * PAGE); i++) {
            list.put(entries.get(i));
        }
        return new JSONObject().put("count_from", likes(store, "user_id", sellerId).size())
                .put("count_to", likes(store, "seller_id", sellerId).size()).put("count_list", list);
    }
}
