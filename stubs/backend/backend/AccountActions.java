// The backend stand-in (stubs/backend, see BackendServer): the start and account actions.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login, register, verification codes, password and mobile changes, seller info, version check and
 * reward accounts of both code bases. The operations are selberix's (LoginService.asmx,
 * SellerService.asmx); elvelin sends the same bodies under the same operations, and a few under
 * operations of its own (its ApiConstants: VerifyPassword, ModifyPassword, SendCode, CheckCode,
 * CheckMobile, ChangeMobile).
 */
final class AccountActions {

    private AccountActions() {
    }

    static void register(Actions actions) {
        actions.operation("SellerLoginVHeader", AccountActions::login);
        actions.operation("VerifyPassword", AccountActions::login);
        actions.operation("IsMobileExist", AccountActions::mobileExists);
        actions.operation("getSellerAddCode", AccountActions::registerCode);
        actions.operation("SellerRegister", AccountActions::signUp);
        actions.operation("getSellerPwdCode", AccountActions::passwordCode);
        actions.operation("SendCode", AccountActions::passwordCode);
        actions.operation("CheckCode", AccountActions::checkCode);
        actions.operation("ModifyPassword", AccountActions::changePassword);
        actions.operation("setSellerPwdByCode", AccountActions::setByCode);
        actions.operation("ChangeMobile", AccountActions::setByCode);
        actions.operation("setSellerPwdByCard", AccountActions::setPasswordByCard);
        actions.operation("getSellerChgMbCode", AccountActions::mobileFree);
        actions.operation("CheckMobile", AccountActions::mobileFree);
        actions.operation("SellerMain", (call, store) -> call.str("pay_orderid").isEmpty() ? version(call, store) : OrderPayActions.payInfo(call, store));
        actions.action("sellerAction", "seller_basic_info", AccountActions::basicInfo);
        actions.action("sellerAction", "seller_set_nickname", AccountActions::setNickname);
        actions.action("sellerAction", "getcode_seller_change_mobile", AccountActions::changeMobileCode);
        actions.action("sellerAction", "get_seller_accountbase", AccountActions::rewardAccounts);
        actions.action("sellerAction", "add_withdrawal_alipay", AccountActions::addAlipayAccount);
        actions.action("sellerAction", "Add_Invalid_Account", AccountActions::removeAccount);
        actions.action("addressAction", "get_version", AccountActions::update);
    }

    private static JSONObject byMobile(Store store, String mobile) throws Refusal, JSONException {
        JSONObject seller = store.find("sellers", "mobile", mobile);
        if (seller == null) {
            throw new Refusal("手机号未注册");
        }
        return seller;
    }

    private static void free(Store store, String mobile, String message) throws Refusal, JSONException {
        if (mobile.isEmpty() || store.find("sellers", "mobile", mobile) != null) {
            throw new Refusal(message);
        }
    }

    /** LoginResponse.Data: id, seller_type, is_pass. */
    static JSONObject loginData(JSONObject seller) throws JSONException {
        return new JSONObject().put("id", seller.getLong("seller_id")).put("seller_type", seller.optString("seller_type"))
                .put("is_pass", seller.optString("is_pass"));
    }

    /** LoginReq.Param {mobile, password}: the password as the app sealed it at register (and the picture code, when asked). */
    static Object login(Call call, Store store) throws Exception {
        ThirdLoginActions.checkPictureCode(call, store);
        JSONObject seller = byMobile(store, call.str("mobile"));
        if (!seller.optString("password").equals(call.str("password"))) {
            throw new Refusal("密码错误");
        }
        return loginData(seller);
    }

    /** CheckPhoneReq.Param {mobile, checkexist}: "1" asks that the mobile is registered, "0" that it is free. */
    static Object mobileExists(Call call, Store store) throws Exception {
        if ("1".equals(call.str("checkexist"))) {
            byMobile(store, call.str("mobile"));
        } else {
            free(store, call.str("mobile"), "手机号已存在");
        }
        return null;
    }

    /** RegGetCodeReq.Param {mobile}: the code for registering a free mobile. */
    static Object registerCode(Call call, Store store) throws Exception {
        String mobile = call.str("mobile");
        free(store, mobile, "手机号已注册");
        store.sendCode("reg", mobile);
        return null;
    }

