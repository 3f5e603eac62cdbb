// The backend stand-in (stubs/backend, see BackendServer): elvelin's chat between sellers.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's names and head pictures come from the sellers; a message sent through the push
 * server (a multipart form POSTed to /api/message/send, answered {code, data: {id}}) is kept in
 * "chat_messages".
 */
final class ChatActions {

    static final String SEND_PATH = "/api/message/send";
    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL);

    private ChatActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "get_seller_chatinfo", ChatActions::chatInfo);
    }

    /** {seller_id, contact_id [ids]}: SellerInfoEntity {sellerid, nick_name, zlogo_url} of each registered one. */
    static Object chatInfo(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray ids = call.json.optJSONArray("contact_id");
        JSONArray infos = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject seller = store.find("sellers", "seller_id", ids.optString(i));
            if (seller != null) {
                infos.put(new JSONObject().put("sellerid", seller.optString("seller_id"))
                        .put("nick_name", seller.optString("seller_name", seller.optString("mobile")))
                        .put("zlogo_url", seller.optString("logo_url")));
            }
        }
        return infos;
    }

    /** The fields of a multipart form. */
    static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        Matcher part = PART.matcher(body);
        while (part.find()) {
            fields.put(part.group(1), part.group(2));
        }
        return fields;
    }

    /** {content, receiver, sender, type}: the message kept, with the id it is given. */
    static JSONObject send(Map<String, String> form, Store store) throws org.json.JSONException, java.io.IOException {
        for (String field : new String[]{"content", "receiver", "sender"}) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                return new JSONObject().put("code", 400).put("message", "缺少 " + field);
            }
        }
        String id = String.valueOf(store.nextId("chat_message"));
        store.list("chat_messages").put(new JSONObject(form).put("id", id).put("time", System.currentTimeMillis()));
        store.save();
        return new JSONObject().put("code", 200).put("data", new JSONObject().put("id", id));
    }
}
