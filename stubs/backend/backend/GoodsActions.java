// The backend stand-in (stubs/backend, see BackendServer): the mall's goods as the seller sees them.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The mall goods (seed mall_goods, each of a vendor of seed vendors) with their products, one a
 * spec (seed mall_products), found by keyword, vendor, goods or screen (seed goods_screens) and
 * sorted (goodAction on GoodsService.asmx); a goods' page with the seller's addresses to send to,
 * and its products. Sales are what the kept purchase orders ("orders") not cancelled hold of a goods.
 */
final class GoodsActions {

    private GoodsActions() {
    }

    static void register(Actions actions) {
        actions.action("goodAction", "get_screen_list", GoodsActions::screens);
        actions.action("goodAction", "get_goods_list_all", GoodsActions::list);
        actions.action("goodAction", "get_OverseasGoods", GoodsActions::catalogGoods);
        actions.action("goodAction", "get_goods_info", GoodsActions::info);
        actions.action("goodAction", "get_goodseller_info", GoodsActions::products);
        actions.action("goodAction", "get_quota_num", GoodsActions::quota);
        actions.action("orderAction", "getcart_info", GoodsActions::cart);
        actions.action("CouponsAction", "get_goods_couponcenter", GoodsActions::coupons);
        actions.action("CouponsAction", "set_couponcenter_coupon", GoodsActions::getCoupon);
    }

    static JSONArray seed(Store store, String name) {
        JSONArray list = store.seed.optJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    static JSONObject seedFind(Store store, String name, String field, String value) throws Exception {
        JSONArray list = seed(store, name);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).optString(field).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject goods(Store store, String goodsId) throws Exception {
        JSONObject goods = seedFind(store, "mall_goods", "good_id", goodsId);
        if (goods == null) {
            throw new Refusal("商品不存在");
        }
        return goods;
    }

    /** How many of the goods the kept purchase orders not cancelled (status 3) hold. */
    static int sales(Store store, String goodsId) throws Exception {
        int sold = 0;
        JSONArray orders = store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONArray goods = orders.getJSONObject(i).optInt("status") == 3 ? null : orders.getJSONObject(i).optJSONArray("goods");
            for (int j = 0; goods != null && j < goods.length(); j++) {
                if (goods.getJSONObject(j).optString("goods_id").equals(goodsId)) {
                    sold += goods.getJSONObject(j).optInt("goods_nums");
                }
            }
        }
        return sold;
    }

    /** {user_id} (the goods list) or {seller_id} (the theme street): FilterResponse.Data, the screens a goods list is narrowed by. */
    static Object screens(Call call, Store store) throws Exception {
        store.seller(call.str("user_id", "seller_id"));
        JSONArray screens = new JSONArray();
        JSONArray seed = seed(store, "goods_screens");
        for (int i = 0; i < seed.length(); i++) {
            screens.put(new JSONObject().put("Id", seed.getJSONObject(i).optString("Id")).put("name", seed.getJSONObject(i).optString("name")));
        }
        return screens;
    }

