// The backend stand-in (stubs/backend, see BackendServer): shop tasks, their achievement and ranking, sale orders, a seller's shops and their storages.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * The shops, their staff and their tasks (a target over a month, measured in sales amount or in
 * pieces sold of the goods type the task names) come from the seed ("shops"); what was sold is the cashier's kept "sale_orders"
 * (CashierActions), of which the paid ones count. Achievement and ranking are worked out from them,
 * and a seller's reward: a share of the profit of what he sold, by the seed's "royalty_rules". A
 * seller's sale shop is he as the shops' staff know him, with the shops he works in; a shop sells
 * from its storages ("shop_storages").
 */
final class RetailActions {

    private RetailActions() {
    }

    static void register(Actions actions) {
        actions.action("RetailAction", "get_shoptask_achiv", RetailActions::achievement);
        actions.action("RetailAction", "get_shoptask_rank", RetailActions::rank);
        actions.action("RetailAction", "get_shopagorder_detail", RetailActions::saleOrders);
        actions.action("RewardTaskAction", "getshopinfodylist", RetailActions::staff);
        actions.action("RetailAction", "get_emple_royalty", RetailActions::royalty);
        actions.action("RetailAction", "get_emple_hstryrty", RetailActions::royaltyHistory);
        actions.action("RetailAction", "get_saleshops", RetailActions::saleShops);
        actions.action("RetailAction", "get_saleshopstorage", RetailActions::storages);
    }

