// The backend stand-in (stubs/backend, see BackendServer): WeChat's authorisation service, as the app's requests reach it.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's OAuth pages (api.weixin.qq.com/sns/..., which the app's requests reach at this server,
 * see Backend), outside the app: the WeChat users are WeChat's (kept "wechat_users": openid,
 * unionid, nickname, sex, province, city, headimgurl, subscribe 1 when he follows the public
 * account, and code, what the WeChat app last handed the app for him); tests put them in as WeChat
 * holds them. A code is exchanged once for an access token, which reads its user's profile. WeChat's
 * JSON is UTF-8 labelled ISO-8859-1, as the app's callers read it (they decode the nickname's
 * characters again as UTF-8 bytes).
 */
final class WechatOAuth {

    static final String PATH = "/sns/";
    static final String TYPE = "application/json; charset=ISO-8859-1";

    private WechatOAuth() {
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String error(int code, String message) throws JSONException {
        return new JSONObject().put("errcode", code).put("errmsg", message).toString();
    }

    /** The answer to GET path?rawQuery: sns/oauth2/access_token {code} or sns/userinfo {access_token, openid}. */
    static String answer(String path, String rawQuery, Store store) throws Exception {
        Map<String, String> query = query(rawQuery);
        if (path.equals(PATH + "oauth2/access_token")) {
            JSONObject user = store.find("wechat_users", "code", String.valueOf(query.get("code")));
            if (user == null) {
                return error(40029, "invalid code");
            }
            long id = store.nextId("wechat_token");
            user.remove("code");
            user.put("access_token", "AT" + id);
            return new JSONObject().put("access_token", "AT" + id).put("expires_in", 7200).put("refresh_token", "RT" + id)
                    .put("openid", user.getString("openid")).put("scope", "snsapi_userinfo").put("unionid", user.optString("unionid")).toString();
        }
        if (path.equals(PATH + "userinfo")) {
            JSONObject user = store.find("wechat_users", "access_token", String.valueOf(query.get("access_token")));
            if (user == null || !user.getString("openid").equals(query.get("openid"))) {
                return error(40001, "invalid credential, access_token is invalid or not latest");
            }
            JSONObject profile = new JSONObject().put("country", "CN").put("privilege", new JSONArray());
            for (String field : new String[]{"openid", "nickname", "sex", "province", "city", "headimgurl", "unionid"}) {
                profile.put(field, user.opt(field) == null ? "" : user.get(field));
            }
            return profile.toString();
        }
        return error(40066, "invalid url");
    }
}