    /**
     * RegReq.Param {mobile, password, checkcode}, elvelin's also {seller_name, reg_ip, up_seller_id,
     * register_type, region_type}: a new seller with what registration sends, nothing else.
     */
    static Object signUp(Call call, Store store) throws Exception {
        String mobile = call.str("mobile");
        free(store, mobile, "手机号已注册");
        call.need("password", "密码不能为空");
        store.checkCode("reg", mobile, call.str("checkcode"), true);
        JSONObject seller = new JSONObject();
        for (String key : new String[]{"mobile", "password", "seller_name", "reg_ip", "up_seller_id", "register_type", "region_type"}) {
            seller.putOpt(key, call.json.opt(key));
        }
        seller.put("seller_id", store.nextId("seller")).put("seller_type", "0").put("is_pass", "0")
                .put("reg_time", System.currentTimeMillis());
        store.list("sellers").put(seller);
        return loginData(seller);
    }

    /**
     * ForgetPswGetCodeReq.Param / ModifyPswGetCodeReq.Param {mobile}: the code for a new password.
     * ModifyPswSetReq.Param {seller_id, old_pwd, new_pwd} comes under the same operation: the
     * password changed by the old one.
     */
    static Object passwordCode(Call call, Store store) throws Exception {
        if (call.json.has("old_pwd")) {
            return changePassword(call, store);
        }
        String mobile = call.str("mobile");
        byMobile(store, mobile);
        store.sendCode("pwd", mobile);
        return null;
    }

    /** {seller_id, old_pwd, new_pwd}: the password changed by the old one. */
    static Object changePassword(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        if (!seller.optString("password").equals(call.str("old_pwd"))) {
            throw new Refusal("原密码错误");
        }
        seller.put("password", call.need("new_pwd", "新密码不能为空"));
        return null;
    }

    /** {mobile, checkcode}: the code sent for a new password is checked, and stays for the change. */
    static Object checkCode(Call call, Store store) throws Exception {
        store.checkCode("pwd", call.str("mobile"), call.str("checkcode"), false);
        return null;
    }

    /**
     * ForgetPswReq.Param / ModifyPswByCodeReq.Param {mobile, checkcode, seller_pwd}: a new password
     * by the code sent. ModifyPhoneNumReq.Param {mobile, new_mobile, checkcode} comes under the same
     * operation: the mobile changed by the code sent to the new one.
     */
    static Object setByCode(Call call, Store store) throws Exception {
        JSONObject seller = byMobile(store, call.str("mobile"));
        if (call.json.has("new_mobile")) {
            String mobile = call.str("new_mobile");
            free(store, mobile, "该手机号码已存在");
            store.checkCode("mobile", mobile, call.str("checkcode"), true);
            seller.put("mobile", mobile);
            return null;
        }
        String password = call.str("seller_pwd", "password", "new_pwd");
        if (password.isEmpty()) {
            throw new Refusal("新密码不能为空");
        }
        store.checkCode("pwd", seller.optString("mobile"), call.str("checkcode"), true);
        seller.put("password", password);
        return null;
    }

    /**
     * ModifyPswByAuthReq.Param {mobile, name, cardid, seller_pwd}: a new password by the real name and
     * ID card of the seller's approved authentication (AuthActions' record, State 1).
     */
    static Object setPasswordByCard(Call call, Store store) throws Exception {
        JSONObject seller = byMobile(store, call.str("mobile"));
        JSONObject record = store.find("authentications", "Sellerid", seller.optString("seller_id"));
        if (record == null || record.optInt("State") != 1) {
            throw new Refusal("未实名认证");
        }
        if (!record.optString("Name").equals(call.str("name", "real_name", "Name"))
                || !record.optString("Cardid").equalsIgnoreCase(call.str("cardid", "idcard", "Cardid"))) {
            throw new Refusal("姓名或身份证号不符");
        }
        String password = call.str("seller_pwd", "password", "new_pwd");
        if (password.isEmpty()) {
            throw new Refusal("新密码不能为空");
        }
        seller.put("password", password);
        return null;
    }

    /** ModifyPhoneNumCheckNewPhoneReq.Param {mobile}: the new mobile must be free. */
    static Object mobileFree(Call call, Store store) throws Exception {
        free(store, call.str("mobile"), "该手机号码已存在");
        return null;
    }

    /** ModifyPhoneNumGetCodeReq.Param {seller_id, mobile}: the code to the new mobile. */
    static Object changeMobileCode(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        String mobile = call.str("mobile");
        free(store, mobile, "该手机号码已存在");
        store.sendCode("mobile", mobile);
        return null;
    }

