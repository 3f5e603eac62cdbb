// The backend stand-in (stubs/backend, see BackendServer): the product evaluations of a shop.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A shop's (shopkeeperid) evaluations of the mall's goods, one product (spec) each, are kept in
 * "evaluations" {id, shopkeeperid, seller_id, nick_name, zlogo_url, goods_id, products_id,
 * content, state (0 waiting for review, 1 passed, 2 not passed), reason, sys_time}. The seller
 * writes his own; the customers' come from outside the app (put in by the tests). The shop's
 * seller reviews the others' that wait; a goods counts the passed ones.
 */
final class EvaluationActions {

    private EvaluationActions() {
    }

    static void register(Actions actions) {
        actions.action("EvaluateAction", "get_list", EvaluationActions::list);
        actions.action("EvaluateAction", "get_reviews", EvaluationActions::reviews);
        actions.action("EvaluateAction", "get_count", EvaluationActions::count);
        actions.action("EvaluateAction", "get_products", EvaluationActions::products);
        actions.action("EvaluateAction", "get_detail", EvaluationActions::detail);
        actions.action("EvaluateAction", "submit", EvaluationActions::submit);
        actions.action("EvaluateAction", "review", EvaluationActions::review);
    }

    private static JSONArray page(JSONArray all, Call call) throws Exception {
        int size = Math.max(1, call.json.optInt("pagesize", 10));
        int from = (Math.max(1, call.json.optInt("pageindex", 1)) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(all.length(), from + size); i++) {
            page.put(all.get(i));
        }
        return page;
    }

    private static String shop(Call call) throws Refusal {
        return call.need("shopkeeperid", "请选择门店");
    }

    /** The spec of a product as the lists show it ("黑色"), from its spec_array. */
    private static String spec(JSONObject product) throws Exception {
        JSONArray values = new JSONArray(product.optString("spec_array", "[]"));
        StringBuilder spec = new StringBuilder();
        for (int i = 0; i < values.length(); i++) {
            spec.append(i == 0 ? "" : " ").append(values.getJSONObject(i).optString("value"));
        }
        return spec.toString();
    }

    /** The kept evaluations of the shop that pass the filter, newest first. */
    private static JSONArray of(Store store, String shop, java.util.function.Predicate<JSONObject> filter) throws Exception {
        JSONArray kept = store.list("evaluations");
        JSONArray found = new JSONArray();
        for (int i = kept.length() - 1; i >= 0; i--) {
            JSONObject evaluation = kept.getJSONObject(i);
            if (evaluation.optString("shopkeeperid").equals(shop) && filter.test(evaluation)) {
                found.put(evaluation);
            }
        }
        return found;
    }

    /**
     * {shopkeeperid, seller_id, type, pageindex, pagesize}: type "0" every mall goods (the sort)
     * with its passed evaluations (allcount) and the seller's (zcount); "1" a page of the
     * seller's own evaluations (ResProductEvaluation).
     */
    static Object list(Call call, Store store) throws Exception {
        String shop = shop(call);
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray rows = new JSONArray();
        if (call.str("type").equals("1")) {
            JSONArray mine = of(store, shop, e -> e.optString("seller_id").equals(sellerId));
            for (int i = 0; i < mine.length(); i++) {
                JSONObject evaluation = mine.getJSONObject(i);
                JSONObject goods = PickShoppingActions.goods(store, evaluation.optString("goods_id"));
                JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", evaluation.optString("products_id"));
                rows.put(new JSONObject().put("rid", evaluation.optString("id")).put("img_url", goods.optString("img_url"))
                        .put("goodssname", goods.optString("good_name") + " " + spec(product)).put("sortname", goods.optString("good_name"))
                        .put("sys_time", evaluation.optString("sys_time")).put("sortid", goods.optString("good_id"))
                        .put("goodsid", evaluation.optString("products_id")).put("zcount", "1"));
            }
            return page(rows, call);
        }
        JSONArray goods = store.seed.optJSONArray("mall_goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            String goodsId = g.optString("good_id");
            JSONArray products = GoodsActions.productsOf(store, g);
            rows.put(new JSONObject().put("rid", goodsId).put("img_url", g.optString("img_url"))
                    .put("sortname", g.optString("good_name")).put("goodssname", g.optString("good_name"))
                    .put("allcount", String.valueOf(of(store, shop, e -> e.optString("goods_id").equals(goodsId) && e.optString("state").equals("1")).length()))
                    .put("zcount", String.valueOf(of(store, shop, e -> e.optString("goods_id").equals(goodsId) && e.optString("seller_id").equals(sellerId)).length()))
                    .put("sortid", goodsId).put("goodsid", products.length() == 0 ? "" : products.getJSONObject(0).optString("id")));
        }
        return rows;
    }

    /** An evaluation as the review list and screen read it (ResEvaluationReview), the name URL-encoded. */
    private static JSONObject review(Store store, JSONObject evaluation) throws Exception {
        JSONObject goods = PickShoppingActions.goods(store, evaluation.optString("goods_id"));
        JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", evaluation.optString("products_id"));
        return new JSONObject().put("ID", evaluation.optString("id")).put("goodsimg", goods.optString("img_url"))
                .put("nick_name", URLEncoder.encode(evaluation.optString("nick_name"), StandardCharsets.UTF_8.name()))
                .put("zlogo_url", evaluation.optString("zlogo_url")).put("sys_time", evaluation.optString("sys_time"))
                .put("goodssname", goods.optString("good_name")).put("goods_array", spec(product))
                .put("goodsid", evaluation.optString("products_id")).put("content", evaluation.optString("content"))
                .put("state", evaluation.optString("state"));
    }

