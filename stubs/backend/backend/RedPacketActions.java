// The backend stand-in (stubs/backend, see BackendServer): the red packets a seller received (myred).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The red packets the operators give sellers are kept in "red_packets" ({Id, seller_id,
 * CompanyName, name, amount, begin_date, end_date, is_use: 0 unopened, 1 opened, open_date}); a
 * packet whose end_date has passed unopened is overdue (is_use 2 when listed). Opening one credits
 * its amount to the seller's red account (his wallet's red_amount, see MySelfActions) and adds a
 * line to "red_water", the account's flow.
 */
final class RedPacketActions {

    private static final int PAGE = 10;

    private RedPacketActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "get_redall", RedPacketActions::counts);
        actions.action("ActivityAction", "get_red", RedPacketActions::packets);
        actions.action("ActivityAction", "open_red", RedPacketActions::open);
        actions.action("ActivityAction", "get_red_water", RedPacketActions::water);
    }

    /** 0 unopened, 1 opened, 2 overdue (unopened past its end_date). */
    static int state(JSONObject packet) {
        if (packet.optInt("is_use") == 1) {
            return 1;
        }
        String end = packet.optString("end_date");
        return !end.isEmpty() && end.compareTo(now("yyyy-MM-dd HH:mm:ss")) < 0 ? 2 : 0;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** {user_id}: the opened sum and the counts of opened, unopened and overdue packets. */
    static Object counts(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("user_id")).optString("seller_id");
        double sum = 0;
        int[] count = new int[3];
        JSONArray packets = store.list("red_packets");
        for (int i = 0; i < packets.length(); i++) {
            JSONObject packet = packets.getJSONObject(i);
            if (packet.optString("seller_id").equals(seller)) {
                count[state(packet)]++;
                if (state(packet) == 1) {
                    sum += packet.optDouble("amount");
                }
            }
        }
        return new JSONObject().put("sum_amount", String.format(Locale.US, "%.2f", sum)).put("open_num", String.valueOf(count[1]))
                .put("no_open", String.valueOf(count[0])).put("overdue_num", String.valueOf(count[2]));
    }

    /** {user_id, is_use, rid}: the seller's packets in that state, newest first, a page after the packet rid (0: the first). */
    static Object packets(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("user_id")).optString("seller_id");
        int wanted = Integer.parseInt(call.str("is_use").isEmpty() ? "0" : call.str("is_use"));
        long after = Long.parseLong(call.str("rid").isEmpty() ? "0" : call.str("rid"));
        JSONArray packets = store.list("red_packets");
        JSONArray page = new JSONArray();
        for (int i = packets.length() - 1; i >= 0 && page.length() < PAGE; i--) {
            JSONObject packet = packets.getJSONObject(i);
            if (packet.optString("seller_id").equals(seller) && state(packet) == wanted
                    && (after == 0 || packet.optLong("Id") < after)) {
                // its kind: a draw's packet names it (抽奖红包, ...), the operators' are the platform's
                page.put(packet.has("type") ? packet : new JSONObject(packet.toString()).put("type", "平台红包"));
            }
        }
        return page;
    }

    /** {rid, user_id}: opens the seller's unopened packet; its amount goes to his wallet's red account. */
    static Object open(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("user_id"));
        JSONObject packet = store.find("red_packets", "Id", call.need("rid", "红包不存在"));
        if (packet == null || !packet.optString("seller_id").equals(seller.optString("seller_id"))) {
            throw new Refusal("红包不存在");
        }
        if (state(packet) == 1) {
            throw new Refusal("红包已拆开");
        }
        if (state(packet) == 2) {
            throw new Refusal("红包已过期");
        }
        packet.put("is_use", 1).put("open_date", now("yyyy-MM-dd HH:mm:ss"));
        double amount = packet.optDouble("amount");
        JSONObject wallet = MySelfActions.walletOf(store, seller.optString("seller_id"));
        wallet.put("red_amount", Math.round((wallet.optDouble("red_amount", 0) + amount) * 100) / 100.0);
        store.list("red_water").put(new JSONObject().put("Id", String.valueOf(store.nextId("red_water")))
                .put("seller_id", seller.optString("seller_id")).put("amount", amount)
                .put("create_date", packet.optString("open_date")).put("orderno", packet.optString("Id"))
                .put("txt", packet.optString("name")).put("month", now("yyyy-MM")));
        return new JSONObject().put("amount", amount);
    }

    /** {user_id, id}: the seller's red account flow, newest first, a page after the line id (0: the first). */
    static Object water(Call call, Store store) throws Exception {
        String seller = store.seller(call.str("user_id")).optString("seller_id");
        long after = Long.parseLong(call.str("id").isEmpty() ? "0" : call.str("id"));
        JSONArray lines = store.list("red_water");
        JSONArray page = new JSONArray();
        for (int i = lines.length() - 1; i >= 0 && page.length() < PAGE; i--) {
            JSONObject line = lines.getJSONObject(i);
            if (line.optString("seller_id").equals(seller) && (after == 0 || line.optLong("Id") < after)) {
                page.put(line);
            }
        }
        return page;
    }
}