    static boolean inScreens(Store store, String screenIds, String goodsId) throws Exception {
        for (String id : screenIds.split(",")) {
            JSONObject screen = seedFind(store, "goods_screens", "Id", id.trim());
            JSONArray goods = screen == null ? null : screen.optJSONArray("goods");
            for (int i = 0; goods != null && i < goods.length(); i++) {
                if (goods.optString(i).equals(goodsId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * {seller_id, keyword | vendor_id | brand_id | goods_id, screen_id, min_price, max_price, sort,
     * offset, rows}: GoodsResponse.Data, a page of the goods; sort 1 by sales, 3 dearest first,
     * 4 cheapest first, 7 new first, 8 special prices first, else as the mall lists them.
     */
    static Object list(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = seed(store, "mall_goods");
        for (int i = 0; i < all.length(); i++) {
            JSONObject g = all.getJSONObject(i);
            double price = g.optDouble("sell_price");
            if ((!call.str("keyword").isEmpty() && !g.optString("good_name").contains(call.str("keyword")))
                    || (!call.str("vendor_id").isEmpty() && !g.optString("vendor_id").equals(call.str("vendor_id")))
                    || (!call.str("brand_id").isEmpty() && !g.optString("good_store").equals(call.str("brand_id")))
                    || (!call.str("goods_id").isEmpty() && !g.optString("good_id").equals(call.str("goods_id")))
                    || (!call.str("screen_id").isEmpty() && !inScreens(store, call.str("screen_id"), g.optString("good_id")))
                    || (!call.str("min_price").isEmpty() && price < Double.parseDouble(call.str("min_price")))
                    || (!call.str("max_price").isEmpty() && price > Double.parseDouble(call.str("max_price")))) {
                continue;
            }
            found.add(new JSONObject(g.toString()).put("sales", sales(store, g.optString("good_id"))));
        }
        Comparator<JSONObject> order = null;
        switch (call.str("sort")) {
            case "1": order = Comparator.comparingInt((JSONObject g) -> g.optInt("sales")).reversed(); break;
            case "3": order = Comparator.comparingDouble((JSONObject g) -> g.optDouble("sell_price")).reversed(); break;
            case "4": order = Comparator.comparingDouble(g -> g.optDouble("sell_price")); break;
            case "7": order = Comparator.comparingInt((JSONObject g) -> g.optInt("is_new")).reversed(); break;
            case "8": order = Comparator.comparingInt((JSONObject g) -> g.optInt("zis_special_price")).reversed(); break;
            default: break;
        }
        if (order != null) {
            found.sort(order);
        }
        int rows = call.str("rows").isEmpty() ? 10 : Integer.parseInt(call.str("rows"));
        int offset = call.str("offset").isEmpty() ? 1 : Integer.parseInt(call.str("offset"));
        JSONArray page = new JSONArray();
        for (int i = (offset - 1) * rows; i < found.size() && i < offset * rows; i++) {
            page.put(found.get(i));
        }
        return page;
    }

    /**
     * {seller_id, parentid, keyword, offset, rows}: GlobalResponse.Data, a page (offset counts pages from 1)
     * of the overseas mall goods (is_SeaAmoy) of this catalog (seed mall_goods' parentid; all of
     * them when none is sent) whose name holds the keyword as GlobalEnty, with their sales
     * and stock, not limited, not virtual and at no special price unless the goods say so.
     */
    static Object catalogGoods(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONArray found = new JSONArray();
        JSONArray all = seed(store, "mall_goods");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optInt("is_SeaAmoy") == 1 && all.getJSONObject(i).optString("good_name").contains(call.str("keyword"))
                    && (call.str("parentid").isEmpty() || all.getJSONObject(i).optString("parentid").equals(call.str("parentid")))) {
                JSONObject goods = all.getJSONObject(i);
                found.put(new JSONObject(goods.toString()).put("sell_num", sales(store, goods.optString("good_id")))
                        .put("sku_nums", goods.optString("store_nums")).put("is_xg", goods.optString("is_xg", "0"))
                        .put("is_virtual", goods.optString("is_virtual", "0"))
                        .put("zis_special_price", goods.optString("zis_special_price", "0")));
            }
        }
        int rows = call.str("rows").isEmpty() ? 10 : Integer.parseInt(call.str("rows"));
        int offset = call.str("offset").isEmpty() ? 1 : Integer.parseInt(call.str("offset"));
        JSONArray page = new JSONArray();
        for (int i = (offset - 1) * rows; i < found.length() && i < offset * rows; i++) {
            page.put(found.get(i));
        }
        return page;
    }

    /** The goods' products (seed mall_products) as ProductEntity: the spec, prices (a groupon offer's too) and stock, with the vendor's name and postage. */
    static JSONArray productsOf(Store store, JSONObject goods) throws Exception {
        JSONObject vendor = seedFind(store, "vendors", "vendor_id", goods.optString("vendor_id"));
        JSONArray products = new JSONArray();
        JSONArray all = seed(store, "mall_products");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.optString("goods_id").equals(goods.optString("good_id"))) {
                JSONObject product = new JSONObject(p.toString()).put("vendor_id", goods.optLong("vendor_id"))
                        .put("sales_service", p.optString("sales_service")).put("prompt", p.optString("prompt"))
                        .put("rate_price", Math.round(p.optDouble("cost_price") * goods.optDouble("rate", 0)) / 100.0)
                        .put("virtual_amount", p.optDouble("virtual_amount", 0));
                JSONObject offer = seedFind(store, "groupon_goods", "products_id", p.optString("id"));
                if (offer != null) {
                    product.put("groupon_price", offer.optString("groupon_price"));
                }
                if (vendor != null) {
                    product.put("vendor_name", vendor.optString("vendor_name")).put("vendor_logo", vendor.optString("vendor_logo"))
                            .put("postage_desc", vendor.optString("postage_desc")).put("free_amount", vendor.optString("free_amount"))
                            .put("postage_amount", vendor.optString("freight"));
                }
                products.put(product);
            }
        }
        return products;
    }

    /** {seller_id, goods_id}: GoodsInfoResponse.Data, the goods' page and the seller's addresses to send it to. */
    static Object info(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject goods = goods(store, call.str("goods_id"));
        JSONArray products = productsOf(store, goods);
        // the product shown first: a groupon offer's (only it has a groupon price), else the cheapest
        long cheapest = 0;
        double least = Double.MAX_VALUE;
        boolean offered = false;
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (!offered && (p.has("groupon_price") || p.optDouble("cost_price") < least)) {
                least = p.optDouble("cost_price");
                cheapest = p.optLong("id");
                offered = p.has("groupon_price");
            }
        }
        JSONObject product = new JSONObject().put("pName", goods.optString("good_name")).put("caption", goods.optString("caption"))
                .put("pImage", new JSONArray().put(goods.optString("img_url"))).put("minPrice_product", cheapest)
                .put("zis_special_price", goods.optInt("zis_special_price")).put("is_SeaAmoy", goods.optInt("is_SeaAmoy"))
                .put("rate", goods.optDouble("rate", 0)).put("rate_remarks", goods.optString("rate_remarks"))
                .put("lease_phone", goods.opt("lease_phone"))
                .put("send_address", new JSONObject().put("is_show", 1).put("address", AddressActions.addresses(store, sellerId)));
        return new JSONObject().put("product", product);
    }