    /** SellerBasicInfoReq.Param {seller_id}: UserEntity, what the seller registered and set since, with his VIP commission, coupon counts and balance. */
    static Object basicInfo(Call call, Store store) throws Exception {
        JSONObject seller = new JSONObject(store.seller(call.str("seller_id")).toString());
        seller.remove("password");
        // the level the backend gives: a new seller's is one star (leveldis "1", a digit an icon)
        seller.put("leveldis", seller.optString("leveldis", "1"));
        // the commission he earned as a VIP member, as the VIP page ranks him by it
        seller.put("vip_commission_amount", VipActions.earned(store, seller.optString("seller_id")));
        // his coupons as his coupon list shows them: usable, past their end date, used
        int[] coupons = CouponActions.counts(store, seller.optString("seller_id"));
        seller.put("coupons_count", coupons[0]).put("coupons_failure_count", coupons[2]).put("coupons_used_count", coupons[1]);
        // his balance as his wallet shows it, and what of it he may take out as the withdrawal guide shows it
        seller.put("balance_amount", MySelfActions.balance(store, seller.optString("seller_id")))
                .put("can_total_amount", GuideActions.cash(store, seller.optString("seller_id")));
        return seller.put("sellertype", seller.optString("seller_type"));
    }

    /** ModifyNickNameReq.Param {seller_id, nick_name}. */
    static Object setNickname(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        seller.put("seller_name", call.need("nick_name", "昵称不能为空"));
        return null;
    }

    /** The selberix version check (VersionReq.Param, no action): VersionRes.Data, the seed's version. */
    static Object version(Call call, Store store) {
        return store.seed.optJSONObject("version");
    }

    /**
     * Elvelin's version check {key, user_id, ...}: UpdateResponse.Data {url, describe}; no url when
     * the key (the installed version code) is the seed's or later.
     */
    static Object update(Call call, Store store) throws Exception {
        JSONObject version = store.seed.optJSONObject("version");
        if (version == null || call.str("key").matches("\\d+")
                && Long.parseLong(call.str("key")) >= version.optLong("version_code")) {
            return new JSONObject().put("url", "").put("describe", "已是最新版本");
        }
        return new JSONObject().put("url", version.optString("download_url")).put("describe", version.optString("information"));
    }

    /** RewardAccountReq.Param {seller_id}: GuideAccountResponse.Data {zftype, wx, acount: the bound accounts}. */
    static Object rewardAccounts(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray bound = new JSONArray();
        JSONArray accounts = store.list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                // the withdrawal screens read the kind as Type, the real-name confirmation as type
                JSONObject account = new JSONObject(accounts.getJSONObject(i).toString());
                bound.put(account.put("type", String.valueOf(account.optInt("Type"))));
            }
        }
        JSONObject channels = store.seed.optJSONObject("reward_account");
        return new JSONObject().put("zftype", channels == null ? "" : channels.optString("zftype"))
                .put("wx", channels == null ? 0 : channels.optInt("wx")).put("acount", bound);
    }

    /** BindRewardAccountReq.Param {seller_id, name, alipay_account}: an Alipay account (Type 2), one per seller. */
    static Object addAlipayAccount(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String name = call.need("name", "姓名不能为空");
        String account = call.need("alipay_account", "支付宝账号不能为空");
        JSONArray accounts = store.list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject bound = accounts.getJSONObject(i);
            if (bound.optString("seller_id").equals(sellerId) && bound.optInt("Type") == 2) {
                throw new Refusal("已绑定支付宝账号");
            }
        }
        accounts.put(new JSONObject().put("Id", store.nextId("account")).put("seller_id", sellerId).put("Type", 2)
                .put("name", name).put("keyid", account).put("bind_time", "/Date(" + System.currentTimeMillis() + ")/"));
        return null;
    }

    /** UnBindRewardAccountReq.Param {seller_id, id}: unbinds one of the seller's accounts. */
    static Object removeAccount(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray accounts = store.list("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject bound = accounts.getJSONObject(i);
            if (bound.optString("seller_id").equals(sellerId) && bound.optString("Id").equals(call.str("id"))) {
                accounts.remove(i);
                return null;
            }
        }
        throw new Refusal("账号不存在");
    }
}
