// The backend stand-in (stubs/backend, see BackendServer): the theme streets, pages of mall goods by theme.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A theme street (seed "theme_streets", by its id) shows slides, banners and goods classes above its mall
 * goods (seed mall_goods).
 */
final class ThemeStreetActions {

    private ThemeStreetActions() {
    }

    static void register(Actions actions) {
        actions.action("goodAction", "get_children_goods_page", ThemeStreetActions::page);
    }

    private static double price(String text, double otherwise) {
        return text.isEmpty() ? otherwise : Double.parseDouble(text);
    }

    /**
     * {seller_id, parentid (the theme), sort (0 as the theme orders them, 1 by sales, which the
     * stand-in doesn't count, 3 price rising, 4 price falling), offset (page, from 1), rows, minprice,
     * maxprice, screen_id (the side's classes, as the goods list's)}: the theme's slides, banners and
     * classes, and a page of its goods within the prices and the classes.
     */
    static Object page(Call call, Store store) throws Exception {
        JSONObject theme = store.seed.getJSONObject("theme_streets").optJSONObject(call.str("parentid"));
        if (theme == null) {
            throw new Refusal("主题馆不存在");
        }
        double min = price(call.str("minprice"), 0);
        double max = price(call.str("maxprice"), Double.MAX_VALUE);
        List<JSONObject> goods = new ArrayList<>();
        JSONArray ids = theme.getJSONArray("goods");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject g = PickShoppingActions.goods(store, ids.getString(i));
            if (g.optDouble("sell_price") >= min && g.optDouble("sell_price") <= max
                    && (call.str("screen_id").isEmpty() || GoodsActions.inScreens(store, call.str("screen_id"), ids.getString(i)))) {
                goods.add(g);
            }
        }
        String sort = call.str("sort");
        if (sort.equals("3") || sort.equals("4")) {
            goods.sort(Comparator.comparingDouble(g -> (sort.equals("3") ? 1 : -1) * g.optDouble("sell_price")));
        }
        int rows = Integer.parseInt(call.str("rows").isEmpty() ? "10" : call.str("rows"));
        int page = Integer.parseInt(call.str("offset").isEmpty() ? "1" : call.str("offset"));
        JSONArray shown = new JSONArray();
        for (int i = (page - 1) * rows; i < goods.size() && i < page * rows; i++) {
            shown.put(goods.get(i));
        }
        return new JSONObject().put("slides", theme.optJSONArray("slides")).put("banners", theme.optJSONArray("banners"))
                .put("types", theme.optJSONArray("types")).put("goods", shown);
    }
}
