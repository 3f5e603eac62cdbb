// The backend stand-in (stubs/backend, see BackendServer): the quick withdrawal, its records and the accounts it pays to.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Elvelin's quick withdrawal (提现) and its records. What the seller may take out is his kept wallet's
 * cash accounts and his gift up to its limit (GuideActions); the backend matches each account to the
 * company that pays it out, by one channel (the seed's withdraw.companies: account, companyname,
 * hrcompanyname, Type 2 Alipay or 3 WeChat), to the seller's bound account of that channel (kept
 * "accounts", AccountActions). A withdrawal takes its amount out of those accounts in that order, so
 * the wallet shows what is left, and is kept as one record a company and channel ("withdrawals", state 0 until the
 * backend's staff pay it, 1 paid). WeChat pays only a seller who follows the public account (the seed's
 * withdraw.public_account; who follows is WeChat's, see WechatOAuth). The seller binds his WeChat
 * account with the profile WeChat's authorisation gave the app, his Alipay account with the user that
 * Alipay's authorisation code names (Alipay's, outside the app: kept "alipay_users" {auth_code,
 * user_id, nick_name}; the auth string names the seed's withdraw.alipay_app and a target kept in
 * "alipay_auths").
 */
final class WithdrawActions {

    private WithdrawActions() {
    }

    static void register(Actions actions) {
        actions.action("ActivityAction", "Get_Matching_Detail", WithdrawActions::matching);
        actions.action("RealnameAction", "get_withdraw_text", WithdrawActions::text);
        actions.action("RealnameAction", "get_weixin_public_url", WithdrawActions::publicAccount);
        actions.action("sellerAction", "set_seller_withdrawal", WithdrawActions::withdraw);
        actions.action("sellerAction", "seller_get_mention", WithdrawActions::records);
        actions.action("sellerAction", "set_seller_weixin", WithdrawActions::bindWechat);
        actions.action("RealnameAction", "get_alipay_account_auth", WithdrawActions::alipayAuth);
        actions.action("RealnameAction", "get_alipay_userinfo", WithdrawActions::bindAlipay);
    }

