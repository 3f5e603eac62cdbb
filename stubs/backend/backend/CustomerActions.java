// The backend stand-in (stubs/backend, see BackendServer): the seller's customers and what they browsed.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The customers, their browse events (shop or card, an event type such as "TE47", when: minutes
 * ago), the seller's products and services they looked at and the event kinds come from the seed
 * (the customers' own app creates them), each customer the seller's it names (seller_id). What the
 * seller keeps about a customer (follow, remark) is kept in "customer_notes", its labels in
 * "customer_labels" ({seller_id, label, customerids}). A customer's orders are the cashier's kept
 * paid "sale_orders" on its member card.
 */
final class CustomerActions {

    static final int PAGE_SIZE = 20;

    private CustomerActions() {
    }

    static void register(Actions actions) {
        actions.action("RetailAction", "get_customer_list", CustomerActions::customerList);
        actions.action("RetailAction", "get_browse_records", CustomerActions::browseRecords);
        actions.action("RetailAction", "get_browse_statistics", CustomerActions::statistics);
        actions.action("RetailAction", "get_browse_statistics_detail", CustomerActions::statisticsDetail);
        actions.action("RetailAction", "get_browse_products", (call, store) -> browsedTargets(call, store, "products", "product_ID"));
        actions.action("RetailAction", "get_browse_services", (call, store) -> browsedTargets(call, store, "store_services", "storeServiceId"));
        actions.action("RetailAction", "get_customer_detail", CustomerActions::detail);
        actions.action("RetailAction", "get_customer_orders", CustomerActions::orders);
        actions.action("RetailAction", "set_customer_follow", CustomerActions::follow);
        actions.action("RetailAction", "set_customer_remark", CustomerActions::remark);
        actions.action("RetailAction", "get_customer_labels", CustomerActions::labels);
        actions.action("RetailAction", "get_label_customers", CustomerActions::labelCustomers);
        actions.action("RetailAction", "set_customer_label", CustomerActions::setLabel);
        actions.action("RetailAction", "delete_customer_label", CustomerActions::deleteLabel);
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time);
    }

    static long parse(String time) throws Refusal {
        try {
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new Refusal("日期格式错误: " + time);
        }
    }

    private static long dayStart(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /**
     * The range [from, to) a request asks for: interval "1" today, "2" yesterday, "3" the last 7
     * days, "4" the last 30 days (both up to now); else begin_time to end_time, days included.
     */
    static long[] range(Call call) throws Refusal {
        switch (call.str("interval")) {
            case "1":
                return new long[]{dayStart(0), dayStart(-1)};
            case "2":
                return new long[]{dayStart(1), dayStart(0)};
            case "3":
                return new long[]{dayStart(7), dayStart(-1)};
            case "4":
                return new long[]{dayStart(30), dayStart(-1)};
            default:
                String begin = call.need("begin_time", "请选择日期");
                String end = call.str("end_time", "begin_time");
                return new long[]{parse(begin), parse(end) + 24L * 3600 * 1000};
        }
    }

    /** The requesting seller's id; an unknown seller is refused. */
    static String seller(Call call, Store store) throws Exception {
        return store.seller(call.str("seller_id", "dxm_seller")).optString("seller_id");
    }

    /** The customers of the seller: the seed's and the kept ones that name him. */
    static List<JSONObject> customers(Store store, String sellerId) throws JSONException {
        return store.owned("customers", "seller_id", sellerId);
    }

    static JSONObject customer(Store store, String sellerId, String customerId) throws Refusal, JSONException {
        for (JSONObject customer : customers(store, sellerId)) {
            if (customer.optString("customerid").equals(customerId)) {
                return customer;
            }
        }
        throw new Refusal("客户不存在");
    }

    /** The browse events of the seller's customers, newest first, each with its time in "time". */
    static List<JSONObject> events(Store store, String sellerId) throws JSONException {
        Set<String> ids = new LinkedHashSet<>();
        for (JSONObject customer : customers(store, sellerId)) {
            ids.add(customer.optString("customerid"));
        }
        List<JSONObject> events = new ArrayList<>();
        JSONArray seeded = store.seed.optJSONArray("browse_events");
        long now = System.currentTimeMillis();
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject event = new JSONObject(seeded.getJSONObject(i).toString());
            if (ids.contains(event.optString("customerid"))) {
                events.add(event.put("time", now - event.optLong("ago_minutes") * 60000L));
            }
        }
        events.sort(Comparator.comparingLong((JSONObject e) -> e.optLong("time")).reversed());
        return events;
    }

    /** Whether the event is of one of the types (event types, or "shop"/"card" for where it happened). */
    private static boolean isOf(JSONObject event, String types) {
        for (String type : types.split(",")) {
            if (type.equals(event.optString("type")) || type.equals(event.optString("source"))) {
                return true;
            }
        }
        return false;
    }

    /** What the seller keeps about a customer, created on first use. */
    static JSONObject note(Store store, String sellerId, String customerId) throws JSONException {
        JSONArray notes = store.list("customer_notes");
        for (int i = 0; i < notes.length(); i++) {
            JSONObject note = notes.getJSONObject(i);
            if (note.optString("seller_id").equals(sellerId) && note.optString("customerid").equals(customerId)) {
                return note;
            }
        }
        JSONObject note = new JSONObject().put("seller_id", sellerId).put("customerid", customerId);
        notes.put(note);
        return note;
    }

    /** A customer as the lists show it (ContactsEntity). */
    static JSONObject contact(Store store, String sellerId, JSONObject customer) throws JSONException {
        JSONObject note = note(store, sellerId, customer.optString("customerid"));
        String name = customer.optString("name");
        return new JSONObject().put("customerid", customer.optString("customerid"))
                .put("nick_name", customer.optString("nick_name") + (name.isEmpty() ? "" : "/" + name))
                .put("head_portrait", customer.optString("head_portrait"))
                .put("is_vip", customer.optBoolean("is_vip") ? "1" : "0")
                .put("is_follow", note.optBoolean("follow") ? "1" : "")
                .put("py", customer.optString("py"));
    }

    /** CustomerListReq {seller_id, browse_type 1: most browsing first, 2 newest, else (the contacts) by initial; keyword}. */
    static Object customerList(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        String keyword = call.str("keyword").toLowerCase(Locale.ROOT);
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        List<JSONObject> events = events(store, sellerId);
        for (JSONObject customer : customers(store, sellerId)) {
            String id = customer.optString("customerid");
            if (!keyword.isEmpty() && !(customer.optString("nick_name") + "/" + customer.optString("name") + "/"
                    + customer.optString("py") + "/" + note(store, sellerId, id).optString("remark")).toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            JSONObject row = contact(store, sellerId, customer);
            int num = 0;
            long last = 0;
            for (JSONObject event : events) {
                if (event.optString("customerid").equals(id)) {
                    num++;
                    last = Math.max(last, event.optLong("time"));
                }
            }
            rows.put(id, row.put("num", String.valueOf(num)).put("browse_timestamp", last));
        }
        List<JSONObject> list = new ArrayList<>(rows.values());
        String type = call.str("browse_type");
        list.sort(type.equals("1") || type.equals("2") ? Comparator.comparingLong((JSONObject r) -> type.equals("1") ? r.optLong("num") : r.optLong("browse_timestamp")).reversed()
                : Comparator.comparing((JSONObject r) -> r.optString("py")));
        return new JSONObject().put("customer_count", list.size()).put("customer_list", new JSONArray(list));
    }

    /** BrowseListReq {seller_id, page_index, customerid, source}: one page of browse records, newest first. */
    static Object browseRecords(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        String customerId = call.str("customerid");
        String source = call.str("source");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject event : events(store, sellerId)) {
            if ((customerId.isEmpty() || customerId.equals(event.optString("customerid")))
                    && (source.isEmpty() || source.equals(event.optString("source")))) {
                rows.add(contact(store, sellerId, customer(store, sellerId, event.optString("customerid")))
                        .put("content", event.optString("content")).put("browse_time", format(event.optLong("time")))
                        .put("browse_timestamp", event.optLong("time")));
            }
        }
        return page(rows, call.str("page_index"));
    }

    static JSONArray page(List<JSONObject> rows, String pageIndex) {
        int page = pageIndex.matches("\\d+") ? Math.max(1, Integer.parseInt(pageIndex)) : 1;
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            result.put(rows.get(i));
        }
        return result;
    }

    private static List<JSONObject> eventsIn(Call call, Store store, String sellerId) throws Exception {
        long[] range = range(call);
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject event : events(store, sellerId)) {
            if (event.optLong("time") >= range[0] && event.optLong("time") < range[1]) {
                in.add(event);
            }
        }
        return in;
    }

    /** The paid orders of the range on the member cards of the seller's customers: {customer, order}. */
    private static List<JSONObject[]> customerOrders(Call call, Store store, String sellerId) throws Exception {
        long[] range = range(call);
        List<JSONObject[]> result = new ArrayList<>();
        for (JSONObject customer : customers(store, sellerId)) {
            for (JSONObject order : RetailActions.orders(store, null, null, range[0], range[1])) {
                if (!customer.optString("card").isEmpty() && customer.optString("card").equals(order.optString("memberid"))) {
                    result.add(new JSONObject[]{customer, order});
                }
            }
        }
        return result;
    }

    /** BrowseStatisticsReq: the totals of the range and how often each kind of event happened. */
    static Object statistics(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        List<JSONObject> events = eventsIn(call, store, sellerId);
        int shop = 0, card = 0, upvote = 0;
        for (JSONObject event : events) {
            if ("card".equals(event.optString("source"))) {
                card++;
            } else {
                shop++;
            }
            if (isOf(event, "UP")) {
                upvote++;
            }
        }
        int orders = customerOrders(call, store, sellerId).size();
        JSONArray kinds = new JSONArray();
        JSONArray seeded = store.seed.optJSONArray("browse_kinds");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject kind = seeded.getJSONObject(i);
            int count = 0;
            for (JSONObject event : events) {
                if (isOf(event, kind.optString("type"))) {
                    count++;
                }
            }
            kinds.put(new JSONObject().put("type", kind.optString("type")).put("name", kind.optString("name")).put("count", count));
        }
        return new JSONObject().put("statistics", new JSONObject().put("shop_browse", shop).put("card_browse", card)
                .put("order_count", orders).put("upvote", upvote)).put("statisticsevent", kinds);
    }

    /**
     * StatisticsDetailReq {browse_type, range, pageIndex, targetID}: the events of those types (on
     * that product or service), or for "ORDER" the orders, newest first, with how many customers are
     * behind them.
     */
    static Object statisticsDetail(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        String types = call.need("browse_type", "缺少统计类型");
        String target = call.str("targetID");
        List<JSONObject> rows = new ArrayList<>();
        Set<String> customerIds = new LinkedHashSet<>();
        if (types.equals("ORDER")) {
            for (JSONObject[] order : customerOrders(call, store, sellerId)) {
                customerIds.add(order[0].optString("customerid"));
                rows.add(contact(store, sellerId, order[0]).put("content", "下单 " + order[1].optString("orderid"))
                        .put("browse_timestamp", order[1].optLong("saledate")));
            }
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("browse_timestamp")).reversed());
            return new JSONObject().put("customer_count", customerIds.size()).put("customer_list", page(rows, call.str("pageIndex")));
        }
        for (JSONObject event : eventsIn(call, store, sellerId)) {
            if (isOf(event, types) && (target.isEmpty() || target.equals(event.optString("target")))) {
                customerIds.add(event.optString("customerid"));
                rows.add(contact(store, sellerId, customer(store, sellerId, event.optString("customerid")))
                        .put("content", event.optString("content")).put("browse_timestamp", event.optLong("time")));
            }
        }
        return new JSONObject().put("customer_count", customerIds.size()).put("customer_list", page(rows, call.str("pageIndex")));
    }

    /** The seller's products (or services) browsed in the range, most browsed first, with how often. */
    static Object browsedTargets(Call call, Store store, String list, String idField) throws Exception {
        String sellerId = seller(call, store);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject event : eventsIn(call, store, sellerId)) {
            if (!event.optString("target").isEmpty()) {
                counts.merge(event.optString("target"), 1, Integer::sum);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        JSONArray seeded = store.seed.optJSONArray(list);
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject target = seeded.getJSONObject(i);
            Integer count = counts.get(target.optString(idField));
            if (count != null) {
                rows.add(new JSONObject(target.toString()).put("num", String.valueOf(count)));
            }
        }
        rows.sort(Comparator.comparingInt((JSONObject r) -> Integer.parseInt(r.optString("num"))).reversed());
        return new JSONArray(rows);
    }

    /** The labels of the seller that carry the customer. */
    private static JSONArray labelsOf(Store store, String sellerId, String customerId) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray labels = store.list("customer_labels");
        for (int i = 0; i < labels.length(); i++) {
            JSONObject label = labels.getJSONObject(i);
            if (label.optString("seller_id").equals(sellerId) && contains(label.optJSONArray("customerids"), customerId)) {
                result.put(label.optString("label"));
            }
        }
        return result;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** CustomerDetailRes.Data of one customer of the seller. */
    static Object detail(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        JSONObject customer = customer(store, sellerId, call.str("customerid"));
        JSONObject note = note(store, sellerId, customer.optString("customerid"));
        return new JSONObject().put("customerid", customer.optString("customerid"))
                .put("Customer_Name", customer.optString("name")).put("Customer_Nickname", customer.optString("nick_name"))
                .put("IMid", customer.optString("imid")).put("head_portrait", customer.optString("head_portrait"))
                .put("gender", customer.optString("gender")).put("Is_Vip", customer.optBoolean("is_vip"))
                .put("Integral", customer.optString("integral")).put("is_follow", note.optBoolean("follow") ? "1" : "0")
                .put("Remarks", note.optString("remark")).put("Source", customer.optString("source"))
                .put("Label_List", labelsOf(store, sellerId, customer.optString("customerid")))
                .put("DataTime", customer.optString("datatime")).put("phonenum", customer.optJSONArray("phonenum"));
    }

    /** {seller_id, customerid, page_index}: the paid orders on the customer's member card, newest first. */
    static Object orders(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        String card = customer(store, sellerId, call.str("customerid")).optString("card");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : RetailActions.orders(store, null, null, 0, Long.MAX_VALUE)) {
            if (!card.isEmpty() && card.equals(order.optString("memberid"))) {
                rows.add(order);
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject o) -> o.optLong("saledate")).reversed());
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject order : rows) {
            shown.add(RetailActions.customerOrder(store, order));
        }
        return page(shown, call.str("page_index"));
    }

    /** {seller_id, customerid, is_follow "1"/"0"}. */
    static Object follow(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        String customerId = customer(store, sellerId, call.str("customerid")).optString("customerid");
        note(store, sellerId, customerId).put("follow", "1".equals(call.need("is_follow", "缺少关注状态")));
        return null;
    }

    /** {seller_id, customerid, remark, labels}: the remark, and exactly these labels (by commas) on the customer. */
    static Object remark(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        String customerId = customer(store, sellerId, call.str("customerid")).optString("customerid");
        note(store, sellerId, customerId).put("remark", call.str("remark"));
        Set<String> wanted = new LinkedHashSet<>();
        for (String label : call.str("labels").split(",")) {
            if (!label.trim().isEmpty()) {
                wanted.add(label.trim());
            }
        }
        JSONArray labels = store.list("customer_labels");
        for (int i = 0; i < labels.length(); i++) {
            JSONObject label = labels.getJSONObject(i);
            if (!label.optString("seller_id").equals(sellerId)) {
                continue;
            }
            JSONArray ids = label.optJSONArray("customerids");
            boolean has = contains(ids, customerId);
            if (wanted.remove(label.optString("label"))) {
                if (!has) {
                    ids.put(customerId);
                }
            } else if (has) {
                for (int j = ids.length() - 1; j >= 0; j--) {
                    if (customerId.equals(ids.optString(j))) {
                        ids.remove(j);
                    }
                }
            }
        }
        for (String label : wanted) {
            labels.put(new JSONObject().put("seller_id", sellerId).put("label", label).put("customerids", new JSONArray().put(customerId)));
        }
        return null;
    }

    private static JSONObject label(Store store, String sellerId, String name) throws JSONException {
        JSONArray labels = store.list("customer_labels");
        for (int i = 0; i < labels.length(); i++) {
            JSONObject label = labels.getJSONObject(i);
            if (label.optString("seller_id").equals(sellerId) && label.optString("label").equals(name)) {
                return label;
            }
        }
        return null;
    }

    /** LabelListRes.Data: the seller's labels, each with how many customers carry it and their names. */
    static Object labels(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        JSONArray result = new JSONArray();
        JSONArray labels = store.list("customer_labels");
        for (int i = 0; i < labels.length(); i++) {
            JSONObject label = labels.getJSONObject(i);
            if (!label.optString("seller_id").equals(sellerId)) {
                continue;
            }
            JSONArray ids = label.optJSONArray("customerids");
            StringBuilder names = new StringBuilder();
            for (int j = 0; j < ids.length(); j++) {
                names.append(j > 0 ? "、" : "").append(customer(store, sellerId, ids.getString(j)).optString("nick_name"));
            }
            result.put(new JSONObject().put("label", label.optString("label")).put("num", String.valueOf(ids.length()))
                    .put("customers", names.toString()));
        }
        return result;
    }

    /** {seller_id, label}: CustomerResponse.Data of the customers that carry the label. */
    static Object labelCustomers(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        JSONObject label = label(store, sellerId, call.str("label"));
        if (label == null) {
            throw new Refusal("标签不存在");
        }
        JSONArray list = new JSONArray();
        JSONArray ids = label.optJSONArray("customerids");
        for (int i = 0; i < ids.length(); i++) {
            list.put(contact(store, sellerId, customer(store, sellerId, ids.getString(i))));
        }
        return new JSONObject().put("customer_count", list.length()).put("customer_list", list);
    }

    /** {seller_id, label_old ("" for a new label), label, customerids}: the label's name and customers. */
    static Object setLabel(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        String name = call.need("label", "请填写标签名称");
        String old = call.str("label_old");
        JSONObject label = old.isEmpty() ? null : label(store, sellerId, old);
        if (!old.isEmpty() && label == null) {
            throw new Refusal("标签不存在");
        }
        if (!name.equals(old) && label(store, sellerId, name) != null) {
            throw new Refusal("标签已存在");
        }
        JSONArray ids = new JSONArray();
        for (String id : call.str("customerids").split(",")) {
            if (!id.isEmpty()) {
                ids.put(customer(store, sellerId, id).optString("customerid"));
            }
        }
        if (label == null) {
            label = new JSONObject().put("seller_id", sellerId);
            store.list("customer_labels").put(label);
        }
        label.put("label", name).put("customerids", ids);
        return null;
    }

    /** {seller_id, label}. */
    static Object deleteLabel(Call call, Store store) throws Exception {
        String sellerId = seller(call, store);
        JSONArray labels = store.list("customer_labels");
        for (int i = 0; i < labels.length(); i++) {
            JSONObject label = labels.getJSONObject(i);
            if (label.optString("seller_id").equals(sellerId) && label.optString("label").equals(call.str("label"))) {
                labels.remove(i);
                return null;
            }
        }
        throw new Refusal("标签不存在");
    }
}
