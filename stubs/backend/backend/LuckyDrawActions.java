// The backend stand-in (stubs/backend, see BackendServer): the lucky wheel a seller spins with his points (LotteryDrawActivity).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ThreadLocalRandom;

/**
 * The wheel comes from the seed ("lucky_draw": its slices' prizes with their weights, the points a
 * spin costs, the spins a day, the pictures); a seller's points are his "integral" (seed
 * "lucky_draw.integral" until he spent some). A spin is refused with status 2 when his spins of the
 * day are used, 3 when his points are too few; else it costs the points and the wheel stops on a
 * slice drawn at random by the prizes' weights ("lucky_draws" keeps each win). A points prize
 * (type 3) adds its value to his points, a cash prize (type 2) becomes a red packet in his red
 * packets, a goods (type 1) one of his prizes (PrizeActions), a coupon (type 4) the coupon center's
 * coupon it names (content_id) in his coupons ("coupons_got").
 */
final class LuckyDrawActions {

    private LuckyDrawActions() {
    }

    static void register(Actions actions) {
        actions.action("LuckyDrawAction", "getdrawinit", LuckyDrawActions::init);
        actions.action("LuckyDrawAction", "getdrawresult", LuckyDrawActions::draw);
        actions.action("LuckyDrawAction", "getdrawlog", LuckyDrawActions::myWins);
        actions.action("LuckyDrawAction", "getsdrawlog", LuckyDrawActions::allWins);
    }

    static int integral(Store store, JSONObject seller) throws Exception {
        return seller.optInt("integral", store.seed.getJSONObject("lucky_draw").optInt("integral"));
    }

    /** The seller's spins today. */
    static int spinsToday(Store store, String seller) throws Exception {
        String today = RedPacketActions.now("yyyy-MM-dd");
        JSONArray draws = store.list("lucky_draws");
        int spins = 0;
        for (int i = 0; i < draws.length(); i++) {
            JSONObject draw = draws.getJSONObject(i);
            if (draw.optString("seller_id").equals(seller) && draw.optString("time").startsWith(today)) {
                spins++;
            }
        }
        return spins;
    }

    /** {seller_id}: the wheel (prizes, slices, pictures), the seller's spins left and points. */
    static Object init(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        JSONObject wheel = store.seed.getJSONObject("lucky_draw");
        JSONArray prizes = wheel.getJSONArray("prize");
        int left = Math.max(0, wheel.optInt("times") - spinsToday(store, seller.optString("seller_id")));
        return new JSONObject().put("prize", prizes).put("size", String.valueOf(prizes.length()))
                .put("residue", String.valueOf(left)).put("integral", String.valueOf(integral(store, seller)))
                .put("msg", "每次抽奖消耗" + wheel.optInt("cost") + "积分").put("img", wheel.getJSONObject("img"));
    }

    /** {seller_id}: one spin: status 1 with the slice (gid) and its prize, 2 no spins left, 3 too few points. */
    static Object draw(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        String sellerId = seller.optString("seller_id");
        JSONObject wheel = store.seed.getJSONObject("lucky_draw");
        JSONArray prizes = wheel.getJSONArray("prize");
        int points = integral(store, seller);
        int left = Math.max(0, wheel.optInt("times") - spinsToday(store, sellerId));
        JSONObject reply = new JSONObject().put("gid", "0").put("type", "0").put("value", "").put("name", "");
        if (left == 0) {
            return reply.put("status", "2").put("residue", "0").put("integral", String.valueOf(points));
        }
        if (points < wheel.optInt("cost")) {
            return reply.put("status", "3").put("residue", String.valueOf(left)).put("integral", String.valueOf(points));
        }
        points -= wheel.optInt("cost");
        int total = 0;
        for (int i = 0; i < prizes.length(); i++) {
            total += prizes.getJSONObject(i).optInt("weight");
        }
        int roll = ThreadLocalRandom.current().nextInt(total);
        int slice = 0;
        while (roll >= prizes.getJSONObject(slice).optInt("weight")) {
            roll -= prizes.getJSONObject(slice).optInt("weight");
            slice++;
        }
        JSONObject prize = prizes.getJSONObject(slice);
        String time = RedPacketActions.now("yyyy-MM-dd HH:mm:ss");
        if (prize.optInt("type") == 3) {
            points += prize.optInt("value");
        } else if (prize.optInt("type") == 2) {
            ShakeActions.redPacket(store, sellerId, "幸运大转盘", prize.optString("name"), "抽奖红包", prize.optDouble("value"));
        } else if (prize.optInt("type") == 1) {
            PrizeActions.won(store, sellerId, prize.optString("name"), prize.optString("img"), "幸运大转盘");
        } else if (prize.optInt("type") == 4) {
            store.list("coupons_got").put(new JSONObject().put("seller_id", sellerId).put("content_id", prize.optString("content_id"))
                    .put("time", System.currentTimeMillis()));
        }
        seller.put("integral", points);
        store.list("lucky_draws").put(new JSONObject().put("seller_id", sellerId).put("uname", seller.optString("mobile"))
                .put("pname", prize.optString("name")).put("type", prize.optInt("type")).put("value", prize.optString("value")).put("time", time));
        return reply.put("status", "1").put("gid", String.valueOf(slice)).put("type", prize.optString("type"))
                .put("value", prize.optString("value")).put("name", prize.optString("name"))
                .put("residue", String.valueOf(left - 1)).put("integral", String.valueOf(points));
    }

    /** The wins (not the empty slices, type 0) of one seller or of all, newest first. */
    static JSONArray wins(Store store, String seller) throws Exception {
        JSONArray draws = store.list("lucky_draws");
        JSONArray wins = new JSONArray();
        for (int i = draws.length() - 1; i >= 0 && wins.length() < 20; i--) {
            JSONObject draw = draws.getJSONObject(i);
            if (draw.optInt("type") != 0 && (seller == null || draw.optString("seller_id").equals(seller))) {
                wins.put(new JSONObject().put("uname", draw.optString("uname")).put("pname", draw.optString("pname")));
            }
        }
        return wins;
    }

    /** {seller_id}: the seller's wins. */
    static Object myWins(Call call, Store store) throws Exception {
        return wins(store, store.seller(call.str("seller_id")).optString("seller_id"));
    }

    /** {seller_id}: everybody's wins. */
    static Object allWins(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        return wins(store, null);
    }
}