    private static JSONObject settings(Store store, String key) {
        JSONObject withdraw = store.seed.optJSONObject("withdraw");
        JSONObject settings = withdraw == null ? null : withdraw.optJSONObject(key);
        return settings == null ? new JSONObject() : settings;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** The seller's bound account of that channel (2 Alipay, 3 WeChat), else null. */
    private static JSONObject bound(Store store, String sellerId, String type) throws Exception {
        for (JSONObject account : store.owned("accounts", "seller_id", sellerId)) {
            if (String.valueOf(account.optInt("Type")).equals(type)) {
                return account;
            }
        }
        return null;
    }

    /** Whether the seller's WeChat account follows the public account (WeChat's "subscribe"). */
    private static boolean follows(Store store, JSONObject wechat) throws Exception {
        JSONObject user = wechat == null ? null : store.find("weixin_users", "openid", wechat.optString("keyid"));
        return user != null && user.optInt("subscribe") == 1;
    }

    /**
     * The seed's companies, one a company and channel, with what each pays of the seller's wallet now
     * ("amount") and of each of its accounts ("accounts": {account, amount}), those with nothing left out.
     */
    private static List<JSONObject> matched(Store store, String sellerId) throws Exception {
        JSONObject wallet = store.find("wallets", "seller_id", sellerId);
        JSONArray companies = store.seed.optJSONObject("withdraw") == null ? null
                : store.seed.getJSONObject("withdraw").optJSONArray("companies");
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (int i = 0; wallet != null && companies != null && i < companies.length(); i++) {
            JSONObject company = companies.getJSONObject(i);
            double amount = wallet.optDouble(company.getString("account"), 0);
            if ("giving_amount".equals(company.getString("account"))) {
                amount = Math.min(amount, wallet.optDouble("limit_amount", 0));
            }
            if (amount > 0) {
                String key = company.optString("companyname") + "/" + company.getString("Type");
                JSONObject row = rows.containsKey(key) ? rows.get(key) : new JSONObject(company.toString());
                rows.put(key, row);
                row.put("amount", Math.round((row.optDouble("amount", 0) + amount) * 100) / 100.0)
                        .append("accounts", new JSONObject().put("account", company.getString("account")).put("amount", amount));
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** {seller_id}: MatchingDetailEntity of each company, the account it pays to and its state (ISPP 1 ready, 2 not bound, 4 not following). */
    static Object matching(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray rows = new JSONArray();
        for (JSONObject company : matched(store, sellerId)) {
            String type = company.getString("Type");
            JSONObject account = bound(store, sellerId, type);
            String state = account == null ? "2" : "3".equals(type) && !follows(store, account) ? "4" : "1";
            String bindTime = account == null ? "" : account.optString("bind_time").replaceAll("\\D", "");
            rows.put(new JSONObject().put("companyname", company.optString("companyname"))
                    .put("hrcompanyname", company.optString("hrcompanyname")).put("Amount", money(company.getDouble("amount")))
                    .put("Type", type).put("ISPP", state).put("Nickname", account == null ? "" : account.optString("name"))
                    .put("Updatetime", bindTime.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(bindTime)))));
        }
        return rows;
    }

    /** {seller_id}: the seed's rules of the withdrawal (withdraw.text). */
    static Object text(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        return store.seed.optJSONObject("withdraw") == null ? "" : store.seed.getJSONObject("withdraw").optString("text");
    }

    /** {seller_id, checkcode_type}: WeixinPublicEntity, the public account to follow and whether the seller's WeChat account does. */
    static Object publicAccount(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject account = settings(store, "public_account");
        return new JSONObject().put("is_attention", follows(store, bound(store, sellerId, "3")) ? 1 : 0)
                .put("weixin_keywords", account.optString("weixin_keywords"))
                .put("weixin_url", System.getProperty("backend.url", "") + account.optString("weixin_url"));
    }

    /**
     * {seller_id, mobile, checkcode, amount, type, ...}: takes the amount out of the matched accounts in
     * order and keeps a record a company; refused while one waits for payment, beyond what can be
     * taken, or when a company's account is not bound or (WeChat) not following.
     */
    static Object withdraw(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        double amount = Math.round(call.json.optDouble("amount", 0) * 100) / 100.0;
        if (!(amount > 0)) {
            throw new Refusal("请输入提现金额");
        }
        for (JSONObject record : store.owned("withdrawals", "seller_id", sellerId)) {
            if (record.optInt("state") == 0) {
                throw new Refusal("您有一笔提现正在处理中");
            }
        }
        List<JSONObject> rows = matched(store, sellerId);
        double left = amount;
        List<JSONObject> parts = new ArrayList<>();
        for (JSONObject row : rows) {
            if (left <= 0) {
                break;
            }
            JSONObject account = bound(store, sellerId, row.getString("Type"));
            if (account == null) {
                throw new Refusal("2".equals(row.getString("Type")) ? "支付宝未授权" : "微信未授权");
            }
            if ("3".equals(row.getString("Type")) && !follows(store, account)) {
                throw new Refusal("请先关注公众号");
            }
            double part = Math.min(left, row.getDouble("amount"));
            left = Math.round((left - part) * 100) / 100.0;
            parts.add(row.put("amount", part).put("account_name", account.optString("name")).put("keyid", account.optString("keyid")));
        }
        if (left > 0) {
            throw new Refusal("可提现金额不足");
        }
        JSONObject wallet = store.find("wallets", "seller_id", sellerId);
        for (JSONObject part : parts) {
            // the company's part out of its accounts in turn
            double rest = part.getDouble("amount");
            JSONArray accounts = part.getJSONArray("accounts");
            for (int i = 0; i < accounts.length() && rest > 0; i++) {
                String from = accounts.getJSONObject(i).getString("account");
                double taken = Math.min(rest, accounts.getJSONObject(i).getDouble("amount"));
                rest = Math.round((rest - taken) * 100) / 100.0;
                wallet.put(from, Math.round((wallet.optDouble(from, 0) - taken) * 100) / 100.0);
                if ("giving_amount".equals(from)) {
                    wallet.put("giving_used", wallet.optDouble("giving_used", 0) + taken);
                }
            }
            long id = store.nextId("withdrawal");
            store.list("withdrawals").put(new JSONObject().put("Id", id).put("seller_id", sellerId).put("amount", part.getDouble("amount"))
                    .put("state", 0).put("type", part.getString("Type")).put("Nickname", part.getString("account_name"))
                    .put("account_no", part.getString("keyid")).put("companyName", part.optString("companyname"))
                    .put("time", System.currentTimeMillis()));
        }
        return null;
    }

    /** {seller_id, offset_id}: MySelfCashRecordEntity of the seller's withdrawals, newest first, ten after the record offset_id. */
    static Object records(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        long offset = call.json.optLong("offset_id", 0);
        List<JSONObject> mine = store.owned("withdrawals", "seller_id", sellerId);
        mine.sort((a, b) -> Long.compare(b.optLong("Id"), a.optLong("Id")));
        JSONArray page = new JSONArray();
        for (JSONObject record : mine) {
            if (page.length() == 10) {
                break;
            }
            if (offset > 0 && record.optLong("Id") >= offset) {
                continue;
            }
            long time = record.optLong("time", System.currentTimeMillis());
            Calendar month = Calendar.getInstance();
            month.setTimeInMillis(time);
            String type = record.optString("type", "3");
            page.put(new JSONObject().put("Id", record.optLong("Id")).put("amount", record.optDouble("amount"))
                    .put("typdid", type).put("typdidname", "2".equals(type) ? "支付宝" : "微信")
                    .put("Nickname", record.optString("Nickname")).put("account_no", record.optString("account_no"))
                    .put("bankname", "").put("companyName", record.optString("companyName"))
                    .put("createtime", "/Date(" + time + ")/").put("updatetime", "/Date(" + record.optLong("paid_time", time) + ")/")
                    .put("statetxt", record.optInt("state") == 1 ? "已到账" : "提现中").put("mark_im", "TX" + record.optLong("Id"))
                    .put("datetype", month.get(Calendar.MONTH) + 1));
        }
        return page;
    }

    /** Binds the provider's user as the seller's account of that channel, refused when another seller bound him. */
    private static void bind(Store store, String sellerId, int type, String name, String keyid) throws Exception {
        JSONArray accounts = store.list("accounts");
        for (int i = accounts.length() - 1; i >= 0; i--) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.optInt("Type") == type && account.optString("keyid").equals(keyid) && !account.optString("seller_id").equals(sellerId)) {
                throw new Refusal("该账号已绑定其他用户");
            }
            if (account.optInt("Type") == type && account.optString("seller_id").equals(sellerId)) {
                accounts.remove(i);
            }
        }
        accounts.put(new JSONObject().put("Id", store.nextId("account")).put("seller_id", sellerId).put("Type", type)
                .put("name", URLEncoder.encode(name, "UTF-8")).put("keyid", keyid).put("bind_time", "/Date(" + System.currentTimeMillis() + ")/"));
    }