    /** Where the goods detail asks its picture-and-text part (a GET, not an action). */
    static final String DETAIL_PATH = "/json/product_demo.json";

    /** GET DETAIL_PATH?id={good_id}&sellerId=: {product: {introImage, pIntro}}, the goods' pictures and intro (none: no product). */
    static String detail(String query, Store store) throws Exception {
        String id = query == null ? "" : query.replaceFirst("^(?:.*&)?id=([^&]*).*$", "$1");
        JSONObject goods = seedFind(store, "mall_goods", "good_id", id);
        return new JSONObject().put("product", goods == null ? JSONObject.NULL : new JSONObject()
                .put("introImage", new JSONArray().put(goods.optString("img_url"))).put("pIntro", goods.optString("intro"))).toString();
    }

    /**
     * {seller_id, goodid}: SpecInfoEntity, the goods' products to choose a spec from, and what to
     * show: each spec's name with the values its products have.
     */
    static Object products(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        JSONObject goods = goods(store, call.str("goodid"));
        JSONArray products = productsOf(store, goods);
        List<String> names = new ArrayList<>();
        List<JSONArray> values = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            JSONArray specs = new JSONArray(products.getJSONObject(i).optString("spec_array", "[]"));
            for (int j = 0; j < specs.length(); j++) {
                String name = specs.getJSONObject(j).optString("name");
                String value = specs.getJSONObject(j).optString("value");
                if (!names.contains(name)) {
                    names.add(name);
                    values.add(new JSONArray());
                }
                JSONArray known = values.get(names.indexOf(name));
                boolean shown = false;
                for (int k = 0; k < known.length(); k++) {
                    shown |= known.optString(k).equals(value);
                }
                if (!shown) {
                    known.put(value);
                }
            }
        }
        JSONArray show = new JSONArray();
        for (int i = 0; i < names.size(); i++) {
            show.put(new JSONObject().put("name", names.get(i)).put("value", values.get(i)));
        }
        // the cost price of each product under the key of its values' places (from 1) in the spec order, "12" for the first of the first spec and the second of the second
        JSONObject price = new JSONObject();
        double least = Double.MAX_VALUE;
        for (int i = 0; i < products.length(); i++) {
            JSONArray specs = new JSONArray(products.getJSONObject(i).optString("spec_array", "[]"));
            StringBuilder key = new StringBuilder();
            for (int n = 0; n < names.size(); n++) {
                for (int j = 0; j < specs.length(); j++) {
                    if (specs.getJSONObject(j).optString("name").equals(names.get(n))) {
                        for (int k = 0; k < values.get(n).length(); k++) {
                            key.append(values.get(n).optString(k).equals(specs.getJSONObject(j).optString("value")) ? String.valueOf(k + 1) : "");
                        }
                    }
                }
            }
            price.put(key.toString(), products.getJSONObject(i).optDouble("cost_price"));
            least = Math.min(least, products.getJSONObject(i).optDouble("cost_price"));
        }
        JSONObject good = new JSONObject().put("goodid", goods.optString("good_id")).put("goods_no", goods.optString("good_no"))
                .put("name", goods.optString("good_name")).put("img", goods.optString("img_url")).put("rate", goods.optDouble("rate", 0))
                .put("cost_price", products.length() == 0 ? goods.optDouble("sell_price") : least).put("sell_price", goods.optDouble("market_price"));
        return new JSONObject().put("good", good).put("products", products)
                .put("show", new JSONObject().put("spec", show).put("price", price).toString());
    }

    /** {goods_id, products_id, user_id, user_type}: how many of the product (limited to xgnum a person) the seller's kept orders not cancelled hold. */
    static Object quota(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        int bought = 0;
        JSONArray orders = store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONArray goods = orders.getJSONObject(i).optInt("status") == 3 ? null : orders.getJSONObject(i).optJSONArray("goods");
            for (int j = 0; goods != null && orders.getJSONObject(i).optString("seller_id").equals(sellerId) && j < goods.length(); j++) {
                if (goods.getJSONObject(j).optString("product_id").equals(call.str("products_id"))) {
                    bought += goods.getJSONObject(j).optInt("goods_nums");
                }
            }
        }
        return String.valueOf(bought);
    }

    /** A kept cart line with its product, goods and vendor, as the goods detail's cart count reads it. */
    private static JSONObject cartLine(Store store, String sellerId, JSONObject line) throws Exception {
        JSONObject goods = goods(store, line.optString("goods_id"));
        JSONObject vendor = seedFind(store, "vendors", "vendor_id", line.optString("vendor_id"));
        JSONObject product = seedFind(store, "mall_products", "id", line.optString("products_id"));
        JSONObject price = product != null ? product : goods;
        return new JSONObject(line.toString()).put("userid", sellerId).put("usertype", "0")
                .put("products_no", product != null ? product.optString("products_no") : goods.optString("good_no"))
                .put("market_price", price.optString("market_price")).put("sell_price", price.optString("sell_price"))
                .put("cost_price", product != null ? product.optString("cost_price") : goods.optString("sell_price"))
                .put("store_nums", price.optString("store_nums")).put("name", goods.optString("good_name")).put("img", goods.optString("img_url"))
                .put("logo", vendor == null ? "" : vendor.optString("vendor_logo")).put("nick_name", vendor == null ? "" : vendor.optString("vendor_name"))
                .put("spec_array", product == null ? "[]" : product.optString("spec_array"));
    }

    /** {user_id}: CartResponse.Data, the seller's cart lines, a list per vendor. */
    static Object cart(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("user_id")).optString("seller_id");
        JSONArray vendors = new JSONArray();
        List<String> ids = new ArrayList<>();
        JSONArray cart = store.list("cart");
        for (int i = 0; i < cart.length(); i++) {
            JSONObject line = cart.getJSONObject(i);
            if (!line.optString("user_id").equals(sellerId)) {
                continue;
            }
            int at = ids.indexOf(line.optString("vendor_id"));
            if (at < 0) {
                ids.add(line.optString("vendor_id"));
                vendors.put(new JSONArray());
                at = ids.size() - 1;
            }
            vendors.getJSONArray(at).put(cartLine(store, sellerId, line));
        }
        return vendors;
    }

    /**
     * {seller_id, product_Ids}: CouponCenterDetailEntity, the coupon center's coupons for these
     * products (seed goods_coupons), each in its state for the seller as the coupon center gives it
     * (CouponActions.state: 1 to get, 2 got, ...).
     */
    static Object coupons(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray asked = call.json.optJSONArray("product_Ids");
        JSONArray content = new JSONArray();
        JSONArray desc = new JSONArray();
        JSONArray all = seed(store, "goods_coupons");
        for (int i = 0; i < all.length(); i++) {
            JSONObject coupon = all.getJSONObject(i);
            boolean applies = false;
            JSONArray products = coupon.optJSONArray("products");
            for (int j = 0; products != null && asked != null && j < products.length(); j++) {
                for (int k = 0; k < asked.length(); k++) {
                    applies |= products.optString(j).equals(asked.optString(k));
                }
            }
            if (!applies) {
                continue;
            }
            JSONObject entity = new JSONObject(coupon.toString());
            entity.remove("products");
            content.put(entity.put("state", CouponActions.state(store, sellerId, coupon)));
            desc.put(new JSONObject().put("amount", coupon.optDouble("amount")).put("meet_amount", coupon.optString("meet_amount")));
        }
        return new JSONObject().put("couponContent", content).put("couponContentDesc", desc).put("coupon", new JSONArray());
    }

    static boolean got(Store store, String sellerId, String contentId) throws Exception {
        JSONArray kept = store.list("coupons_got");
        for (int i = 0; i < kept.length(); i++) {
            if (kept.getJSONObject(i).optString("seller_id").equals(sellerId) && kept.getJSONObject(i).optString("content_id").equals(contentId)) {
                return true;
            }
        }
        return false;
    }

    /** {seller_id, content_id}: the seller gets a coupon of the coupon center, once. */
    static Object getCoupon(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject coupon = seedFind(store, "goods_coupons", "content_Id", call.need("content_id", "优惠券不存在"));
        if (coupon == null) {
            throw new Refusal("优惠券不存在");
        }
        if (got(store, sellerId, coupon.optString("content_Id"))) {
            throw new Refusal("已领取过该优惠券");
        }
        store.list("coupons_got").put(new JSONObject().put("seller_id", sellerId).put("content_id", coupon.optString("content_Id"))
                .put("time", System.currentTimeMillis()));
        return "领取成功";
    }
}
