// The backend stand-in (stubs/backend, see BackendServer): the selberix store search and the geocoder.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The selberix store search (DxmStoreService.asmx StoreMain, DxmStoreAction get_search_store) over
 * the stores the backend keeps ("shops": store_name, address, Latitude, Longitude, ...), and the
 * geocoder the location helpers ask for the place of a position (a JSON {Lat, Lon} POSTed to
 * {@link #GEOCODER_PATH}). A map of street names is not the stand-in's to have: it answers the
 * position in words.
 */
final class ShopActions {

    static final String GEOCODER_PATH = "/api/AnalyticMap/Geocoder";
    private static final int PAGE_SIZE = 10;

    private ShopActions() {
    }

    static void register(Actions actions) {
        actions.action("DxmStoreAction", "get_search_store", ShopActions::search);
    }

    /**
     * StoreListReq.Param {seller_id, keyword, latitude, longitude, page}: with a keyword the stores
     * whose name holds it, else all, nearest first when a position is sent; each with its distance
     * in metres; 10 a page from page 0.
     */
    static Object search(Call call, Store store) throws Exception {
        store.seller(call.str("seller_id"));
        String keyword = call.str("keyword");
        String lat = call.str("latitude");
        String lon = call.str("longitude");
        boolean located = !lat.isEmpty() && !lon.isEmpty();
        List<JSONObject> found = new ArrayList<>();
        JSONArray stores = store.list("shops");
        for (int i = 0; i < stores.length(); i++) {
            JSONObject kept = stores.getJSONObject(i);
            if (keyword.isEmpty() || kept.optString("store_name").contains(keyword)) {
                JSONObject row = new JSONObject(kept.toString());
                row.put("distance", located && placed(kept) ? distance(Double.parseDouble(lat), Double.parseDouble(lon),
                        kept.optDouble("Latitude"), kept.optDouble("Longitude")) : 0);
                found.add(row);
            }
        }
        if (located) {
            // stores kept without a position come after the located ones
            found.sort((a, b) -> placed(a) != placed(b) ? (placed(a) ? -1 : 1) : Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        }
        JSONArray page = new JSONArray();
        int from = Integer.parseInt(call.str("page").isEmpty() ? "0" : call.str("page")) * PAGE_SIZE;
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            page.put(found.get(i));
        }
        return page;
    }

    /** Whether the store was kept with its position. */
    static boolean placed(JSONObject store) {
        return !Double.isNaN(store.optDouble("Latitude")) && !Double.isNaN(store.optDouble("Longitude"));
    }

    /** The great-circle distance in metres, to the metre. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** Locator.Loc {Lat, Lon}: the place as text, here the position in words; "" for a body that holds none. */
    static String geocode(String body) {
        JSONObject position;
        try {
            position = new JSONObject(body);
        } catch (org.json.JSONException e) {
            return "";
        }
        if (!position.has("Lat") || !position.has("Lon")) {
            return "";
        }
        return words(position.optDouble("Lat"), position.optDouble("Lon"));
    }

    /** A position in words, e.g. 北纬22.5400°, 东经113.9300°. */
    static String words(double lat, double lon) {
        return String.format(Locale.CHINA, "%s%.4f°, %s%.4f°", lat < 0 ? "南纬" : "北纬", Math.abs(lat), lon < 0 ? "西经" : "东经", Math.abs(lon));
    }
}
