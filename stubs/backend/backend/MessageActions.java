// The backend stand-in (stubs/backend, see BackendServer): the messages the backend sends its sellers.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages come from the seed (to_sellerid "0" is every seller) and from what sellers do
 * ("messages": a request to join a store, its outcome); which ones a seller has read
 * is kept ("reads"). Elvelin's chat service (IchatMain) gives the push messages ("push_messages")
 * by class (pushtype): the classes with their newest message and unread count, and a class's
 * messages, which are read once listed.
 */
final class MessageActions {

    private MessageActions() {
    }

    static void register(Actions actions) {
        actions.number("DxmStoreAction", "get_unread_num", MessageActions::unreadCount);
        actions.action("DxmStoreAction", "set_read", MessageActions::setRead);
        actions.action("DxmStoreAction", "get_information", MessageActions::page);
        actions.action("FAction", "GetMessageList", MessageActions::conversations);
        actions.action("FAction", "GetClassifiedMessages", MessageActions::classes);
        actions.action("FAction", "GetPushMessages", MessageActions::pushMessages);
        actions.action("addressAction", "get_marketing_mess", MessageActions::schoolMessages);
    }

    /**
     * {seller_id}: MessageResponse.Data, the marketing school's messages: the articles its editors
     * published (seed articles), the newest first, each one's content a conversation (type 1) whose
     * message is the article with its page to read.
     */
    static Object schoolMessages(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray articles = store.seed.optJSONArray("articles");
        JSONArray result = new JSONArray();
        for (int i = articles == null ? -1 : articles.length() - 1; i >= 0; i--) {
            JSONObject article = articles.getJSONObject(i);
            JSONObject message = new JSONObject().put("id", article.optString("Id")).put("type", 1)
                    .put("title", article.optString("Title")).put("imgurl", article.optString("titleurl"))
                    .put("link", article.optString("aticleurl")).put("action", "阅读全文");
            JSONObject conversation = new JSONObject().put("type", 1).put("title", "营销学院").put("message", message.toString());
            result.put(new JSONObject().put("content", conversation.toString()));
        }
        return result;
    }

    /** The seed's messages, then the ones sent since, oldest first. */
    private static JSONArray all(Store store) throws JSONException {
        JSONArray all = new JSONArray();
        for (JSONArray part : new JSONArray[]{store.seed.optJSONArray("messages"), store.list("messages")}) {
            for (int i = 0; part != null && i < part.length(); i++) {
                all.put(part.get(i));
            }
        }
        return all;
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
        JSONArray messages = all(store);
        int unread = 0;
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (isFor(message, sellerId) && !isRead(store, sellerId, message.optString("id"))) {
                unread++;
            }
        }
        return unread;
    }

    /**
     * MessageListReq.Param {seller_id, page_index (from 1), page_size, msg_state (1 unread, 2 read)}:
     * MessageListRes.Data {list, count}, a page of the seller's messages in that state, newest
     * first, each with its state; count is the unread ones.
     */
    static Object page(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        int wanted = call.json.optInt("msg_state", 1);
        int page = Math.max(1, call.json.optInt("page_index", 1));
        int size = Math.max(1, call.json.optInt("page_size", 20));
        JSONArray messages = all(store);
        java.util.List<JSONObject> inState = new java.util.ArrayList<>();
        int unread = 0;
        for (int i = messages == null ? -1 : messages.length() - 1; i >= 0; i--) {
            JSONObject message = messages.getJSONObject(i);
            if (!isFor(message, sellerId)) {
                continue;
            }
            int state = isRead(store, sellerId, message.optString("id")) ? 2 : 1;
            unread += state == 1 ? 1 : 0;
            if (state == wanted) {
                inState.add(new JSONObject(message.toString()).put("state", state));
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < inState.size() && i < page * size; i++) {
            list.put(inState.get(i));
        }
        return new JSONObject().put("list", list).put("count", unread);
    }

    /** MessageSetReadReq.Param {seller_id, msg_id}: one message read, or all of them for an empty msg_id. */
    static Object setRead(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String messageId = call.str("msg_id");
        JSONArray messages = all(store);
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

    /** The seller's push messages of a class (0: all), newest first. */
    private static java.util.List<JSONObject> pushes(Store store, String sellerId, int type) throws JSONException {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray all = store.seed.optJSONArray("push_messages");
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (isFor(m, sellerId) && (type == 0 || m.optInt("pushtype") == type)) {
                found.add(0, m);
            }
        }
        return found;
    }

    /** The classes of the seller's push messages, newest class first: {pushtype, unread, newest}. */
    private static java.util.List<JSONObject[]> classesOf(Store store, String sellerId) throws JSONException {
        java.util.Map<Integer, JSONObject[]> byType = new java.util.LinkedHashMap<>();
        for (JSONObject m : pushes(store, sellerId, 0)) {
            JSONObject[] c = byType.get(m.optInt("pushtype"));
            if (c == null) {
                c = new JSONObject[]{m, new JSONObject().put("unread", 0)};
                byType.put(m.optInt("pushtype"), c);
            }
            if (!isRead(store, sellerId, m.optString("id"))) {
                c[1].put("unread", c[1].getInt("unread") + 1);
            }
        }
        return new java.util.ArrayList<>(byType.values());
    }

    /** GetMessageList {uid}: ConversationEntity of each class (type, desc, timestamp, unread). */
    static Object conversations(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("uid")).optString("seller_id");
        JSONArray list = new JSONArray();
        for (JSONObject[] c : classesOf(store, sellerId)) {
            list.put(new JSONObject().put("type", c[0].optInt("pushtype")).put("desc", c[0].optString("title"))
                    .put("timestamp", c[0].optString("sendtime")).put("unread", c[1].getInt("unread")));
        }
        return list;
    }

    /** GetClassifiedMessages {uid}: ClassifiedMessage of each class (pushtype, noreadcount, dt: the newest). */
    static Object classes(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("uid")).optString("seller_id");
        JSONArray list = new JSONArray();
        for (JSONObject[] c : classesOf(store, sellerId)) {
            list.put(new JSONObject().put("pushtype", c[0].optInt("pushtype")).put("noreadcount", c[1].getInt("unread"))
                    .put("dt", new JSONArray().put(new JSONObject().put("alert", c[0].optString("title")).put("sendtime", c[0].optString("sendtime")))));
        }
        return list;
    }

    /** GetPushMessages {uid, pushtype, page, length}: a page of the class's messages, which are now read. */
    static Object pushMessages(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("uid")).optString("seller_id");
        java.util.List<JSONObject> all = pushes(store, sellerId, call.json.optInt("pushtype"));
        int length = Math.max(1, call.json.optInt("length", 15));
        int first = (Math.max(1, call.json.optInt("page", 1)) - 1) * length;
        JSONArray page = new JSONArray();
        for (int i = first; i < all.size() && page.length() < length; i++) {
            JSONObject m = all.get(i);
            page.put(new JSONObject().put("type", m.optInt("pushtype")).put("title", m.optString("title"))
                    .put("time", m.optString("sendtime")).put("content", m.optString("content"))
                    .put("clickable", m.has("orderId")).put("mallOrder", m.optBoolean("mallOrder")).put("orderId", m.optString("orderId")));
            if (!isRead(store, sellerId, m.optString("id"))) {
                store.list("reads").put(new JSONObject().put("seller_id", sellerId).put("msg_id", m.optString("id")));
            }
        }
        return page;
    }
}
