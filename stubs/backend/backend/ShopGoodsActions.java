// The backend stand-in (stubs/backend, see BackendServer): the goods on the seller's shelf.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * The seller manages the goods of the shop's shelf (kept "seller_goods", put there by
 * PickShoppingActions.putOnShelf): lists them by state (0 on sale, 2 taken off the shelf), takes
 * one off or puts it back, deletes it (state 1), or sets its specs' prices (state empty), each
 * within the spec's suggested range. The seller's pricing strategy (how the shop's prices follow
 * the mall's) is kept in "seller_pricing", which PickShoppingActions.pricing reads.
 */
final class ShopGoodsActions {

    private ShopGoodsActions() {
    }

    static void register(Actions actions) {
        actions.action("goodAction", "getgood_seller", ShopGoodsActions::list);
        actions.action("goodAction", "setgood_pricestate", ShopGoodsActions::setPriceOrState);
        actions.action("goodAction", "set_seller", ShopGoodsActions::setPricingStrategy);
        actions.action("goodAction", "goods_sort", ShopGoodsActions::sort);
        actions.action("goodAction", "get_share_info", ShopGoodsActions::share);
    }

    private static int number(String text, int otherwise) {
        return text.isEmpty() ? otherwise : Integer.parseInt(text);
    }

    /**
     * {seller_id, state, keyword, dataFrom (the page, from 1), dataLength}: the seller's goods in
     * this state whose name holds the keyword, with the shop's lowest price and its profit.
     */
    static Object list(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String state = call.str("state").isEmpty() ? "0" : call.str("state");
        int page = Math.max(1, number(call.str("dataFrom"), 1));
        int rows = number(call.str("dataLength"), 10);
        JSONArray shelf = store.list("seller_goods");
        JSONArray found = new JSONArray();
        for (int i = 0; i < shelf.length(); i++) {
            JSONObject entry = shelf.getJSONObject(i);
            if (entry.optString("seller_id").equals(sellerId) && entry.optString("state", "0").equals(state)) {
                JSONObject goods = PickShoppingActions.goods(store, entry.optString("goods_id"));
                if (goods.optString("good_name").contains(call.str("keyword"))) {
                    found.put(row(store, entry, goods));
                }
            }
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * rows; i < found.length() && i < page * rows; i++) {
            list.put(found.get(i));
        }
        return list;
    }

    /** A shelf entry as the shop's goods lists read it: the goods' id, its lowest price on the shelf and the profit at that price. */
    private static JSONObject row(Store store, JSONObject entry, JSONObject goods) throws Exception {
        JSONArray specs = GoodsActions.productsOf(store, goods);
        JSONArray prices = entry.getJSONArray("products");
        BigDecimal lowest = null;
        BigDecimal profit = BigDecimal.ZERO;
        int stock = 0;
        for (int i = 0; i < specs.length(); i++) {
            JSONObject spec = specs.getJSONObject(i);
            stock += spec.optInt("store_nums");
            for (int j = 0; j < prices.length(); j++) {
                JSONObject price = prices.getJSONObject(j);
                if (price.optString("products_id").equals(spec.optString("id"))) {
                    BigDecimal value = new BigDecimal(price.optString("price"));
                    if (lowest == null || value.compareTo(lowest) < 0) {
                        lowest = value;
                        profit = value.subtract(new BigDecimal(spec.optString("cost_price")));
                    }
                }
            }
        }
        int sellers = 0;
        JSONArray shelf = store.list("seller_goods");
        for (int i = 0; i < shelf.length(); i++) {
            sellers += shelf.getJSONObject(i).optString("goods_id").equals(goods.optString("good_id")) ? 1 : 0;
        }
        String price = lowest == null ? goods.optString("sell_price") : lowest.toPlainString();
        return new JSONObject().put("id", goods.optString("good_id")).put("img", goods.optString("img_url"))
                .put("name", goods.optString("good_name")).put("market_price", goods.optString("market_price"))
                .put("sell_price", price).put("min_sell", price).put("profit", profit.toPlainString())
                .put("min_profit", profit.toPlainString()).put("store_nums", String.valueOf(stock))
                .put("sku", String.valueOf(specs.length())).put("sellnum", String.valueOf(sellers))
                .put("commend_id", entry.optString("com_id")).put("price_type", "1").put("zis_special_price", "0")
                .put("is_virtual", "0");
    }

    /**
     * {goods_id, seller_id, state, com_id, products: [{products_id, products_no, price}]}: state
     * 0 puts the seller's goods back on sale, 2 takes it off the shelf, 1 deletes it; an empty
     * state sets the prices of the specs sent, each within its suggested range.
     */
    static Object setPriceOrState(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject entry = PickShoppingActions.shelved(store, sellerId, call.need("goods_id", "商品不存在"));
        if (entry == null) {
            throw new Refusal("商品不存在");
        }
        String state = call.str("state");
        if (state.equals("1")) {
            JSONArray shelf = store.list("seller_goods");
            for (int i = 0; i < shelf.length(); i++) {
                if (shelf.getJSONObject(i) == entry) {
                    shelf.remove(i);
                }
            }
        } else if (state.equals("0") || state.equals("2")) {
            entry.put("state", state);
        } else if (state.isEmpty()) {
            JSONArray products = call.json.optJSONArray("products");
            if (products == null || products.length() == 0) {
                throw new Refusal("请设置商品售价");
            }
            JSONArray specs = GoodsActions.productsOf(store, PickShoppingActions.goods(store, entry.optString("goods_id")));
            JSONArray kept = entry.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                JSONObject spec = null;
                for (int j = 0; j < specs.length(); j++) {
                    spec = specs.getJSONObject(j).optString("id").equals(product.optString("products_id")) ? specs.getJSONObject(j) : spec;
                }
                double price = product.optDouble("price", -1);
                if (spec == null) {
                    throw new Refusal("商品规格不存在");
                }
                if (price < spec.optDouble("ztag_price_min") || price > spec.optDouble("ztag_price_max")) {
                    throw new Refusal("售价须在建议零售价范围内");
                }
                for (int j = 0; j < kept.length(); j++) {
                    if (kept.getJSONObject(j).optString("products_id").equals(product.optString("products_id"))) {
                        kept.remove(j);
                    }
                }
                kept.put(new JSONObject().put("products_id", product.optString("products_id"))
                        .put("products_no", product.optString("products_no")).put("price", price));
            }
        } else {
            throw new Refusal("数据错误");
        }
        return "";
    }

    /**
     * The seller's goods sent (none sent: all on sale, the list's select-all) taken off the shelf
     * (state 2), deleted (1) or recommended (99: commend_id 4, the lists' recommend badge).
     */
    static Object batch(Store store, String sellerId, JSONArray goods, String state) throws Exception {
        java.util.List<String> sent = new java.util.ArrayList<>();
        for (int i = 0; goods != null && i < goods.length(); i++) {
            sent.add(goods.optString(i));
        }
        JSONArray shelf = store.list("seller_goods");
        for (int i = shelf.length() - 1; i >= 0; i--) {
            JSONObject entry = shelf.getJSONObject(i);
            if (entry.optString("seller_id").equals(sellerId) && (sent.isEmpty() ? entry.optString("state", "0").equals("0")
                    : sent.contains(entry.optString("goods_id")))) {
                if (state.equals("1")) {
                    shelf.remove(i);
                } else if (state.equals("99")) {
                    entry.put("com_id", "4");
                } else {
                    entry.put("state", state);
                }
            }
        }
        return "";
    }

    /** {seller_id, pricing_strategy}: 0 the suggested price, 1 the profit kept, 2 the price kept. */
    static Object setPricingStrategy(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String strategy = call.need("pricing_strategy", "请选择价格策略");
        if (!strategy.matches("[012]")) {
            throw new Refusal("数据错误");
        }
        JSONObject pricing = store.find("seller_pricing", "seller_id", sellerId);
        if (pricing == null) {
            pricing = new JSONObject().put("seller_id", sellerId).put("profit_type", "1").put("profit_value", "0");
            store.list("seller_pricing").put(pricing);
        }
        pricing.put("is_default", "0").put("pricing_strategy", strategy);
        return "";
    }

    /** {seller_id, goods: [goods id, ...]}: the seller's goods stand on the shelf in this order, the ones not sent after them. */
    static Object sort(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray goods = call.json.optJSONArray("goods");
        if (goods == null || goods.length() == 0) {
            throw new Refusal("数据错误");
        }
        JSONArray shelf = store.list("seller_goods");
        java.util.List<JSONObject> sorted = new java.util.ArrayList<>();
        for (int i = 0; i < goods.length(); i++) {
            JSONObject entry = PickShoppingActions.shelved(store, sellerId, goods.optString(i));
            if (entry != null && !sorted.contains(entry)) {
                sorted.add(entry);
            }
        }
        // the seller's entries keep their places among the other sellers', taken in the new order
        int next = 0;
        for (int i = 0; i < shelf.length(); i++) {
            if (sorted.contains(shelf.getJSONObject(i))) {
                shelf.put(i, sorted.get(next++));
            }
        }
        return "";
    }

    /** {goods_id, seller_id}: ShareGoodsResponse.Data, the goods' page in the seller's shop, its name and the shop's price. */
    static Object share(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String goodsId = call.need("goods_id", "商品不存在");
        JSONObject goods = PickShoppingActions.goods(store, goodsId);
        JSONObject entry = PickShoppingActions.shelved(store, sellerId, goodsId);
        String price = entry == null ? goods.optString("sell_price") : row(store, entry, goods).optString("min_sell");
        return new JSONObject().put("url", store.seed.getJSONObject("shop_urls").optString("producturl")
                        + "?goods_id=" + goodsId + "&seller_id=" + sellerId)
                .put("title", goods.optString("good_name")).put("price", price);
    }
}
