// The backend stand-in (stubs/backend, see BackendServer): the web side of the WeChat and Weibo sign-ins.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's and Weibo's sign-in services are outside: once their app has answered, the app asks their web
 * API for the user's token and profile (GET api.weixin.qq.com /sns/oauth2/access_token and /sns/userinfo,
 * api.weibo.com /2/users/show.json), which the one setting (backend.url) points here. Their users are
 * kept as those services hold them, and the tests put them in: "weixin_users" (the code the WeChat app
 * handed the app for the user's sign-in, openid, unionid, nickname, sex, province, city, headimgurl; a
 * code is exchanged once for an access_token, which reads the profile) and "weibo_users" (uid, the
 * access_token the Weibo app handed, screen_name, gender, province, city, location, profile_image_url).
 */
final class SignInServices {

    private SignInServices() {
    }

    static boolean serves(String path) {
        return path.equals("/sns/oauth2/access_token") || path.equals("/sns/userinfo") || path.equals("/2/users/show.json");
    }

    /** WeChat answers UTF-8 JSON labelled ISO-8859-1 (the app decodes its nickname's characters again as UTF-8 bytes), Weibo UTF-8. */
    static String type(String path) {
        return path.startsWith("/sns/") ? "application/json; charset=ISO-8859-1" : "application/json; charset=utf-8";
    }

    static String answer(String path, String query, Store store) throws Exception {
        Map<String, String> ask = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                ask.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        JSONObject reply;
        if (path.equals("/sns/oauth2/access_token")) {
            JSONObject user = find(store, "weixin_users", "code", ask.get("code"), null, null);
            if (user == null) {
                return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code").toString();
            }
            user.remove("code");
            user.put("access_token", "wx" + store.nextId("weixin_token"));
            reply = new JSONObject().put("access_token", user.get("access_token")).put("expires_in", 7200)
                    .put("refresh_token", user.get("access_token")).put("openid", user.optString("openid"))
                    .put("scope", "snsapi_userinfo").put("unionid", user.optString("unionid"));
        } else if (path.equals("/sns/userinfo")) {
            JSONObject user = find(store, "weixin_users", "access_token", ask.get("access_token"), "openid", ask.get("openid"));
            if (user == null) {
                return new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential").toString();
            }
            reply = new JSONObject(user.toString()).put("country", "CN").put("privilege", new JSONArray());
            reply.remove("access_token");
        } else {
            JSONObject user = find(store, "weibo_users", "access_token", ask.get("access_token"), "uid", ask.get("uid"));
            if (user == null) {
                return new JSONObject().put("error", "invalid_access_token").put("error_code", 21332).toString();
            }
            reply = new JSONObject(user.toString()).put("id", Long.parseLong(user.optString("uid"))).put("idstr", user.optString("uid"));
            reply.remove("access_token");
        }
        store.save();
        return reply.toString();
    }

    /** The user of the kept list whose field (and second field, when named) has the value asked, else null. */
    private static JSONObject find(Store store, String list, String field, String value, String field2, String value2) throws Exception {
        JSONArray users = store.list(list);
        for (int i = 0; value != null && !value.isEmpty() && i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (value.equals(user.optString(field)) && (field2 == null || user.optString(field2).equals(value2))) {
                return user;
            }
        }
        return null;
    }
}
