// The backend stand-in (stubs/backend, see BackendServer): the tab screen's pop-up windows.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The windows the backend's operators push to the sellers' tab screen (MainPageService.asmx, no action
 * key), kept in "popup_windows": seller_id (none: every seller), window_type_id, window_type (PW1 a list,
 * PW2_1 an update, PW2_2 a message, PW3_x and PW6 a picture, PW5 the new seller's coupons),
 * window_type_name, Data (its entries) and, for PW5, coupons (the content_ids of seed goods_coupons it
 * gives). A window the seller closed or took is kept in "window_states" and not shown him again.
 */
final class WindowActions {

    private WindowActions() {
    }

    static void register(Actions actions) {
        actions.operation("PopupWindow", WindowActions::windows);
        actions.operation("WindowState", WindowActions::closed);
        actions.operation("UpdateWindowState", WindowActions::taken);
    }

    /** {seller_id, key, versionName, the device}: PopupResponse.Data, the seller's windows he has not closed. */
    static Object windows(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray windows = store.list("popup_windows");
        JSONArray open = new JSONArray();
        for (int i = 0; i < windows.length(); i++) {
            JSONObject window = windows.getJSONObject(i);
            if (window.optString("seller_id", sellerId).equals(sellerId) && state(store, sellerId, window) == null) {
                JSONObject shown = new JSONObject(window.toString());
                shown.remove("coupons");
                open.put(shown);
            }
        }
        return open;
    }

    /** {seller_id, window_type_id, window_type, state}: the seller closed the window. */
    static Object closed(Call call, Store store) throws Exception {
        keep(call, store, window(call, store));
        return null;
    }

    /** The same, from the new seller's window (PW5) he tapped: its coupons are his ("coupons_got"), once. */
    static Object taken(Call call, Store store) throws Exception {
        JSONObject window = window(call, store);
        if (state(store, call.str("seller_id"), window) != null) {
            throw new Refusal("已领取");
        }
        JSONArray coupons = window.optJSONArray("coupons");
        for (int i = 0; coupons != null && i < coupons.length(); i++) {
            store.list("coupons_got").put(new JSONObject().put("seller_id", call.str("seller_id"))
                    .put("content_id", coupons.getString(i)).put("time", System.currentTimeMillis()));
        }
        keep(call, store, window);
        return null;
    }

    /** The seller's window named by window_type_id; refused when there is none. */
    private static JSONObject window(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray windows = store.list("popup_windows");
        for (int i = 0; i < windows.length(); i++) {
            JSONObject window = windows.getJSONObject(i);
            if (window.optString("seller_id", sellerId).equals(sellerId)
                    && window.optString("window_type_id").equals(call.str("window_type_id"))) {
                return window;
            }
        }
        throw new Refusal("弹窗不存在");
    }

    private static JSONObject state(Store store, String sellerId, JSONObject window) throws Exception {
        JSONArray states = store.list("window_states");
        for (int i = 0; i < states.length(); i++) {
            JSONObject state = states.getJSONObject(i);
            if (state.optString("seller_id").equals(sellerId)
                    && state.optString("window_type_id").equals(window.optString("window_type_id"))) {
                return state;
            }
        }
        return null;
    }

    private static void keep(Call call, Store store, JSONObject window) throws Exception {
        if (state(store, call.str("seller_id"), window) == null) {
            store.list("window_states").put(new JSONObject().put("seller_id", call.str("seller_id"))
                    .put("window_type_id", window.optString("window_type_id")).put("window_type", window.optString("window_type"))
                    .put("state", call.str("state")).put("time", System.currentTimeMillis()));
        }
    }
}
