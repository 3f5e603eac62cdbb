// The backend stand-in (stubs/backend, see BackendServer): the seller's wallet.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The wallet of elvelin's "my wallet" screens. Money is only ever put into a seller's accounts by
 * the backend, so each seller's accounts are an entry of the kept "wallets" list (seller_id and
 * its amounts); a seller without one has nothing in any account.
 */
final class WalletActions {

    /** The accounts the app reads, in the order of its wallet screens. */
    private static final String[] ACCOUNTS = {"revenue_amount", "subsidies_amount", "giving_amount", "red_amount",
            "virtual_amount", "gold_amount", "no_ettlement", "used_balance"};

    private WalletActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "get_my_wallet", WalletActions::wallet);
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
