// The backend stand-in (stubs/backend, see BackendServer): picking mall goods for the seller's shop.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A seller searches the mall goods (seed mall_goods, each spec a product of mall_products), puts
 * one on the shelf of the shop at prices within each spec's suggested range (kept in
 * "seller_goods") and shares it at the shop's price. An order of the seller ("orders") may be paid by an Alipay
 * transfer to the platform's account (seed alitransfer): the trade number the seller sends is
 * kept, and the order stays unpaid until the platform has checked the transfer.
 */
final class PickShoppingActions {

    private PickShoppingActions() {
    }

    static void register(Actions actions) {
        actions.action("goodAction", "get_key_words", PickShoppingActions::hotKeywords);
        actions.action("goodAction", "get_AllClassGoods", PickShoppingActions::search);
        actions.action("goodAction", "get_category", PickShoppingActions::categories);
        actions.action("goodAction", "get_classgoods", PickShoppingActions::classGoods);
        actions.action("ActionName", "get_goods", PickShoppingActions::vendorGoods);
        actions.action("goodAction", "getgood_specs", PickShoppingActions::specs);
        actions.action("goodAction", "addgood_seller", PickShoppingActions::putOnShelf);
        actions.action("goodAction", "get_seller", PickShoppingActions::pricing);
        actions.action("goodAction", "get_share_price", PickShoppingActions::sharePrice);
        actions.action("AliTransferAction", "get_alitransfer_info", (call, store) -> transfer(call, store, false));
        actions.action("AliTransferAction", "set_alitransfer_order", (call, store) -> transfer(call, store, true));
    }

