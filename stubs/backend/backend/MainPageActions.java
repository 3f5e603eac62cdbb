// The backend stand-in (stubs/backend, see BackendServer): the older home pages' sections.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * What the older home pages (MainFragment, MainFragmentV2) ask under MainPage: the banners and the
 * entrance grid, the 值得购 rows, the 主题街 and the activity sections. Their content is made up by the
 * backend's operators, the same for every seller (the seed's "main_page"). An entry that names a
 * mall goods ({@code good_id}) shows that goods of the seed's mall_goods (image, name, price) and
 * opens its detail (jump_type 0); the 主题街's themes are the seed's theme_streets, each opening its
 * first slide's page as a web page (jump_type 9). An activity section's countdown runs from the backend's time (sys_time).
 */
final class MainPageActions {

    private MainPageActions() {
    }

    static void register(Actions actions) {
        actions.action("ActionName", "get_main_page_banner", (call, store) -> section(store, "banner", new Actions.Fields()));
        actions.action("ActionName", "get_worth_buy_list", (call, store) -> section(store, "worth_buy", new Actions.Fields()));
        actions.action("ActionName", "get_theme_street_list", MainPageActions::themeStreet);
        actions.action("ActionName", "get_main_page_activity", MainPageActions::activities);
    }

    /** The seed's part of the home page, its goods filled in, as the fields of the reply. */
    private static JSONObject section(Store store, String name, JSONObject reply) throws Exception {
        JSONObject part = store.seed.optJSONObject("main_page").optJSONObject(name);
        for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, withGoods(store, part.get(key)));
        }
        return reply;
    }

    /** The seed's rows (F1TITLE, F1) and a theme (F2) for each of the seed's theme streets. */
    static Object themeStreet(Call call, Store store) throws Exception {
        JSONObject reply = section(store, "theme_street", new Actions.Fields());
        JSONArray themes = new JSONArray();
        JSONObject streets = store.seed.optJSONObject("theme_streets");
        for (Iterator<String> ids = streets.keys(); ids.hasNext(); ) {
            JSONObject slide = streets.getJSONObject(ids.next()).getJSONArray("slides").getJSONObject(0);
            themes.put(new JSONObject().put("img_url", slide.optString("img_url"))
                    .put("jump_type", 9).put("jump_value", slide.optString("jump_value")));
        }
        return reply.put("F2", themes);
    }

    /** MainPageV2Response.Data: the seed's sections; a section with an end_time counts down from now. */
    static Object activities(Call call, Store store) throws Exception {
        JSONArray sections = (JSONArray) withGoods(store, store.seed.optJSONObject("main_page").getJSONArray("activity"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (int i = 0; i < sections.length(); i++) {
            JSONArray subs = sections.getJSONObject(i).getJSONArray("Data");
            for (int j = 0; j < subs.length(); j++) {
                if (subs.getJSONObject(j).has("end_time")) {
                    subs.getJSONObject(j).put("sys_time", now);
                }
            }
        }
        return sections;
    }

    /** A copy of the seed's value where each {good_id} is that mall goods as an entry of the page. */
    private static Object withGoods(Store store, Object value) throws Exception {
        if (value instanceof JSONArray) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.put(withGoods(store, ((JSONArray) value).get(i)));
            }
            return list;
        }
        if (!(value instanceof JSONObject)) {
            return value;
        }
        JSONObject object = new JSONObject(value.toString());
        for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
            String key = keys.next();
            object.put(key, withGoods(store, object.get(key)));
        }
        JSONArray goods = store.seed.optJSONArray("mall_goods");
        for (int i = 0; object.has("good_id") && i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            if (g.optString("good_id").equals(object.optString("good_id"))) {
                object.put("img_url", g.optString("img_url")).put("img", g.optString("img_url"))
                        .put("name", g.optString("good_name")).put("title", g.optString("good_name"))
                        .put("price", String.format(Locale.ROOT, "%.2f", g.optDouble("sell_price")))
                        .put("jump_type", 0).put("jump_value", g.optString("good_id"));
            }
        }
        return object;
    }
}
