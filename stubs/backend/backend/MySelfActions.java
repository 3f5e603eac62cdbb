// The backend stand-in (stubs/backend, see BackendServer): the seller's own account and wallet.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Elvelin's "my account" screen, the seller's commission (kept "commissions" and its periods, kept
 * "commission_details", both put there by the backend) (the seller's share link, whether an annual meeting account is
 * open for him) and the wallet of its "my wallet" screens. Money is only ever put into a seller's accounts by
 * the backend, so each seller's accounts are an entry of the kept "wallets" list (seller_id and
 * its amounts; red packets he opens credit its red_amount); a seller without one has nothing in any
 * account. His private money (virtual_amount) is his virtual account's usable money (VirtualActions). His gold
 * tickets (gold_amount) are what his usable gold tickets are worth (GoldStampActions).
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
        actions.action("sellerAction", "get_shops_commission", MySelfActions::commission);
        actions.action("sellerAction", "get_line_date", MySelfActions::commissionLine);
        actions.action("sellerAction", "get_commission_detail", MySelfActions::commissionDetail);
        actions.action("addressAction", "get_sharemitl_url", MySelfActions::makeMoneyShare);
        actions.action("sellerAction", "seller_get_1downsellers", MySelfActions::friends);
        actions.action("sellerAction", "seller_get_2downsellers", MySelfActions::friendsOfFriend);
        actions.action("sellerAction", "seller_get_allearns", MySelfActions::allEarnings);
        actions.action("sellerAction", "seller_get_earning", MySelfActions::orderEarnings);
        actions.action("ActivityAction", "get_giving", MySelfActions::giving);
        actions.action("ActivityAction", "get_limit", MySelfActions::givingLimits);
        actions.action("ActivityAction", "receive_limit", MySelfActions::receiveLimit);
        actions.action("ActivityAction", "get_giving_water", MySelfActions::givingHistory);
        actions.action("sellerAction", "seller_get_auth", MySelfActions::authorizations);
        actions.action("sellerAction", "seller_set_suggestion", MySelfActions::suggestion);
    }

    /** {user_id, content, contact}: the seller's feedback, kept in "suggestions" for the backend's staff; the reply thanks him. */
    static Object suggestion(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        store.list("suggestions").put(new JSONObject().put("seller_id", sellerId).put("content", call.need("content", "请输入您的建议"))
                .put("contact", call.str("contact")).put("time", System.currentTimeMillis()));
        return new Actions.Fields().put("Message", "感谢您的反馈").put("Data", JSONObject.NULL);
    }

    /**
     * {seller_id}: which of WeChat, QQ and Sina accounts the seller bound (kept "auths": seller_id,
     * kind wx/qq/sina, nick_name, time), each {auth "1"/"0", nick_name, auth_date}.
     */
    static Object authorizations(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject data = new JSONObject();
        for (String kind : new String[]{"wx", "qq", "sina"}) {
            data.put(kind, new JSONObject().put("auth", "0").put("nick_name", "").put("auth_date", ""));
        }
        JSONArray auths = store.list("auths");
        for (int i = 0; i < auths.length(); i++) {
            JSONObject auth = auths.getJSONObject(i);
            if (sellerId.equals(auth.optString("seller_id")) && data.has(auth.optString("kind"))) {
                data.put(auth.optString("kind"), new JSONObject().put("auth", "1").put("nick_name", auth.optString("nick_name"))
                        .put("auth_date", "/Date(" + auth.optLong("time") + ")/"));
            }
        }
        return data;
    }

    /** The seller's balance: what his four usable accounts (revenue, subsidies, giving, red packets) hold together, as the wallet shows it. */
    static double balance(Store store, String sellerId) throws Exception {
        JSONObject kept = store.find("wallets", "seller_id", sellerId);
        double balance = 0;
        for (int i = 0; kept != null && i < 4; i++) {
            balance += kept.optDouble(ACCOUNTS[i], 0);
        }
        return Math.round(balance * 100) / 100.0;
    }

    /** The seller's kept wallet, created empty the first time the backend puts money into it. */
    static JSONObject walletOf(Store store, String sellerId) throws Exception {
        JSONObject wallet = store.find("wallets", "seller_id", sellerId);
        if (wallet == null) {
            wallet = new JSONObject().put("seller_id", sellerId);
            store.list("wallets").put(wallet);
        }
        return wallet;
    }

    /** The month (1-12) of a time, as the gift account's lists head their rows. */
    private static String month(long millis) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.valueOf(calendar.get(java.util.Calendar.MONTH) + 1);
    }

    /** A withdrawal limit's state: 1 received, 2 past its end date, 0 still to be received. */
    private static int limitState(JSONObject limit) {
        return limit.optBoolean("received") ? 1 : limit.optLong("end_date") < System.currentTimeMillis() ? 2 : 0;
    }

    /**
     * {seller_id}: the gift account: its balance (the wallet's giving_amount), what of it was used
     * (giving_used), both together, and the withdrawal limits the seller received (kept "giving_limits",
     * given by the backend) with their sum.
     */
    static Object giving(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject wallet = store.find("wallets", "seller_id", sellerId);
        double balance = wallet == null ? 0 : wallet.optDouble("giving_amount", 0);
        double used = wallet == null ? 0 : wallet.optDouble("giving_used", 0);
        double limits = 0;
        int received = 0;
        for (JSONObject limit : newestFirst("giving_limits", sellerId, store)) {
            if (limitState(limit) == 1) {
                limits += limit.optDouble("amount");
                received++;
            }
        }
        return new JSONObject().put("giving_amount", String.valueOf(balance)).put("used_amount", String.valueOf(used))
                .put("cumulative_amount", String.valueOf(balance + used)).put("used_limit", String.valueOf(limits))
                .put("limit_count", String.valueOf(received));
    }

    /** Page offset_id (from 1) of ten entries of a kept list of the seller's, newest first, each shaped by the given rows. */
    private static JSONArray page(java.util.List<JSONObject> all, String offset, java.util.function.Function<JSONObject, JSONObject> row) {
        int page = Math.max(1, offset.isEmpty() ? 1 : Integer.parseInt(offset));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            rows.put(row.apply(all.get(i)));
        }
        return rows;
    }

    /** {seller_id, offset_id}: the seller's withdrawal limits {lid, amount, end_date, state, month}. */
    static Object givingLimits(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        return page(newestFirst("giving_limits", sellerId, store), call.str("offset_id"), limit -> {
            try {
                return new JSONObject().put("lid", limit.optString("id")).put("amount", limit.optDouble("amount"))
                        .put("end_date", "/Date(" + limit.optLong("end_date") + ")/").put("state", limitState(limit))
                        .put("month", month(limit.optLong("time")));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** {seller_id, lid}: the seller receives one of his limits still to be received; it is written into his gift account's history. */
    static Object receiveLimit(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject limit = store.find("giving_limits", "id", call.need("lid", "额度不存在"));
        if (limit == null || !sellerId.equals(limit.optString("seller_id"))) {
            throw new Refusal("额度不存在");
        }
        if (limitState(limit) != 0) {
            throw new Refusal(limitState(limit) == 1 ? "额度已领取" : "额度已失效");
        }
        limit.put("received", true);
        store.list("giving_water").put(new JSONObject().put("id", store.nextId("giving_water")).put("seller_id", sellerId)
                .put("amount", limit.optDouble("amount")).put("txt", "领取提现额度").put("time", System.currentTimeMillis()));
        Actions.Fields reply = new Actions.Fields();
        return reply.put("Message", "领取成功").put("Data", JSONObject.NULL);
    }

    /** {seller_id, offset_id}: the history of the seller's gift account (kept "giving_water") {amount, create_time, txt, month}. */
    static Object givingHistory(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        return page(newestFirst("giving_water", sellerId, store), call.str("offset_id"), entry -> {
            try {
                return new JSONObject().put("amount", entry.optDouble("amount")).put("txt", entry.optString("txt"))
                        .put("create_time", "/Date(" + entry.optLong("time") + ")/").put("month", month(entry.optLong("time")));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * {seller_id}: the "make money" page (the seed's makemoney_share: its picture, its button and the
     * ways to share), each share link carrying the seller after a '#' (the app turns it into a parameter).
     */
    static Object makeMoneyShare(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject page = new JSONObject(store.seed.getJSONObject("makemoney_share").toString());
        JSONArray shares = page.getJSONArray("shareInfos");
        for (int i = 0; i < shares.length(); i++) {
            JSONObject share = shares.getJSONObject(i).getJSONObject("shareInfo");
            share.put("url", share.getString("url") + "#seller_id=" + sellerId);
        }
        return page;
    }

    /** The registered sellers whose inviter (up_seller_id, sent at registration) is this seller, in the order they came. */
    private static java.util.List<JSONObject> invited(String sellerId, Store store) throws Exception {
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        JSONArray sellers = store.list("sellers");
        for (int i = 0; i < sellers.length(); i++) {
            if (sellerId.equals(sellers.getJSONObject(i).optString("up_seller_id"))) {
                mine.add(sellers.getJSONObject(i));
            }
        }
        return mine;
    }

    /** Ten friends after the one whose seller_id is the cursor ("0": from the first), each as the friend lists read him. */
    private static JSONArray friendPage(java.util.List<JSONObject> friends, String after, Store store) throws Exception {
        int from = 0;
        for (int i = 0; i < friends.size() && !"0".equals(after) && !after.isEmpty(); i++) {
            if (friends.get(i).optString("seller_id").equals(after)) {
                from = i + 1;
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(friends.size(), from + 10); i++) {
            JSONObject friend = friends.get(i);
            String id = friend.optString("seller_id");
            JSONObject shop = store.find("shops", "seller_id", id);
            page.put(new JSONObject().put("seller_id", id).put("seller_name", friend.optString("seller_name"))
                    .put("mobile", friend.optString("mobile")).put("downNums", String.valueOf(invited(id, store).size()))
                    .put("shopName", shop == null ? "" : shop.optString("store_name")).put("logo_url", friend.optString("logo_url"))
                    .put("level", friend.optString("level", "1")).put("leveldis", friend.optString("leveldis", "1"))
                    .put("rank", friend.optString("rank")).put("reg_time", "/Date(" + friend.optLong("reg_time") + ")/")
                    .put("is_Withdrawal", friend.optString("is_Withdrawal", "0")));
        }
        return page;
    }

    /**
     * {seller_id, down_id}: the sellers he invited (a page after down_id) with how many he invited and how many
     * they invited, and what each level brought him (the backend's kept "friend_earnings" entry, else nothing).
     */
    static Object friends(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        java.util.List<JSONObject> friends = invited(sellerId, store);
        int second = 0;
        for (JSONObject friend : friends) {
            second += invited(friend.optString("seller_id"), store).size();
        }
        JSONObject earned = store.find("friend_earnings", "seller_id", sellerId);
        JSONObject data = new JSONObject().put("downCount", String.valueOf(friends.size())).put("down2Count", String.valueOf(second));
        for (String key : new String[]{"down1_Commis", "down1_Integral", "down2_Commis", "down2_Integral"}) {
            data.put(key, earned == null ? "0" : earned.optString(key, "0"));
        }
        return data.put("downList", friendPage(friends, call.str("down_id"), store));
    }

    /** {seller_id, get_down_id, down_id}: the sellers one of his friends invited; a seller who is not his friend is refused. */
    static Object friendsOfFriend(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        JSONObject friend = store.seller(call.need("get_down_id", "用户不存在"));
        if (!sellerId.equals(friend.optString("up_seller_id"))) {
            throw new Refusal("不是您的小伙伴");
        }
        return friendPage(invited(friend.optString("seller_id"), store), call.str("down_id"), store);
    }

    /** The seller's entries of a kept list (put there by the backend), newest (highest id) first. */
    private static java.util.List<JSONObject> newestFirst(String list, String sellerId, Store store) throws Exception {
        java.util.List<JSONObject> mine = new java.util.ArrayList<>();
        JSONArray all = store.list(list);
        for (int i = 0; i < all.length(); i++) {
            if (sellerId.equals(all.getJSONObject(i).optString("seller_id"))) {
                mine.add(all.getJSONObject(i));
            }
        }
        mine.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
        return mine;
    }

    /** {seller_id, offset_id}: ten of all the seller's earnings (kept "earnings": type, typetxt, txt, money, ctime, statetxt, order_no, datetype) after the entry with that id ("0": the newest). */
    static Object allEarnings(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        String after = call.str("offset_id");
        JSONArray page = new JSONArray();
        for (JSONObject entry : newestFirst("earnings", sellerId, store)) {
            if (page.length() < 10 && (after.isEmpty() || "0".equals(after) || entry.optLong("id") < Long.parseLong(after))) {
                page.put(entry);
            }
        }
        return page;
    }

    /** {seller_id, offset_id}: page offset_id (from 1) of ten of the profits the seller's orders brought (kept "order_profits"), newest first. */
    static Object orderEarnings(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        java.util.List<JSONObject> all = newestFirst("order_profits", sellerId, store);
        int page = Math.max(1, call.str("offset_id").isEmpty() ? 1 : Integer.parseInt(call.str("offset_id")));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            rows.put(all.get(i));
        }
        return rows;
    }

    /** {seller_id}: the link to the seller's own shop (the seed's shop page for this seller) with its share card (title, txt, logo). */
    static Object shareUrl(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        JSONObject seller = store.seller(sellerId);
        JSONObject urls = store.seed.optJSONObject("shop_urls");
        // the share card: the seller's shop by his name, with his picture
        String name = seller.optString("seller_name", seller.optString("mobile"));
        return new JSONObject().put("url", (urls == null ? "" : urls.optString("shopurl")) + "?seller_id=" + sellerId)
                .put("title", name + "的店铺").put("txt", "欢迎光临" + name + "的店铺").put("logo", seller.optString("head_imgurl"));
    }

    /** {seller_id}: is_auth_opened 1 when the backend opened an annual meeting account (kept "annualmeeting_accounts") for the seller. */
    static Object annualMeetingOpened(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        return new JSONObject().put("is_auth_opened", store.find("annualmeeting_accounts", "seller_id", sellerId) == null ? 0 : 1);
    }

    /**
     * {seller_id, type}: the accounts of a registered seller, each with two decimals; the balance is
     * what the four usable accounts (revenue, subsidies, giving, red packets) hold together, and the
     * coupons are those the seller can still use. Type "0" is the wallet's summary, "1" the balance's detail:
     * both read the same figures.
     */
    static Object wallet(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject kept = store.find("wallets", "seller_id", sellerId);
        JSONObject wallet = new JSONObject();
        double balance = 0;
        for (int i = 0; i < ACCOUNTS.length; i++) {
            double amount = ACCOUNTS[i].equals("virtual_amount") ? VirtualActions.usable(store, sellerId)
                    : ACCOUNTS[i].equals("gold_amount") ? GoldStampActions.usable(store, sellerId)
                    : kept == null ? 0 : kept.optDouble(ACCOUNTS[i], 0);
            wallet.put(ACCOUNTS[i], String.format(java.util.Locale.ROOT, "%.2f", amount));
            if (i < 4) {
                balance += amount;
            }
        }
        wallet.put("balance_amount", String.format(java.util.Locale.ROOT, "%.2f", balance));
        return wallet.put("coupons_count", String.valueOf(CouponActions.counts(store, sellerId)[0]));
    }

    /** The commission of a registered seller: the backend's kept "commissions" entry for him, else nothing earned yet. */
    private static JSONObject commissionOf(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "用户不存在");
        store.seller(sellerId);
        JSONObject kept = store.find("commissions", "seller_id", sellerId);
        return kept != null ? kept : new JSONObject().put("seller_id", sellerId);
    }

    /** The seller's commission periods (kept "commission_details": dates, invite_com, sales_com, amount, num, and the table type of the period). */
    private static JSONArray periods(String sellerId, String type, Store store) throws Exception {
        JSONArray all = store.list("commission_details");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject period = all.getJSONObject(i);
            if (sellerId.equals(period.optString("seller_id")) && (type == null || type.equals(period.optString("type")))) {
                mine.put(period);
            }
        }
        return mine;
    }

    /**
     * {seller_id}: the commission screen's figures, read as {Code, Message "", Data}: fixed income,
     * the invitation and sales shares with their formulas, shops signed and sales against their maximums.
     */
    static Object commission(Call call, Store store) throws Exception {
        JSONObject kept = commissionOf(call, store);
        JSONObject data = new JSONObject();
        for (String key : new String[]{"f_invitation", "f_sales", "sale_text", "inv_text"}) {
            data.put(key, kept.optString(key));
        }
        for (String key : new String[]{"p_sales", "p_invitation", "sales", "max_sales"}) {
            data.put(key, kept.optDouble(key, 0));
        }
        data.put("shops_count", kept.optInt("shops_count")).put("max_invitation", kept.optInt("max_invitation"));
        // the fixed income is what the two shares bring together
        data.put("fixed_income", data.getDouble("p_invitation") + data.getDouble("p_sales"));
        Actions.Fields reply = new Actions.Fields();
        reply.put("Message", "").put("Data", data);
        return reply;
    }

    /** {seller_id, type}: the periods of one table (1 the current weeks, 2 the months, 3 the current year). */
    static Object commissionLine(Call call, Store store) throws Exception {
        return periods(commissionOf(call, store).getString("seller_id"), call.need("type", "类型不能为空"), store);
    }

    /** {seller_id, offset_id}: a page of ten of all the seller's periods, offset_id the page from 1; read as {Message "", Data}. */
    static Object commissionDetail(Call call, Store store) throws Exception {
        JSONArray all = periods(commissionOf(call, store).getString("seller_id"), null, store);
        int page = Math.max(1, Integer.parseInt(call.str("offset_id").isEmpty() ? "1" : call.str("offset_id")));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * 10; i < Math.min(all.length(), page * 10); i++) {
            rows.put(all.get(i));
        }
        Actions.Fields reply = new Actions.Fields();
        reply.put("Message", "").put("Data", rows);
        return reply;
    }
}
