// The backend stand-in (stubs/backend, see BackendServer): the real-name confirmation of the withdrawal account.
package backend;

import org.json.JSONObject;

/**
 * Elvelin's real-name confirmation (RealnameMain, the action in RealnameAction): after the seller
 * bound his WeChat account he confirms it is his by a code. The backend decides how
 * (warrant_type: 1 a code sent to his mobile, 2 a code from the public WeChat account; the seed's
 * "realname" settings); the stand-in sends the mobile's code as an SMS (kept "sms", purpose
 * "realname"). A checked code is kept on the seller ("realname_checked") until he finishes, which
 * sets his real_name_state to 1.
 */
final class RealnameActions {

    private RealnameActions() {
    }

    static void register(Actions actions) {
        actions.action("RealnameAction", "get_warrant_type", RealnameActions::warrantType);
        actions.action("RealnameAction", "get_phone_check_code", RealnameActions::sendPhoneCode);
        actions.action("RealnameAction", "check_phone_warrant_code", RealnameActions::checkPhoneCode);
        actions.action("RealnameAction", "set_realname_finish", RealnameActions::finish);
    }

    /** {seller_id}: {warrant_type}, how the seller confirms (the seed's realname.warrant_type, 1 by default). */
    static Object warrantType(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject settings = store.seed.optJSONObject("realname");
        return new JSONObject().put("warrant_type", String.valueOf(settings == null ? 1 : settings.optInt("warrant_type", 1)));
    }

    /** The seller, whose own mobile the code must go to. */
    private static JSONObject owner(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        String mobile = call.need("mobile", "请输入手机号");
        if (!mobile.equals(seller.optString("mobile"))) {
            throw new Refusal("手机号与账号不符");
        }
        return seller;
    }

    /** {seller_id, mobile}: sends a code to the seller's own mobile. */
    static Object sendPhoneCode(Call call, Store store) throws Exception {
        JSONObject seller = owner(call, store);
        store.sendCode("realname", seller.getString("mobile"));
        return "验证码已发送";
    }

    /** {seller_id, mobile, checkcode}: the code last sent to that mobile; spent once checked. */
    static Object checkPhoneCode(Call call, Store store) throws Exception {
        JSONObject seller = owner(call, store);
        store.checkCode("realname", seller.getString("mobile"), call.need("checkcode", "请输入验证码"), true);
        seller.put("realname_checked", true);
        return null;
    }

    /** {seller_id}: the confirmation done; refused before a code was checked. */
    static Object finish(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        if (!seller.optBoolean("realname_checked")) {
            throw new Refusal("请先完成验证");
        }
        seller.remove("realname_checked");
        seller.put("real_name_state", 1);
        return null;
    }
}
