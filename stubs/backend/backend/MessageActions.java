// The backend stand-in (stubs/backend, see BackendServer): the messages the backend sends its sellers.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages come from the seed (to_sellerid "0" is every seller); which ones a seller has read
 * is kept ("reads").
 */
final class MessageActions {

    private MessageActions() {
    }

    static void register(Actions actions) {
        actions.action("DxmStoreAction", "get_unread_num", MessageActions::unreadCount);
        actions.action("DxmStoreAction", "set_read", MessageActions::setRead);
    }

    private static boolean isFor(JSONObject message, String sellerId) {
        String to = message.optString("to_sellerid", "0");
        return to.equals("0") || to.equals(sellerId);
    }

    private static boolean isRead(Store store, String sellerId, String messageId) throws JSONException {
        JSONArray reads = store.list("reads");
        for (int i = 0; i < reads.length(); i++) {
            JSONObject read = reads.getJSONObject(i);
            if (read.optString("seller_id").equals(sellerId) && read.optString("msg_id").equals(messageId)) {
                return true;
            }
        }
        return false;
    }

    /** GetUnreadMessageCountReq.Param {seller_id}: IntResponse.Data, the messages to the seller not read yet. */
    static Object unreadCount(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray messages = store.seed.optJSONArray("messages");
        int unread = 0;
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (isFor(message, sellerId) && !isRead(store, sellerId, message.optString("id"))) {
                unread++;
            }
        }
        return unread;
    }

    /** MessageSetReadReq.Param {seller_id, msg_id}: one message read, or all of them for an empty msg_id. */
    static Object setRead(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String messageId = call.str("msg_id");
        JSONArray messages = store.seed.optJSONArray("messages");
        boolean found = false;
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            String id = message.optString("id");
            if (isFor(message, sellerId) && (messageId.isEmpty() || id.equals(messageId))) {
                found = true;
                if (!isRead(store, sellerId, id)) {
                    store.list("reads").put(new JSONObject().put("seller_id", sellerId).put("msg_id", id));
                }
            }
        }
        if (!found && !messageId.isEmpty()) {
            throw new Refusal("消息不存在");
        }
        return null;
    }
}
