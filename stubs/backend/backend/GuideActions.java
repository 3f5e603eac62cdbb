// The backend stand-in (stubs/backend, see BackendServer): the seller's withdrawal guide.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Elvelin's withdrawal guide (提现) and the balance it draws on. The money is the seller's kept
 * "wallets" entry (put there by the backend, see MySelfActions); what the seller may take out is
 * what his cash accounts (revenue, subsidies, red packets) hold: a withdrawal takes its amount out of
 * them as he asks for it (WithdrawActions) and is kept until the backend pays it ("withdrawals",
 * state 0 asked, 1 paid). The gift account
 * (giving_amount) is added to a withdrawal up to the backend's limit (limit_amount of the wallet).
 * The private money is the seller's virtual account (VirtualActions).
 * The real-name state is that of the seller's kept authentication (AuthActions), 5 when he has none.
 */
final class GuideActions {

    /** The accounts the balance's detail lists, with the names the guide shows. */
    private static final String[][] ACCOUNTS = {{"revenue_amount", "营业收入"}, {"subsidies_amount", "补贴"},
            {"giving_amount", "赠送金额"}, {"red_amount", "红包"}};

    private GuideActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "seller_get_overview", GuideActions::overview);
        actions.action("RewardTaskAction", "get_reward_checkstate", GuideActions::checkState);
        actions.action("RealnameAction", "get_isneed_bindphone", GuideActions::needBindPhone);
        actions.action("ActivityAction", "Get_Account_Detail", GuideActions::accountDetail);
    }

    private static double amount(JSONObject wallet, String account) {
        return wallet == null ? 0 : wallet.optDouble(account, 0);
    }

    /** The sum of the seller's withdrawals in this state. */
    private static double withdrawals(String sellerId, int state, Store store) throws Exception {
        double sum = 0;
        JSONArray all = store.list("withdrawals");
        for (int i = 0; i < all.length(); i++) {
            JSONObject withdrawal = all.getJSONObject(i);
            if (sellerId.equals(withdrawal.optString("seller_id")) && withdrawal.optInt("state") == state) {
                sum += withdrawal.optDouble("amount", 0);
            }
        }
        return sum;
    }

    /** What the seller may take out: what his cash accounts (revenue, subsidies, red packets) hold. */
    static double cash(Store store, String sellerId) throws Exception {
        JSONObject wallet = store.find("wallets", "seller_id", sellerId);
        double cash = amount(wallet, "revenue_amount") + amount(wallet, "subsidies_amount") + amount(wallet, "red_amount");
        return Math.round(cash * 100) / 100.0;
    }

    /** {seller_id}: MyGuideEntityResponse.Data, the figures of the guide. */
    static Object overview(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject wallet = store.find("wallets", "seller_id", sellerId);
        double pending = withdrawals(sellerId, 0, store);
        JSONObject data = new JSONObject()
                .put("can_total_amount", cash(store, sellerId))
                .put("can_virtual_amount", VirtualActions.usable(store, sellerId))
                .put("giving_amount", amount(wallet, "giving_amount"))
                .put("limit_amount", amount(wallet, "limit_amount"))
                .put("mention_amount", withdrawals(sellerId, 1, store))
                .put("withdrawal_amount", pending);
        for (String frozen : new String[]{"shop_clearing_amount", "frozen_amount", "clearing_commission", "frozen_commission"}) {
            data.put(frozen, amount(wallet, frozen));
        }
        return data;
    }

    /** {seller_id}: the state of the seller's real-name check (1 passed, 2 under review, 3 refused), 5 when he asked for none. */
    static Object checkState(Call call, Store store) throws Exception {
        long sellerId = store.seller(call.str("seller_id")).getLong("seller_id");
        JSONObject record = store.find("authentications", "Sellerid", String.valueOf(sellerId));
        return record == null || record.optInt("State") == 0 ? 5 : record.optInt("State");
    }

    /** {seller_id}: bind_phone "1" when the seller has no mobile yet (he binds one before a withdrawal), else "0". */
    static Object needBindPhone(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        return new JSONObject().put("bind_phone", seller.optString("mobile").isEmpty() ? "1" : "0");
    }

    /** {seller_id}: BalanceResponse.Data, the accounts the balance is made of, each {Name, Amount}. */
    static Object accountDetail(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject wallet = store.find("wallets", "seller_id", sellerId);
        JSONArray rows = new JSONArray();
        for (String[] account : ACCOUNTS) {
            rows.put(new JSONObject().put("Name", account[1])
                    .put("Amount", String.format(Locale.ROOT, "%.2f", amount(wallet, account[0]))));
        }
        return rows;
    }
}