    static List<JSONObject> shops(Store store) {
        List<JSONObject> shops = new ArrayList<>();
        JSONArray seeded = store.seed.optJSONArray("shops");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            shops.add(seeded.optJSONObject(i));
        }
        return shops;
    }

    static JSONObject shop(Store store, String shopId) throws Refusal {
        for (JSONObject shop : shops(store)) {
            if (shop.optString("shopid").equals(shopId)) {
                return shop;
            }
        }
        throw new Refusal("店铺不存在");
    }

    /** The paid orders of a shop (any shop for null), of a seller (any for null), made in [from, to). */
    static List<JSONObject> orders(Store store, String shopId, String sellerId, long from, long to) throws Exception {
        List<JSONObject> orders = new ArrayList<>();
        JSONArray kept = store.list("sale_orders");
        for (int i = 0; i < kept.length(); i++) {
            JSONObject order = kept.getJSONObject(i);
            long time = order.optLong("saledate");
            if (CashierActions.DONE.equals(order.optString("state"))
                    && (shopId == null || shopId.equals(order.optString("shopkeeperid")))
                    && (sellerId == null || sellerId.equals(order.optString("seller")))
                    && time >= from && time < to) {
                orders.add(order);
            }
        }
        return orders;
    }

    /** What the orders did for the task: the amount paid ("amount" tasks) or the pieces sold of the goods type it counts. */
    static BigDecimal measure(Store store, JSONObject task, List<JSONObject> orders) throws Exception {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject order : orders) {
            if ("amount".equals(task.optString("measure"))) {
                sum = sum.add(BigDecimal.valueOf(order.optDouble("acceptmoney", 0)));
            } else {
                JSONArray goods = order.optJSONArray("goods");
                for (int i = 0; goods != null && i < goods.length(); i++) {
                    JSONObject kept = GoodsActions.seedFind(store, "goods", "goodsid", goods.optJSONObject(i).optString("goodsid"));
                    if (kept != null && kept.optInt("type") == task.optInt("type")) {
                        sum = sum.add(BigDecimal.valueOf(goods.optJSONObject(i).optInt("count")));
                    }
                }
            }
        }
        return sum.setScale("amount".equals(task.optString("measure")) ? 2 : 0, java.math.RoundingMode.HALF_UP);
    }

    /** The name of a seller of the shops, else its id. */
    static String sellerName(Store store, String sellerId) {
        for (JSONObject shop : shops(store)) {
            JSONArray staff = shop.optJSONArray("sellers");
            for (int i = 0; staff != null && i < staff.length(); i++) {
                if (sellerId.equals(staff.optJSONObject(i).optString("dxm_seller"))) {
                    return staff.optJSONObject(i).optString("salesman");
                }
            }
        }
        return sellerId;
    }

    /** A kept order as the order lists show it (CustomerOrder): paid by its first paid payment line. */
    static JSONObject customerOrder(Store store, JSONObject order) throws JSONException {
        JSONObject paid = null;
        JSONArray lines = order.optJSONArray("paylines");
        for (int i = 0; lines != null && i < lines.length() && paid == null; i++) {
            if (lines.getJSONObject(i).optInt("state") == CashierActions.PAID) {
                paid = lines.getJSONObject(i);
            }
        }
        JSONArray products = new JSONArray();
        JSONArray goods = order.optJSONArray("goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            products.put(new JSONObject().put("name", goods.getJSONObject(i).optString("goodsname"))
                    .put("num", goods.getJSONObject(i).optInt("count")));
        }
        String state = order.optString("state");
        return new JSONObject().put("orderNo", order.optString("orderid"))
                .put("state", CashierActions.DONE.equals(state) ? "已完成" : CashierActions.CANCELLED.equals(state) ? "已取消"
                        : CashierActions.TO_PAY.equals(state) ? "待付款" : "挂单")
                .put("date", CustomerActions.format(order.optLong("saledate"))).put("shopName", order.optString("shopkeepername"))
                .put("cashier", sellerName(store, order.optString("shopseller"))).put("salesId", order.optString("seller"))
                .put("sellerName", sellerName(store, order.optString("seller")))
                .put("payId", paid == null ? "" : paid.optString("paytype")).put("payName", paid == null ? "" : paid.optString("payname"))
                .put("actualPayment", BigDecimal.valueOf(order.optDouble("acceptmoney", 0)).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString())
                .put("orderSource", order.optString("ordersource")).put("products", products);
    }

    /** Whether one of the order's paid payment lines went the pay way. */
    private static boolean paidBy(JSONObject order, String payWay) {
        JSONArray lines = order.optJSONArray("paylines");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            if (lines.optJSONObject(i).optInt("state") == CashierActions.PAID && payWay.equals(lines.optJSONObject(i).optString("paytype"))) {
                return true;
            }
        }
        return false;
    }

    private static long monthStart() {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        return month.getTimeInMillis();
    }

    /** The shop's tasks as achievements (Achievement fields) of this month's orders. */
    private static JSONArray achievements(Store store, JSONObject shop, List<JSONObject> orders, String targetField) throws Exception {
        JSONArray result = new JSONArray();
        JSONArray tasks = shop.optJSONArray("tasks");
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            result.put(new JSONObject().put("taskid", task.optString("taskid")).put("taskname", task.optString("taskname"))
                    .put("tasktype", task.optString("measure")).put("sort", task.optString("sort"))
                    .put("show_type", task.optString("show_type")).put("sale_t", task.optString(targetField))
                    .put("sale", measure(store, task, orders).toPlainString()));
        }
        return result;
    }

    /**
     * {dxm_seller, shopkeeper, type}: type 1, the seller's own achievements in the shop; type 2,
     * the achievement of each shop (the one asked for, or every shop).
     */
    static Object achievement(Call call, Store store) throws Exception {
        String sellerId = CustomerActions.seller(call, store);
        long now = System.currentTimeMillis() + 1;
        if ("1".equals(call.str("type"))) {
            JSONObject shop = shop(store, call.need("shopkeeper", "请选择店铺"));
            return achievements(store, shop, orders(store, shop.optString("shopid"), sellerId, monthStart(), now), "seller_target");
        }
        JSONArray result = new JSONArray();
        for (JSONObject shop : shops(store)) {
            if (call.str("shopkeeper").isEmpty() || call.str("shopkeeper").equals(shop.optString("shopid"))) {
                result.put(new JSONObject().put("shopid", shop.optString("shopid")).put("shopname", shop.optString("shopname"))
                        .put("achiv", achievements(store, shop, orders(store, shop.optString("shopid"), null, monthStart(), now), "target")));
            }
        }
        return result;
    }

    /**
     * {dxm_seller, shopkeeper, type, taskid, start, end}: the shop's tasks, and by the task (the
     * first one when none is named) the sellers of the shop (type 1) or the shops (type 2) in the
     * days start to end, best first.
     */
    static Object rank(Call call, Store store) throws Exception {
        CustomerActions.seller(call, store);
        JSONObject shop = shop(store, call.need("shopkeeper", "请选择店铺"));
        JSONArray tasks = shop.optJSONArray("tasks");
        JSONArray tabs = new JSONArray();
        JSONObject task = null;
        for (int i = 0; tasks != null && i < tasks.length(); i++) {
            JSONObject t = tasks.getJSONObject(i);
            tabs.put(new JSONObject().put("id", t.optString("taskid")).put("name", t.optString("taskname")));
            if (task == null && (call.str("taskid").isEmpty() || call.str("taskid").equals(t.optString("taskid")))) {
                task = t;
            }
        }
        if (task == null) {
            throw new Refusal("任务不存在");
        }
        long from = CustomerActions.parse(call.need("start", "请选择日期"));
        long to = CustomerActions.parse(call.str("end", "start")) + 24L * 3600 * 1000;
        List<JSONObject> ranks = new ArrayList<>();
        if ("2".equals(call.str("type"))) {
            for (JSONObject s : shops(store)) {
                ranks.add(new JSONObject().put("shopId", s.optString("shopid")).put("shopName", s.optString("shopname"))
                        .put("shopm_id", s.optString("shopm_id")).put("shopm_name", s.optString("shopm_name"))
                        .put("imgurl", s.optString("imgurl"))
                        .put("amount", measure(store, task, orders(store, s.optString("shopid"), null, from, to)).toPlainString()));
            }
        } else {
            JSONArray staff = shop.optJSONArray("sellers");
            for (int i = 0; staff != null && i < staff.length(); i++) {
                JSONObject seller = staff.getJSONObject(i);
                ranks.add(new JSONObject().put("dxm_seller", seller.optString("dxm_seller")).put("salesman", seller.optString("salesman"))
                        .put("imgurl", seller.optString("imgurl")).put("shopId", shop.optString("shopid"))
                        .put("shopName", shop.optString("shopname"))
                        .put("amount", measure(store, task, orders(store, shop.optString("shopid"), seller.optString("dxm_seller"), from, to)).toPlainString()));
            }
        }
        ranks.sort(Comparator.comparing((JSONObject r) -> new BigDecimal(r.optString("amount"))).reversed());
        for (int i = 0; i < ranks.size(); i++) {
            ranks.get(i).put("sort", i + 1);
        }
        return new JSONObject().put("tasks", tabs).put("ranks", new JSONArray(ranks));
    }

    /**
     * {seller_id, shopid, tsp_shopid}: the staff of the shop tsp_shopid (ShopInfodyEntity), each
     * with the sum and count of his paid sale orders in the shop today and this month.
     */
    static Object staff(Call call, Store store) throws Exception {
        call.need("seller_id", "请先登录");
        JSONObject shop = shop(store, call.need("tsp_shopid", "请选择店铺"));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(monthStart());
        day.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        long now = System.currentTimeMillis() + 1;
        JSONObject amount = new JSONObject().put("measure", "amount");
        JSONArray result = new JSONArray();
        JSONArray staff = shop.optJSONArray("sellers");
        for (int i = 0; staff != null && i < staff.length(); i++) {
            String id = staff.getJSONObject(i).optString("dxm_seller");
            List<JSONObject> today = orders(store, shop.optString("shopid"), id, day.getTimeInMillis(), now);
            List<JSONObject> month = orders(store, shop.optString("shopid"), id, monthStart(), now);
            JSONObject account = store.find("sellers", "seller_id", id);
            result.put(new JSONObject().put("sellerid", id).put("sellername", staff.getJSONObject(i).optString("salesman"))
                    .put("sellertype", id.equals(shop.optString("shopm_id")) ? "店长" : "店员")
                    .put("mobile", account == null ? "" : account.optString("mobile"))
                    .put("shopid", shop.optString("shopid")).put("shopname", shop.optString("shopname")).put("payclientid", "")
                    .put("income", measure(store, amount, today).toPlainString()).put("salesnum", String.valueOf(today.size()))
                    .put("monthlyincome", measure(store, amount, month).toPlainString()).put("monthlynum", String.valueOf(month.size())));
        }
        return result;
    }

    /**
     * {dxm_seller, shopkeeper, start, end ("" for the start day alone), type 1 (typeval: a seller)
     * or 2 (typeval: a pay way), offset: the page from 1, row: its size}: the shop's orders, newest
     * first.
     */
    static Object saleOrders(Call call, Store store) throws Exception {
        CustomerActions.seller(call, store);
        String shopId = shop(store, call.need("shopkeeper", "请选择店铺")).optString("shopid");
        long from = CustomerActions.parse(call.need("start", "请选择日期"));
        long to = CustomerActions.parse(call.str("end", "start")) + 24L * 3600 * 1000;
        boolean byPayWay = "2".equals(call.str("type"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : orders(store, shopId, null, from, to)) {
            if (byPayWay ? paidBy(order, call.str("typeval")) : call.str("typeval").equals(order.optString("seller"))) {
                rows.add(order);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("saledate")).reversed());
        int row = call.str("row").matches("\\d+") ? Math.max(1, Integer.parseInt(call.str("row"))) : CustomerActions.PAGE_SIZE;
        int page = call.str("offset").matches("\\d+") ? Math.max(1, Integer.parseInt(call.str("offset"))) : 1;
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * row; i < Math.min(rows.size(), page * row); i++) {
            result.put(customerOrder(store, rows.get(i)));
        }
        return result;
    }

    /** The seed's royalty rules (type of goods, name, icon, rate in %), what the operators set. */
    private static List<JSONObject> rules(Store store) {
        List<JSONObject> rules = new ArrayList<>();
        JSONArray seeded = store.seed.optJSONArray("royalty_rules");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            rules.add(seeded.optJSONObject(i));
        }
        return rules;
    }

    /**
     * What the orders sold of the rule's type: {pieces, profit (sale price less cost), the rate's share
     * of it}; each line's goods type and cost are those of the goods the stand-in keeps (seed "goods").
     */
    private static BigDecimal[] royalty(Store store, JSONObject rule, List<JSONObject> orders) throws Exception {
        BigDecimal pieces = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        for (JSONObject order : orders) {
            JSONArray goods = order.optJSONArray("goods");
            for (int i = 0; goods != null && i < goods.length(); i++) {
                JSONObject line = goods.optJSONObject(i);
                JSONObject kept = GoodsActions.seedFind(store, "goods", "goodsid", line.optString("goodsid"));
                if (kept != null && kept.optInt("type") == rule.optInt("type")) {
                    BigDecimal count = BigDecimal.valueOf(line.optInt("count"));
                    pieces = pieces.add(count);
                    profit = profit.add(BigDecimal.valueOf(line.optDouble("saleprice", 0)).subtract(BigDecimal.valueOf(kept.optDouble("singleprice", 0))).multiply(count));
                }
            }
        }
        BigDecimal share = profit.multiply(new BigDecimal(rule.optString("rate", "0"))).divide(BigDecimal.valueOf(100));
        return new BigDecimal[]{pieces, profit.setScale(2, RoundingMode.HALF_UP), share.setScale(2, RoundingMode.HALF_UP)};
    }

    /** All the rules' share of the orders. */
    private static BigDecimal royalty(Store store, List<JSONObject> orders) throws Exception {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject rule : rules(store)) {
            sum = sum.add(royalty(store, rule, orders)[2]);
        }
        return sum;
    }

    private static boolean works(JSONObject shop, String sellerId) {
        JSONArray staff = shop.optJSONArray("sellers");
        for (int i = 0; staff != null && i < staff.length(); i++) {
            if (sellerId.equals(staff.optJSONObject(i).optString("dxm_seller"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * {seller_id, mobile}: SaleShopsEntity, the seller as the shops' staff know him (id, name) and the
     * shops he works in (ShopsEntity: shopkeeperid, shopkeepername, shopm_name, simg).
     */
    static Object saleShops(Call call, Store store) throws Exception {
        String sellerId = call.need("seller_id", "请先登录");
        JSONArray shops = new JSONArray();
        for (JSONObject shop : shops(store)) {
            if (works(shop, sellerId)) {
                shops.put(new JSONObject().put("shopkeeperid", shop.optString("shopid")).put("shopkeepername", shop.optString("shopname"))
                        .put("shopm_name", shop.optString("shopm_name")).put("simg", shop.optString("imgurl")));
            }
        }
        if (shops.length() == 0) {
            throw new Refusal("未加入门店");
        }
        return new JSONObject().put("id", sellerId).put("name", sellerName(store, sellerId)).put("shops", shops);
    }

    /** {seller_id, shopkeeperid}: ShopStorageEntity {storageid, storagename} of the storages (seed "shop_storages") the seller's shop sells from. */
    static Object storages(Call call, Store store) throws Exception {
        JSONObject shop = shop(store, call.need("shopkeeperid", "请选择门店"));
        if (!works(shop, call.need("seller_id", "请先登录"))) {
            throw new Refusal("未加入该门店");
        }
        JSONArray result = new JSONArray();
        JSONArray seeded = store.seed.optJSONArray("shop_storages");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject storage = seeded.getJSONObject(i);
            if (storage.optString("shopid").equals(shop.optString("shopid"))) {
                result.put(new JSONObject().put("storageid", storage.optString("storageid")).put("storagename", storage.optString("storagename")));
            }
        }
        return result;
    }

    /** The month "2026-5" (as the app writes it) as [its first millisecond, the next month's first). */
    private static long[] month(String month) throws Refusal {
        String[] parts = month.split("-");
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(monthStart());
        try {
            from.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        } catch (RuntimeException e) {
            throw new Refusal("月份有误");
        }
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MONTH, 1);
        return new long[]{from.getTimeInMillis(), to.getTimeInMillis()};
    }

    /**
     * {dxm_seller, month}: SellerRewardRes.Data, the seller's reward of the month on his paid orders:
     * for each rule the pieces sold, their profit, the rate and its share (salesarr); the month's
     * reward (month_rty), all his reward (hstry_rty) and how much of his shop's sales target
     * (seller_target of the amount task) his month's sales reach, in % (ach_r).
     */
    static Object royalty(Call call, Store store) throws Exception {
        String sellerId = call.need("dxm_seller", "请先登录");
        long[] month = month(call.need("month", "请选择月份"));
        List<JSONObject> orders = orders(store, null, sellerId, month[0], month[1]);
        JSONArray sales = new JSONArray();
        for (JSONObject rule : rules(store)) {
            BigDecimal[] kind = royalty(store, rule, orders);
            sales.put(new JSONObject().put("icon", rule.optString("icon")).put("name", rule.optString("name"))
                    .put("snum", kind[0].toPlainString()).put("profit", kind[1].toPlainString())
                    .put("rindex", rule.optString("rate")).put("royalty", kind[2].toPlainString()));
        }
        BigDecimal sold = BigDecimal.ZERO;
        BigDecimal target = BigDecimal.ZERO;
        for (JSONObject shop : shops(store)) {
            if (works(shop, sellerId)) {
                JSONArray tasks = shop.optJSONArray("tasks");
                for (int i = 0; tasks != null && i < tasks.length(); i++) {
                    if ("amount".equals(tasks.optJSONObject(i).optString("measure"))) {
                        sold = sold.add(measure(store, tasks.optJSONObject(i), orders(store, shop.optString("shopid"), sellerId, month[0], month[1])));
                        target = target.add(new BigDecimal(tasks.optJSONObject(i).optString("seller_target", "0")));
                    }
                }
            }
        }
        String achievement = target.signum() == 0 ? "0" : sold.multiply(BigDecimal.valueOf(100)).divide(target, 0, RoundingMode.HALF_UP).toPlainString();
        return new JSONObject().put("month_rty", royalty(store, orders).toPlainString())
                .put("hstry_rty", royalty(store, orders(store, null, sellerId, 0, Long.MAX_VALUE)).toPlainString())
                .put("ach_r", achievement).put("salesarr", sales);
    }

    /**
     * {dxm_seller, shopkeeper, offset (the page, from 1), rows}: RewardHistoryRes.Data, the months in
     * which the seller's paid orders in the shop brought a reward, the newest first, each with it.
     */
    static Object royaltyHistory(Call call, Store store) throws Exception {
        String sellerId = call.need("dxm_seller", "请先登录");
        String shopId = shop(store, call.need("shopkeeper", "请选择店铺")).optString("shopid");
        List<JSONObject> orders = orders(store, shopId, sellerId, 0, Long.MAX_VALUE);
        // the months as year * 12 + month, the newest first
        TreeSet<Integer> months = new TreeSet<>(Comparator.reverseOrder());
        Calendar day = Calendar.getInstance();
        for (JSONObject order : orders) {
            day.setTimeInMillis(order.optLong("saledate"));
            months.add(day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH));
        }
        List<String> names = new ArrayList<>();
        for (int month : months) {
            names.add(month / 12 + "-" + (month % 12 + 1));
        }
        int page = Math.max(1, call.json.optInt("offset", 1));
        int rows = Math.max(1, call.json.optInt("rows", 40));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * rows; i < names.size() && i < page * rows; i++) {
            long[] month = month(names.get(i));
            result.put(new JSONObject().put("month", names.get(i))
                    .put("amount", royalty(store, orders(store, shopId, sellerId, month[0], month[1])).toPlainString()));
        }
        return result;
    }
}