    /** {user_id, nickname, wx_openid, wx_unionid, sex, province, city, headimgurl, ...}: the WeChat user as the seller's WeChat account (Type 3). */
    static Object bindWechat(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        bind(store, sellerId, 3, call.str("nickname"), call.need("wx_openid", "微信授权失败"));
        return null;
    }

    /** {seller_id}: the auth string the Alipay SDK takes, for the seed's app, its target kept for the seller. */
    static Object alipayAuth(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject app = settings(store, "alipay_app");
        String target = "AUTH" + store.nextId("alipay_auth");
        store.list("alipay_auths").put(new JSONObject().put("target_id", target).put("seller_id", sellerId));
        String info = "apiname=com.alipay.account.auth&app_id=" + app.optString("app_id") + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + app.optString("pid")
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + target;
        return info + "&sign=" + Integer.toHexString(info.hashCode());
    }

    /** {seller_id, auth_code}: the Alipay user that code names as the seller's Alipay account (Type 2). */
    static Object bindAlipay(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject user = store.find("alipay_users", "auth_code", call.need("auth_code", "支付宝授权失败"));
        if (user == null) {
            throw new Refusal("支付宝授权失败");
        }
        bind(store, sellerId, 2, user.optString("nick_name"), user.getString("user_id"));
        return null;
    }
}