    /** {shopkeeperid, seller_id, pageindex, pagesize}: {list, count} of the others' evaluations waiting for review. */
    static Object reviews(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray waiting = of(store, shop(call), e -> e.optString("state").equals("0") && !e.optString("seller_id").equals(sellerId));
        JSONArray list = new JSONArray();
        JSONArray page = page(waiting, call);
        for (int i = 0; i < page.length(); i++) {
            list.put(review(store, page.getJSONObject(i)));
        }
        return new JSONObject().put("list", list).put("count", String.valueOf(waiting.length()));
    }

    /** {shopkeeperid, seller_id}: how many evaluations the seller wrote for the shop. */
    static Object count(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        return String.valueOf(of(store, shop(call), e -> e.optString("seller_id").equals(sellerId)).length());
    }

    /**
     * {shopkeeperid, sortid}: ProductsAndSpecRes.Data, the goods' products (spec: the value ids
     * joined by "|", price, stock) and its spec kinds with their values (a value's id
     * "kind:value").
     */
    static Object products(Call call, Store store) throws Exception {
        JSONArray products = GoodsActions.productsOf(store, PickShoppingActions.goods(store, call.need("sortid", "商品不存在")));
        JSONArray product = new JSONArray();
        java.util.Map<String, JSONArray> kinds = new java.util.LinkedHashMap<>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            JSONArray values = new JSONArray(p.optString("spec_array", "[]"));
            StringBuilder spec = new StringBuilder();
            for (int j = 0; j < values.length(); j++) {
                String kind = values.getJSONObject(j).optString("name");
                String id = kind + ":" + values.getJSONObject(j).optString("value");
                spec.append(j == 0 ? "" : "|").append(id);
                JSONArray detail = kinds.computeIfAbsent(kind, k -> new JSONArray());
                if (!detail.toString().contains("\"" + id + "\"")) {
                    detail.put(new JSONObject().put("valueid", id).put("valuename", values.getJSONObject(j).optString("value")));
                }
            }
            product.put(new JSONObject().put("product_id", p.optString("id")).put("spec", spec.toString())
                    .put("price", p.optString("sell_price")).put("freight", "0").put("stock", p.optString("store_nums")));
        }
        JSONArray spec = new JSONArray();
        for (java.util.Map.Entry<String, JSONArray> kind : kinds.entrySet()) {
            spec.put(new JSONObject().put("kindid", kind.getKey()).put("kindname", kind.getKey()).put("detail", kind.getValue()));
        }
        return new JSONObject().put("product", product).put("spec", spec);
    }

    private static JSONObject evaluation(Call call, Store store) throws Exception {
        JSONObject evaluation = store.find("evaluations", "id", call.need("id", "评价不存在"));
        if (evaluation == null || !evaluation.optString("shopkeeperid").equals(shop(call))) {
            throw new Refusal("评价不存在");
        }
        return evaluation;
    }

    /** {shopkeeperid, id}: one evaluation of the shop. */
    static Object detail(Call call, Store store) throws Exception {
        return review(store, evaluation(call, store));
    }

    /** {shopkeeperid, seller_id, sortid, productid, content}: the seller's evaluation of a product of the goods, waiting for review. */
    static Object submit(Call call, Store store) throws Exception {
        String shop = shop(call);
        JSONObject seller = store.seller(call.str("seller_id"));
        String content = call.str("content").trim();
        if (content.isEmpty()) {
            throw new Refusal("请填写评价内容");
        }
        JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", call.need("productid", "商品不存在"));
        if (product == null || !product.optString("goods_id").equals(call.str("sortid"))) {
            throw new Refusal("商品不存在");
        }
        store.list("evaluations").put(new JSONObject().put("id", String.valueOf(store.nextId("evaluation"))).put("shopkeeperid", shop)
                .put("seller_id", seller.optString("seller_id")).put("nick_name", seller.optString("nick_name", seller.optString("mobile")))
                .put("zlogo_url", "").put("goods_id", call.str("sortid")).put("products_id", product.optString("id"))
                .put("content", content).put("state", "0").put("sys_time", CoUserActions.now()));
        return "";
    }

    /** {shopkeeperid, seller_id, id, state (1 passed, 2 not passed), reason}: another's evaluation waiting, reviewed. */
    static Object review(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject evaluation = evaluation(call, store);
        if (!evaluation.optString("state").equals("0")) {
            throw new Refusal("该评价已审核");
        }
        if (evaluation.optString("seller_id").equals(sellerId)) {
            throw new Refusal("不能审核自己的评价");
        }
        String state = call.str("state");
        if (!state.matches("[12]")) {
            throw new Refusal("数据错误");
        }
        if (state.equals("2") && call.str("reason").trim().isEmpty()) {
            throw new Refusal("请填写不通过原因说明");
        }
        evaluation.put("state", state).put("reason", call.str("reason").trim());
        return "";
    }
}
