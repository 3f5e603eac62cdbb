// The backend stand-in (stubs/backend, see BackendServer): the selberix seller's wallet and its flow.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The wallet of a selberix seller holds the rewards of his completed task joins ("task_joins" in
 * state 5, their amount and submit_date "yyyy-MM-dd HH:mm:ss"): the wallet's totals, the bonus bill
 * by month (newest first, three months a page, each month with its income and its records) and the
 * bill of a period mailed to an address, which the stand-in keeps ("mails") instead of sending.
 */
final class WalletActions {

    private static final int MONTHS_A_PAGE = 3;

    private WalletActions() {
    }

    static void register(Actions actions) {
        actions.action("sellerAction", "get_my_wallet", WalletActions::wallet);
        actions.action("RewardTaskAction", "get_bonus_bill_wbk", WalletActions::bill);
        actions.action("RewardTaskAction", "SendBonusBillWbkEmail", WalletActions::mail);
    }

    /** The seller's completed joins, oldest first. */
    private static List<JSONObject> rewards(Store store, String sellerId) throws Exception {
        List<JSONObject> rewards = new ArrayList<>();
        JSONArray joins = store.list("task_joins");
        for (int i = 0; i < joins.length(); i++) {
            JSONObject join = joins.getJSONObject(i);
            if (join.optString("seller_id").equals(sellerId) && join.optInt("state") == 5) {
                rewards.add(join);
            }
        }
        rewards.sort((a, b) -> a.optString("submit_date").compareTo(b.optString("submit_date")));
        return rewards;
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /**
     * WalletViewModel.Param {seller_id}: the one wallet action of both code bases, elvelin's answer
     * (MySelfActions.wallet) with MyWalletRes.Data beside it: all he earned by tasks, none being
     * cashed, all of it his balance.
     */
    static Object wallet(Call call, Store store) throws Exception {
        JSONObject wallet = (JSONObject) MySelfActions.wallet(call, store);
        double total = 0;
        for (JSONObject reward : rewards(store, call.str("seller_id"))) {
            total += reward.optDouble("amount", 0);
        }
        return wallet.put("totalBeCash", money(total)).put("beingCash", money(0)).put("accountBalance", money(total));
    }

    /**
     * WalletFlowReq$Param {seller_id, year_month: the month the page starts before ("" the newest),
     * year_month_query: the one month asked for ("" all)}: WalletFlowRes.MonthData {date, income,
     * details: DayData of each record, newest first}.
     */
    static Object bill(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        String before = call.str("year_month");
        before = before.length() > 7 ? before.substring(0, 7) : before;
        String query = call.str("year_month_query");
        String shop = SellerStoreActions.withShop(store, seller, new JSONObject()).optString("Mdname");
        TreeMap<String, JSONObject> months = new TreeMap<>(java.util.Collections.reverseOrder());
        for (JSONObject reward : rewards(store, seller.optString("seller_id"))) {
            String date = reward.optString("submit_date");
            String month = date.substring(0, 7);
            if ((!before.isEmpty() && month.compareTo(before) >= 0) || (!query.isEmpty() && !month.equals(query))) {
                continue;
            }
            JSONObject row = months.get(month);
            if (row == null) {
                row = new JSONObject().put("date", month + "-01").put("income", 0.0).put("details", new JSONArray());
                months.put(month, row);
            }
            row.put("income", row.getDouble("income") + reward.optDouble("amount", 0));
            JSONArray details = row.getJSONArray("details");
            JSONArray newestFirst = new JSONArray().put(new JSONObject().put("time", date.substring(8)).put("channel", "任务奖励")
                    .put("seller_name", seller.optString("seller_name", seller.optString("mobile"))).put("shop_name", shop)
                    .put("spu_name", reward.optString("title")).put("sku_name", reward.optString("submit_content"))
                    .put("amount", money(reward.optDouble("amount", 0))).put("mark_im", "R" + reward.optString("id"))
                    .put("submit_date", date.substring(0, 10)));
            for (int i = 0; i < details.length(); i++) {
                newestFirst.put(details.get(i));
            }
            row.put("details", newestFirst);
        }
        JSONArray page = new JSONArray();
        for (JSONObject row : months.values()) {
            if (page.length() == MONTHS_A_PAGE) {
                break;
            }
            page.put(row.put("income", money(row.getDouble("income"))));
        }
        return page;
    }

    /** ExportFlowReq$Param {seller_id, start_date, end_date, email}: the bill of those days, kept as the mail to that address. */
    static Object mail(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String email = call.need("email", "请输入邮箱");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal("邮箱格式不正确");
        }
        String start = call.need("start_date", "请选择时间");
        String end = call.need("end_date", "请选择时间");
        StringBuilder csv = new StringBuilder("日期,任务,金额\n");
        int count = 0;
        for (JSONObject reward : rewards(store, sellerId)) {
            String day = reward.optString("submit_date").substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                csv.append(day).append(',').append(reward.optString("title")).append(',').append(money(reward.optDouble("amount", 0))).append('\n');
                count++;
            }
        }
        if (count == 0) {
            throw new Refusal("该时间段没有流水");
        }
        store.list("mails").put(new JSONObject().put("seller_id", sellerId).put("email", email).put("start_date", start)
                .put("end_date", end).put("attachment", csv.toString()));
        return null;
    }
}
