// The backend stand-in (stubs/backend, see BackendServer): the groupons a seller joins.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The goods offered to be bought as a groupon (seed groupon_goods: the mall goods and spec, how
 * many sellers make the groupon, its price) are the operators'. A groupon a seller opened is kept
 * ("groupons": its goods, its end, the sellers in it, the opener first); it succeeds once it has
 * as many sellers as its goods ask for, fails when it ends short of them. A seller sees a groupon
 * with its state for him (1 open to join, 2 succeeded, 3 failed, 4 joined) and joins an open one
 * by buying its goods at the groupon price. A paid groupon order (order_type 6) opens a groupon of
 * its goods, lasting a day, or joins the open one it was bought for.
 */
final class GrouponActions {

    private GrouponActions() {
    }

    static void register(Actions actions) {
        actions.action("action", "get_groupon_info", GrouponActions::info);
        actions.action("action", "get_goods_info_to_order", GrouponActions::toOrder);
        actions.action("action", "get_groupon_list", GrouponActions::list);
        actions.action("action", "get_my_groupon", GrouponActions::mine);
        actions.action("action", "get_groupon_goods_info", GrouponActions::goodsInfo);
        actions.action("action", "get_share_info", GrouponActions::share);
        actions.action("action", "open_groupon", GrouponActions::open);
    }

    private static String date(long time) {
        return "/Date(" + time + ")/";
    }

    private static JSONObject groupon(Call call, Store store) throws Exception {
        JSONObject groupon = store.find("groupons", "groupon_id", call.need("groupon_id", "拼团不存在"));
        if (groupon == null) {
            throw new Refusal("拼团不存在");
        }
        return groupon;
    }

    private static JSONObject offer(Store store, String goodsId) throws Exception {
        JSONArray offers = store.seed.optJSONArray("groupon_goods");
        for (int i = 0; offers != null && i < offers.length(); i++) {
            if (offers.getJSONObject(i).optString("goods_id").equals(goodsId)) {
                return offers.getJSONObject(i);
            }
        }
        throw new Refusal("拼团商品不存在");
    }

    /** An offer as F4Entity: the goods, its spec, the groupon's size and price. */
    private static JSONObject goods(Store store, JSONObject offer) throws Exception {
        JSONObject goods = PickShoppingActions.goods(store, offer.optString("goods_id"));
        JSONObject product = GoodsActions.seedFind(store, "mall_products", "id", offer.optString("products_id"));
        StringBuilder spec = new StringBuilder();
        JSONArray values = new JSONArray(product == null ? "[]" : product.optString("spec_array", "[]"));
        for (int i = 0; i < values.length(); i++) {
            spec.append(i == 0 ? "" : ",").append(values.getJSONObject(i).optString("value"));
        }
        return new JSONObject().put("goods_id", goods.optLong("good_id")).put("goods_name", goods.optString("good_name"))
                .put("name", goods.optString("good_name")).put("img", goods.optString("img_url"))
                .put("market_price", goods.optDouble("market_price")).put("groupon_number", offer.optInt("groupon_number"))
                .put("groupon_price", offer.optString("groupon_price")).put("spec", spec.toString()).put("is_new", 0);
    }

