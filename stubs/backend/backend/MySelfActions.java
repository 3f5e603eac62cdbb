// The backend stand-in (stubs/backend, see BackendServer): the seller's own account and wallet.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Elvelin's "my account" screen (the seller's share link, whether an annual meeting account is
 * open for him) and the wallet of its "my wallet" screens. Money is only ever put into a seller's accounts by
 * the backend, so each seller's accounts are an entry of the kept "wallets" list (seller_id and
 * its amounts); a seller without one has nothing in any account.
 */
final class MySelfActions {

    /** The accounts the app reads, in the order of its wallet screens. */
    private static final String[] ACCOUNTS = {"revenue_amount", "subsidies_amount", "giving_amount", "red_amount",
            "virtual_amount", "gold_amount", "no_ettlement", "used_balance"};

    private MySelfActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "get_my_wallet", MySelfActions::wallet);
        actions.action("addressAction", "get_share_url", MySelfActions::shareUrl);
        actions.action("AnnualMeetingAction", "is_elvelin_account_opened", MySelfActions::annualMeetingOpened);
    }

    /** {seller_id}: the link to the seller's own shop (the seed's shop page for this seller). */
    static Object shareUrl(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject urls = store.seed.optJSONObject("shop_urls");
        return new JSONObject().put("url", (urls == null ? "" : urls.optString("shopurl")) + "?seller_id=" + sellerId);
    }

    /** {seller_id}: is_auth_opened 1 when the backend opened an annual meeting account (kept "annualmeeting_accounts") for the seller. */
    static Object annualMeetingOpened(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        return new JSONObject().put("is_auth_opened", store.find("annualmeeting_accounts", "seller_id", sellerId) == null ? 0 : 1);
    }

    /**
     * {seller_id, type}: the accounts of a registered seller, each with two decimals; the balance is
     * what the four usable accounts (revenue, subsidies, giving, red packets) hold together, and the
     * coupons are those the seller got. Type "0" is the wallet's summary, "1" the balance's detail:
     * both read the same figures.
     */
    static Object wallet(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject kept = store.find("wallets", "seller_id", sellerId);
        JSONObject wallet = new JSONObject();
        double balance = 0;
        for (int i = 0; i < ACCOUNTS.length; i++) {
            double amount = kept == null ? 0 : kept.optDouble(ACCOUNTS[i], 0);
            wallet.put(ACCOUNTS[i], String.format(java.util.Locale.ROOT, "%.2f", amount));
            if (i < 4) {
                balance += amount;
            }
        }
        wallet.put("balance_amount", String.format(java.util.Locale.ROOT, "%.2f", balance));
        int coupons = 0;
        JSONArray got = store.list("coupons_got");
        for (int i = 0; i < got.length(); i++) {
            if (sellerId.equals(got.getJSONObject(i).optString("seller_id"))) {
                coupons++;
            }
        }
        return wallet.put("coupons_count", String.valueOf(coupons));
    }
}