    static JSONObject goods(Store store, String id) throws Exception {
        JSONArray goods = store.seed.optJSONArray("mall_goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            if (goods.getJSONObject(i).optString("good_id").equals(id)) {
                return goods.getJSONObject(i);
            }
        }
        throw new Refusal("商品不存在");
    }

    /** The goods' products, one a spec (seed mall_products, GoodsActions). */
    private static JSONArray specsOf(Store store, JSONObject goods) throws Exception {
        return GoodsActions.productsOf(store, goods);
    }

    /** The values of a product's spec, e.g. "黑色" or "128G,白色". */
    private static String specText(JSONObject spec) throws Exception {
        StringBuilder text = new StringBuilder();
        JSONArray values = new JSONArray(spec.optString("spec_array", "[]"));
        for (int i = 0; i < values.length(); i++) {
            text.append(i == 0 ? "" : ",").append(values.getJSONObject(i).optString("value"));
        }
        return text.toString();
    }

    static JSONObject shelved(Store store, String sellerId, String goodsId) throws Exception {
        JSONArray shelf = store.list("seller_goods");
        for (int i = 0; i < shelf.length(); i++) {
            JSONObject entry = shelf.getJSONObject(i);
            if (entry.optString("seller_id").equals(sellerId) && entry.optString("goods_id").equals(goodsId)) {
                return entry;
            }
        }
        return null;
    }

    /** A mall goods as the pick-shopping lists read it; onseller and goods_bid tell whether and under which id this seller has it on the shelf. */
    static JSONObject row(Store store, String sellerId, JSONObject g) throws Exception {
        JSONObject mine = shelved(store, sellerId, g.optString("good_id"));
        int sellers = 0;
        JSONArray shelf = store.list("seller_goods");
        for (int j = 0; j < shelf.length(); j++) {
            sellers += shelf.getJSONObject(j).optString("goods_id").equals(g.optString("good_id")) ? 1 : 0;
        }
        return new JSONObject().put("good_id", g.optString("good_id")).put("good_no", g.optString("good_no"))
                .put("good_name", g.optString("good_name")).put("img_url", g.optString("img_url"))
                .put("sell_price", g.optString("sell_price")).put("shops_price", g.optString("shops_price"))
                .put("market_price", g.optString("market_price"))
                .put("avg_profits", BigDecimal.valueOf(g.optDouble("market_price")).subtract(BigDecimal.valueOf(g.optDouble("sell_price"))).toPlainString())
                .put("is_gold", "0").put("is_show_price", "1").put("zis_special_price", "0").put("is_virtual", "0")
                .put("is_xg", g.optString("is_xg", "0")).put("xg_enddate", g.optString("xg_enddate"))
                .put("zbegin_date", g.optString("zbegin_date")).put("zend_date", g.optString("zend_date")).put("seller_id", sellerId).put("parent_id", g.optString("parentid"))
                .put("good_store", g.optInt("store_nums") > 0 ? "有货" : "无货").put("sku_nums", String.valueOf(specsOf(store, g).length()))
                .put("sell_num", String.valueOf(sellers)).put("onseller", String.valueOf(mine != null))
                .put("goods_bid", mine == null ? "" : mine.optString("id")).put("is_addcart", g.optInt("is_addcart"))
                .put("store_nums", g.optInt("store_nums")).put("is_new", g.optInt("is_new")).putOpt("img_str", g.opt("img_str"));
    }

    /** {seller_id}: the hot keywords, the answer itself a JSON array of {name2}. */
    static Object hotKeywords(Call call, Store store) throws Exception {
        Actions.Bare list = new Actions.Bare();
        JSONArray words = store.seed.optJSONArray("hot_keywords");
        for (int i = 0; words != null && i < words.length(); i++) {
            list.put(words.get(i));
        }
        return list;
    }

    /**
     * {keyword, seller_id, offset (the page, from 1), rows}: the mall goods whose name holds the
     * keyword, as the pick-shopping lists read them.
     */
    static Object search(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        int page = Math.max(1, Integer.parseInt(call.str("offset").isEmpty() ? "1" : call.str("offset")));
        int rows = Integer.parseInt(call.str("rows").isEmpty() ? "10" : call.str("rows"));
        JSONArray goods = store.seed.optJSONArray("mall_goods");
        JSONArray found = new JSONArray();
        for (int i = 0; goods != null && i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            if (g.optString("good_name").contains(call.str("keyword"))
                    && (call.str("parentid").isEmpty() || g.optString("parentid").equals(call.str("parentid")))) {
                found.put(g);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * rows; i < found.length() && i < page * rows; i++) {
            list.put(row(store, sellerId, found.getJSONObject(i)));
        }
        return list;
    }

    /** {seller_id, is_choose}: the classes of the mall goods (seed goods_categories, {id, name}), the main business ("0", all goods) first. */
    static Object categories(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray categories = store.seed.optJSONArray("goods_categories");
        return categories == null ? new JSONArray() : categories;
    }

    /**
     * {seller_id, offset (the page, from 1), rows, sort, parentid, comid, profits, minprice,
     * maxprice}: a page of the class's mall goods (class "0": all), within the price range and of
     * at least the profit given, in the order sort asks for (0 the mall's, 1/2 sales, 3/4 price,
     * 5/6 profit, each high to low then low to high), in the rows the search gives.
     */
    static Object classGoods(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        int page = Math.max(1, Integer.parseInt(call.str("offset").isEmpty() ? "1" : call.str("offset")));
        int rows = Integer.parseInt(call.str("rows").isEmpty() ? "10" : call.str("rows"));
        String parent = call.str("parentid");
        JSONArray comid = call.json.optJSONArray("comid");
        JSONArray goods = store.seed.optJSONArray("mall_goods");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; goods != null && i < goods.length(); i++) {
            JSONObject row = row(store, sellerId, goods.getJSONObject(i));
            String classId = goods.getJSONObject(i).optString("cat_id");
            boolean inClasses = comid == null || comid.length() == 0 || comid.toString().matches(".*\\b" + classId + "\\b.*");
            double price = row.optDouble("sell_price");
            if ((parent.isEmpty() || parent.equals("0") || parent.equals(classId)) && inClasses
                    && (call.str("minprice").isEmpty() || price >= Double.parseDouble(call.str("minprice")))
                    && (call.str("maxprice").isEmpty() || price <= Double.parseDouble(call.str("maxprice")))
                    && (call.str("profits").isEmpty() || row.optDouble("avg_profits") >= Double.parseDouble(call.str("profits")))) {
                found.add(row);
            }
        }
        int sort = call.str("sort").isEmpty() ? 0 : Integer.parseInt(call.str("sort"));
        if (sort > 0) {
            String key = sort <= 2 ? "sell_num" : sort <= 4 ? "sell_price" : "avg_profits";
            Comparator<JSONObject> order = Comparator.comparingDouble(row -> row.optDouble(key));
            found.sort(sort % 2 == 1 ? order.reversed() : order);
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * rows; i < found.size() && i < page * rows; i++) {
            list.put(found.get(i));
        }
        return list;
    }

    /** {keywords, seller_id, CurPage (from 1), PageSize, vid}: GoodsResponse.Data, a page of a vendor's goods whose name holds the keywords. */
    static Object vendorGoods(Call call, Store store) throws Exception {
        int page = Math.max(1, Integer.parseInt(call.str("CurPage").isEmpty() ? "1" : call.str("CurPage")));
        int size = Integer.parseInt(call.str("PageSize").isEmpty() ? "10" : call.str("PageSize"));
        JSONArray goods = store.seed.optJSONArray("mall_goods");
        JSONArray found = new JSONArray();
        for (int i = 0; goods != null && i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            if ((call.str("vid").isEmpty() || call.str("vid").equals("0") || g.optString("vendor_id").equals(call.str("vid")))
                    && g.optString("good_name").contains(call.str("keywords"))) {
                found.put(g);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < found.length() && i < page * size; i++) {
            list.put(found.get(i));
        }
        return list;
    }

    /** {good_id, seller_id}: the specs of the goods with their prices, suggested range and stock (good_store). */
    static Object specs(Call call, Store store) throws Exception {
        JSONArray specs = specsOf(store, goods(store, call.need("good_id", "商品不存在")));
        JSONArray list = new JSONArray();
        for (int i = 0; i < specs.length(); i++) {
            JSONObject s = specs.getJSONObject(i);
            list.put(new JSONObject().put("product_id", s.optString("id")).put("product_no", s.optString("products_no"))
                    .put("spec", specText(s)).put("sell_price", s.optString("sell_price")).put("cost_price", s.optString("cost_price"))
                    .put("good_store", s.optString("store_nums")).put("market_price", s.optString("market_price"))
                    .put("ztag_price_min", s.optString("ztag_price_min")).put("ztag_price_max", s.optString("ztag_price_max")));
        }
        return list;
    }

    /**
     * {goods_id, seller_id, com_id, products: [{products_id, products_no, price}]}: the goods on
     * the seller's shelf at these prices, each within its spec's suggested range; the shelf entry's
     * id.
     */
    static Object putOnShelf(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject goods = goods(store, call.need("goods_id", "商品不存在"));
        if (shelved(store, sellerId, goods.optString("good_id")) != null) {
            throw new Refusal("该商品已上架");
        }
        JSONArray products = call.json.optJSONArray("products");
        if (products == null || products.length() == 0) {
            throw new Refusal("请设置商品售价");
        }
        JSONArray specs = specsOf(store, goods);
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            JSONObject spec = null;
            for (int j = 0; j < specs.length(); j++) {
                if (specs.getJSONObject(j).optString("id").equals(product.optString("products_id"))) {
                    spec = specs.getJSONObject(j);
                }
            }
            if (spec == null) {
                throw new Refusal("商品规格不存在");
            }
            double price = product.optDouble("price", -1);
            if (price < spec.optDouble("ztag_price_min") || price > spec.optDouble("ztag_price_max")) {
                throw new Refusal("售价须在建议零售价范围内");
            }
        }
        long id = store.nextId("seller_goods");
        store.list("seller_goods").put(new JSONObject().put("id", id).put("seller_id", sellerId)
                .put("goods_id", goods.optString("good_id")).put("com_id", call.str("com_id")).put("products", products));
        return String.valueOf(id);
    }

    /** {seller_id}: the seller's pricing of the goods put on the shelf (a set one in "seller_pricing", else the default: the suggested retail price). */
    static Object pricing(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject set = store.find("seller_pricing", "seller_id", sellerId);
        return new JSONArray().put(set != null ? set : new JSONObject().put("is_default", "1").put("profit_type", "1")
                .put("profit_value", "0").put("pricing_strategy", "1"));
    }

    /** {goods_id (the shelf entry's id, or the goods'), seller_id}: the price the goods is shared at, the shop's lowest on the shelf else the mall's. */
    static Object sharePrice(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String id = call.need("goods_id", "商品不存在");
        JSONObject entry = store.find("seller_goods", "id", id);
        if (entry == null || !entry.optString("seller_id").equals(sellerId)) {
            entry = shelved(store, sellerId, id);
        }
        if (entry == null) {
            return goods(store, id).optDouble("sell_price");
        }
        double lowest = Double.MAX_VALUE;
        JSONArray products = entry.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            lowest = Math.min(lowest, products.getJSONObject(i).optDouble("price"));
        }
        return lowest;
    }

    /**
     * {orderNo, seller_id[, ali_tradeNo]}: the Alipay transfer of the seller's unpaid order (kept
     * "orders"): its amount, the platform's account and its steps; with a trade number (set) the
     * number the seller read off his Alipay is kept, and the platform checks it within the hours
     * given.
     */
    static Object transfer(Call call, Store store, boolean set) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject order = store.find("orders", "order_no", call.need("orderNo", "订单不存在"));
        if (order == null || !order.optString("seller_id").equals(sellerId)) {
            throw new Refusal("订单不存在");
        }
        if (order.optInt("pay_status") == 1) {
            throw new Refusal("订单已支付");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (set) {
            order.put("ali_trade_no", call.need("ali_tradeNo", "请输入支付宝转账订单号")).put("ali_apply_time", now);
        }
        JSONObject account = store.seed.optJSONObject("alitransfer");
        return new JSONObject().put("transfer_amount", order.optDouble("order_amount")).put("goodDesc", order.optString("good_desc"))
                .put("order_time", order.optString("create_time")).put("ali_seller_email", account.optString("account"))
                .put("desc_url", account.optString("desc_url")).put("handle_hours", account.optString("handle_hours"))
                .put("aliTrade", order.optString("ali_trade_no")).put("apply_time", order.optString("ali_apply_time"))
                .put("operaters", new JSONArray().put(new JSONObject().put("name", "确认订单").put("datetime", order.optString("create_time")))
                        .put(new JSONObject().put("name", "支付宝转账").put("datetime", order.optString("ali_apply_time")))
                        .put(new JSONObject().put("name", "完成").put("datetime", order.optString("paid_time"))));
    }
}
