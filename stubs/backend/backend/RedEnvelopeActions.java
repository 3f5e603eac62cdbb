// The backend stand-in (stubs/backend, see BackendServer): the rounds of red envelopes a seller hands out by code (red_envelope).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A round ("redenvelope_rounds": {round, dxm_seller, time, list: [{value, totalAmount, amount}]},
 * amount being the envelopes of that value still there) is handed out through a code that changes
 * at each ask: the customer who scans it takes an envelope ("redenvelope_takes": {round, name, img,
 * time, value, open}).
 */
final class RedEnvelopeActions {

    private static final int PAGE = 10;

    private RedEnvelopeActions() {
    }

    static void register(Actions actions) {
        actions.action("RedEnvelopeAction", "get_redenvelope_reward", RedEnvelopeActions::code);
        actions.action("RedEnvelopeAction", "get_pagereward", RedEnvelopeActions::rounds);
        actions.action("RedEnvelopeAction", "get_redenvelope_detail", RedEnvelopeActions::detail);
    }

    static int left(JSONObject round) {
        int left = 0;
        JSONArray values = round.optJSONArray("list");
        for (int i = 0; values != null && i < values.length(); i++) {
            left += values.optJSONObject(i).optInt("amount");
        }
        return left;
    }

    /** {dxm_seller}: a new code of the seller's newest round with envelopes left, and how many are left. */
    static Object code(Call call, Store store) throws Exception {
        String seller = call.need("dxm_seller", "用户不存在");
        JSONArray rounds = store.list("redenvelope_rounds");
        for (int i = rounds.length() - 1; i >= 0; i--) {
            JSONObject round = rounds.getJSONObject(i);
            if (round.optString("dxm_seller").equals(seller) && left(round) > 0) {
                String code = UUID.randomUUID().toString();
                round.put("code", code);
                return new JSONObject().put("url", "https://redep.shop.example/take?round=" + round.optString("round") + "&code=" + code)
                        .put("count", left(round));
            }
        }
        throw new Refusal("红包已发完");
    }

    /** {dxm_seller, page (from 1)}: the seller's rounds, newest first. */
    static Object rounds(Call call, Store store) throws Exception {
        String seller = call.need("dxm_seller", "用户不存在");
        int page = Math.max(1, Integer.parseInt(call.str("page").isEmpty() ? "1" : call.str("page")));
        JSONArray rounds = store.list("redenvelope_rounds");
        JSONArray list = new JSONArray();
        int matched = 0;
        for (int i = rounds.length() - 1; i >= 0; i--) {
            JSONObject round = rounds.getJSONObject(i);
            if (round.optString("dxm_seller").equals(seller)) {
                if (matched >= (page - 1) * PAGE && matched < page * PAGE) {
                    list.put(round);
                }
                matched++;
            }
        }
        return new JSONObject().put("list", list);
    }

    /** {dxm_seller, round}: who took the envelopes of the seller's round. */
    static Object detail(Call call, Store store) throws Exception {
        String seller = call.need("dxm_seller", "用户不存在");
        JSONObject round = store.find("redenvelope_rounds", "round", call.need("round", "轮次不存在"));
        if (round == null || !round.optString("dxm_seller").equals(seller)) {
            throw new Refusal("轮次不存在");
        }
        JSONArray takes = store.list("redenvelope_takes");
        JSONArray list = new JSONArray();
        for (int i = takes.length() - 1; i >= 0; i--) {
            if (takes.getJSONObject(i).optString("round").equals(round.optString("round"))) {
                list.put(takes.getJSONObject(i));
            }
        }
        return new JSONObject().put("list", list);
    }
}