    /** The groupon's state for the seller: 2 full, 3 ended short, 4 the seller is in it, 1 open to him. */
    static int state(JSONObject groupon, int size, String sellerId) throws Exception {
        JSONArray members = groupon.getJSONArray("members");
        if (members.length() >= size) {
            return 2;
        }
        if (groupon.optLong("end_time") < System.currentTimeMillis()) {
            return 3;
        }
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).optString("seller_id").equals(sellerId)) {
                return 4;
            }
        }
        return 1;
    }

    /** {groupon_id, seller_id, curpage}: DetailResponse.Data, the groupon (F1 its goods, F2 its sellers, F3 how it is played, F4 the other offers) and its state. */
    static Object info(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject groupon = groupon(call, store);
        JSONObject offer = offer(store, groupon.optString("goods_id"));
        JSONObject goods = goods(store, offer);
        JSONArray members = groupon.getJSONArray("members");
        int last = Math.max(0, offer.optInt("groupon_number") - members.length());
        JSONArray users = new JSONArray();
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            users.put(new JSONObject().put("nick_name", member.optString("nick_name")).put("name", member.optString("nick_name"))
                    .put("head_img", member.optString("head_img")).put("create_time", date(member.optLong("create_time")))
                    .put("goods_id", goods.optString("goods_id")).put("img", goods.optString("img")).put("is_new", 0));
        }
        JSONArray others = new JSONArray();
        JSONArray offers = store.seed.optJSONArray("groupon_goods");
        for (int i = 0; offers != null && i < offers.length() && call.str("curpage").matches("|0|1"); i++) {
            if (!offers.getJSONObject(i).optString("goods_id").equals(groupon.optString("goods_id"))) {
                others.put(goods(store, offers.getJSONObject(i)));
            }
        }
        return new JSONObject().put("state", state(groupon, offer.optInt("groupon_number"), sellerId))
                .put("F1", goods.put("last_number", String.valueOf(last)))
                .put("F2", new JSONObject().put("end_time", date(groupon.optLong("end_time"))).put("last_number", last).put("user_list", users))
                .put("F3", new JSONObject().put("url", store.seed.optString("groupon_play_url")))
                .put("F4", others).put("sys_time", date(System.currentTimeMillis()))
                .put("share_title", goods.optString("goods_name")).put("share_img", goods.optString("img"))
                .put("share_content", "还差" + last + "人成团").put("share_url", store.seed.optString("groupon_play_url"));
    }

    /** {groupon_id, seller_id}: GroupShareResponse.Data, the groupon's state and share text, as its page gives them. */
    static Object share(Call call, Store store) throws Exception {
        JSONObject page = (JSONObject) info(call, store);
        JSONObject share = new JSONObject().put("state", page.getInt("state"));
        for (String key : new String[] {"share_title", "share_img", "share_content", "share_url"}) {
            share.put(key, page.get(key));
        }
        return share;
    }

    /** {groupon_id, seller_id}: TrolleyV2Response.Data, the groupon's goods at the groupon price for the order form, when the groupon is open to the seller. */
    static Object toOrder(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject groupon = groupon(call, store);
        JSONObject offer = offer(store, groupon.optString("goods_id"));
        switch (state(groupon, offer.optInt("groupon_number"), sellerId)) {
            case 2:
                throw new Refusal("该拼团已成团");
            case 3:
                throw new Refusal("该拼团已结束");
            case 4:
                throw new Refusal("您已参加该拼团");
            default:
                break;
        }
        JSONObject goods = PickShoppingActions.goods(store, offer.optString("goods_id"));
        JSONObject vendor = GoodsActions.seedFind(store, "vendors", "vendor_id", goods.optString("vendor_id"));
        JSONObject line = new JSONObject().put("Id", 0).put("goods_id", goods.optLong("good_id")).put("products_id", offer.optString("products_id"))
                .put("vendor_id", goods.optString("vendor_id")).put("number", 1).put("name", goods.optString("good_name"))
                .put("img", goods.optString("img_url")).put("groupon_price", offer.optDouble("groupon_price"))
                .put("cost_price", GoodsActions.seedFind(store, "mall_products", "id", offer.optString("products_id")).optDouble("cost_price"))
                .put("store_nums", goods.optInt("store_nums")).put("is_seaAmoy", 0).put("is_del", 0);
        return new JSONArray().put(new JSONObject().put("PostageInfo", vendor == null ? new JSONObject().put("vendor_id", goods.optString("vendor_id")) : vendor)
                .put("ProductCartInfo", new JSONArray().put(line)));
    }

    /**
     * {seller_id, goods_id}: GoodResponse.Data, the offer's mall goods as its detail reads it, with
     * how many sellers make its groupon, the groupons of it open to the seller (groupon_list, JSON
     * text) and how a groupon is played.
     */
    static Object goodsInfo(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONObject offer = offer(store, call.need("goods_id", "拼团商品不存在"));
        JSONArray open = new JSONArray();
        JSONArray groupons = store.list("groupons");
        for (int i = 0; i < groupons.length(); i++) {
            JSONObject groupon = groupons.getJSONObject(i);
            if (groupon.optString("goods_id").equals(offer.optString("goods_id")) && state(groupon, offer.optInt("groupon_number"), sellerId) == 1) {
                JSONObject opener = groupon.getJSONArray("members").getJSONObject(0);
                open.put(new JSONObject().put("groupon_id", groupon.optString("groupon_id")).put("nick_name", opener.optString("nick_name"))
                        .put("head_img", opener.optString("head_img")).put("end_time", date(groupon.optLong("end_time")))
                        .put("last_number", String.valueOf(offer.optInt("groupon_number") - groupon.getJSONArray("members").length())));
            }
        }
        return new JSONObject(PickShoppingActions.goods(store, offer.optString("goods_id")).toString())
                .put("groupon_number", String.valueOf(offer.optInt("groupon_number"))).put("groupon_list", open.toString())
                .put("groupon_url", store.seed.optString("groupon_play_url"));
    }

    /** The page curpage (from 1) of ten. */
    private static JSONArray page(JSONArray all, Call call) throws Exception {
        int from = (Math.max(1, call.json.optInt("curpage", 1)) - 1) * 10;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(all.length(), from + 10); i++) {
            page.put(all.get(i));
        }
        return page;
    }

    /**
     * {curpage, type_id, seller_id}: GroupResponse.Data, F1 the goods categories that offer
     * groupons (the tabs), F2 no banner, F3 the groupons of the category's goods still open to
     * the seller (the notices), F4 a page of the category's offers; an empty type_id is every
     * category.
     */
    static Object list(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        String typeId = call.str("type_id");
        JSONArray offers = store.seed.optJSONArray("groupon_goods");
        JSONArray categories = store.seed.optJSONArray("goods_categories");
        JSONArray tabs = new JSONArray();
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            for (int j = 0; offers != null && j < offers.length(); j++) {
                if (offers.getJSONObject(j).optString("type_id").equals(category.optString("id"))) {
                    tabs.put(new JSONObject().put("type_id", category.optString("id")).put("type_name", category.optString("name")));
                    break;
                }
            }
        }
        JSONArray goods = new JSONArray();
        for (int i = 0; offers != null && i < offers.length(); i++) {
            if (typeId.isEmpty() || offers.getJSONObject(i).optString("type_id").equals(typeId)) {
                goods.put(goods(store, offers.getJSONObject(i)));
            }
        }
        JSONArray notices = new JSONArray();
        JSONArray groupons = store.list("groupons");
        for (int i = 0; i < groupons.length(); i++) {
            JSONObject groupon = groupons.getJSONObject(i);
            for (int j = 0; j < goods.length(); j++) {
                JSONObject offer = goods.getJSONObject(j);
                if (offer.optString("goods_id").equals(groupon.optString("goods_id"))
                        && state(groupon, offer.optInt("groupon_number"), sellerId) == 1) {
                    JSONObject opener = groupon.getJSONArray("members").getJSONObject(0);
                    notices.put(new JSONObject(offer.toString()).put("groupon_id", groupon.optString("groupon_id"))
                            .put("nick_name", opener.optString("nick_name"))
                            .put("last_number", String.valueOf(offer.optInt("groupon_number") - groupon.getJSONArray("members").length())));
                }
            }
        }
        return new JSONObject().put("F1", tabs).put("F2", new JSONArray()).put("F3", notices).put("F4", page(goods, call));
    }

    /**
     * {curpage, state ("" all, 1 open, 2 succeeded, 3 failed), seller_id}: MyGrouponResponse.Data,
     * a page of the groupons the seller is in, newest first, each with its opener, its end and how
     * many sellers it still needs.
     */
    static Object mine(Call call, Store store) throws Exception {
        String sellerId = store.seller(call.str("seller_id")).optString("seller_id");
        JSONArray groupons = store.list("groupons");
        JSONArray found = new JSONArray();
        for (int i = groupons.length() - 1; i >= 0; i--) {
            JSONObject groupon = groupons.getJSONObject(i);
            int size = offer(store, groupon.optString("goods_id")).optInt("groupon_number");
            JSONArray members = groupon.getJSONArray("members");
            boolean in = false;
            for (int j = 0; j < members.length(); j++) {
                in |= members.getJSONObject(j).optString("seller_id").equals(sellerId);
            }
            int state = state(groupon, size, "");
            if (in && (call.str("state").isEmpty() || call.str("state").equals(String.valueOf(state)))) {
                found.put(new JSONObject().put("groupon_id", groupon.optString("groupon_id"))
                        .put("nick_name", members.getJSONObject(0).optString("nick_name"))
                        .put("head_img", members.getJSONObject(0).optString("head_img"))
                        .put("end_time", date(groupon.optLong("end_time")))
                        .put("last_number", String.valueOf(Math.max(0, size - members.length()))));
            }
        }
        return page(found, call);
    }

    /**
     * {order_no, groupon_id ("" to open one), seller_id}: OpenGrouponResponse.Data, the groupon the
     * seller's paid groupon order opened (its goods, a day to fill, he its first seller) or joined
     * (one still open to him); an order opens or joins one groupon only.
     */
    static Object open(Call call, Store store) throws Exception {
        JSONObject seller = store.seller(call.str("seller_id"));
        String sellerId = seller.optString("seller_id");
        JSONObject order = OrderPayActions.order(store, "order_no", call.need("order_no", "订单不存在"), sellerId);
        if (order.optInt("order_type") != 6) {
            throw new Refusal("该订单不是拼团订单");
        }
        if (order.optInt("pay_status") != 1) {
            throw new Refusal("订单未支付");
        }
        JSONArray groupons = store.list("groupons");
        for (int i = 0; i < groupons.length(); i++) {
            JSONArray members = groupons.getJSONObject(i).getJSONArray("members");
            for (int j = 0; j < members.length(); j++) {
                if (members.getJSONObject(j).optString("order_no").equals(order.optString("order_no"))) {
                    return new JSONObject().put("groupon_id", groupons.getJSONObject(i).optString("groupon_id"));
                }
            }
        }
        String goodsId = order.getJSONArray("goods").getJSONObject(0).optString("goods_id");
        JSONObject offer = offer(store, goodsId);
        long now = System.currentTimeMillis();
        JSONObject member = new JSONObject().put("seller_id", sellerId).put("nick_name", seller.optString("seller_name", seller.optString("mobile")))
                .put("head_img", seller.optString("head_img")).put("create_time", now).put("order_no", order.optString("order_no"));
        JSONObject groupon;
        if (call.str("groupon_id").isEmpty()) {
            groupon = new JSONObject().put("groupon_id", String.valueOf(store.nextId("groupon"))).put("goods_id", goodsId)
                    .put("end_time", now + 24 * 3600000L).put("members", new JSONArray());
            groupons.put(groupon);
        } else {
            groupon = groupon(call, store);
            if (!groupon.optString("goods_id").equals(goodsId) || state(groupon, offer.optInt("groupon_number"), sellerId) != 1) {
                throw new Refusal("该拼团已无法参加");
            }
        }
        groupon.getJSONArray("members").put(member);
        order.put("groupon_id", groupon.optString("groupon_id"));
        return new JSONObject().put("groupon_id", groupon.optString("groupon_id"));
    }
}
