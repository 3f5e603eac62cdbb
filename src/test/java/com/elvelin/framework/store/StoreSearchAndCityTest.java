/*
 * Drives the store page's keyword search, its switch between all stores and nearby stores, and its
 * city switch, each against the BackendServer's stores and cities. pickCity opens the city switch
 * from the page's place text, picks a city by tapping its row or by searching, and hands the
 * switch's result back to the page, because under Robolectric a finished activity's result is not
 * delivered by itself. One test also installs DeviceGeocoder as a shadow and grants location
 * permission, so that a simulated GPS fix is turned into a named city.
 */
package com.elvelin.framework.store;

import static com.elvelin.framework.co_user.CoUserTestSupport.texts;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static com.elvelin.framework.co_user.CoUserTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvelin.framework.co_user.CoUserTestSupport;
import com.elvelin.framework.pickshopping.ui.v2.GoodsTestSupport;
import com.selberix.asdsellerapk.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** The store search and the city switch of the store page, against the stand-in's stores and cities. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchAndCityTest {

    /** Taps the row that shows this text where it shows whole; the list clicks it once its pressed state has shown. */
    private static void tap(ListView list, String text) throws Exception {
        // Scrolling first brings the row wholly into view. The row is looked up again afterwards,
        // as the view found before scrolling may have been recycled.
        GoodsTestSupport.scrollTo(withText(list, text));
        GoodsTestSupport.tapRow(withText(list, text));
    }

    /** Types the text in the keyword box and presses the action its keyboard offers, as the enter key does. */
    private static void search(EditText keyword, String text) {
        keyword.setText(text);
        // Masking keeps only the action bits (for example IME_ACTION_SEARCH) of options that may
        // also carry flags, so onEditorAction receives the code the keyboard itself would send.
        keyword.onEditorAction(keyword.getImeOptions() & EditorInfo.IME_MASK_ACTION);
    }

    @Test
    public void theKeywordFindsItsStoresAndOneOpens() throws Exception {
        StoreMainActivity main = GoodsTestSupport.storePage(CoUserTestSupport.signIn());
        search(main.findViewById(R.id.keyword), "福田");
        StoreSearchActivity search = CoUserTestSupport.startNext(StoreSearchActivity.class);
        ListView list = search.findViewById(android.R.id.list);
        // The search list must show the Futian store and, checked next, not the Nanshan one, so
        // the keyword really narrows the results.
        waitUntil(() -> texts(list).contains("星辰深圳福田店"));
        assertFalse(texts(list).contains("星辰深圳南山店"));

        tap(list, "星辰深圳福田店");
        StoreDetailActivity detail = CoUserTestSupport.startNext(StoreDetailActivity.class);
        waitUntil(() -> "0755-83000002".equals(((TextView) detail.findViewById(R.id.tel)).getText().toString()));
    }

    @Test
    public void aFingerSwitchesBetweenAllStoresAndNearby() throws Exception {
        StoreMainActivity main = GoodsTestSupport.storePage(CoUserTestSupport.signIn());
        ListView stores = main.findViewById(android.R.id.list);
        View nearby = main.findViewById(R.id.scrollView_nearby);
        View screen = main.getWindow().getDecorView();
        waitUntil(() -> texts(stores).contains("广东省"));
        // Before the nearby tab is chosen, neither the location prompt nor the collected-stores
        // title may be on screen; the message lists every text the screen shows.
        assertFalse(texts(screen).toString(), texts(screen).contains("未能获取位置，点击开启定位权限") || texts(screen).contains("我收藏的门店"));

        GoodsTestSupport.tap(main.findViewById(R.id.rbtn_nearby));
        // The tabs swap which view is shown rather than reusing one list.
        assertFalse(stores.isShown());
        assertTrue(nearby.isShown());
        GoodsTestSupport.tap(withText(nearby, "未能获取位置，点击开启定位权限"));
        // With no location permission granted, tapping the prompt opens the system's details page
        // for the app; getNextStartedActivity also consumes that intent.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        GoodsTestSupport.tap(main.findViewById(R.id.rbtn_all));
        assertTrue(stores.isShown() && texts(stores).contains("广东省"));
        assertFalse(nearby.isShown());
    }

    /**
     * Returns the view's y coordinate on screen, so views in different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void aCollectedStoreLiesUnderItsOwnTitle() throws Exception {
        StoreMainActivity main = GoodsTestSupport.storePage(CoUserTestSupport.signIn());
        View nearby = main.findViewById(R.id.scrollView_nearby);
        GoodsTestSupport.tap(main.findViewById(R.id.rbtn_nearby));
        // The nearby stores only come once a city is picked.
        pickCity(main, "深圳市", false);
        waitUntil(() -> texts(nearby).contains("星辰深圳福田店"));

        // a nearby store opened and collected, then the nearby stores asked for again
        GoodsTestSupport.scrollTo(withText(nearby, "星辰深圳福田店"));
        GoodsTestSupport.tap(withText(nearby, "星辰深圳福田店"));
        StoreDetailActivity detail = CoUserTestSupport.startNext(StoreDetailActivity.class);
        // The left icon's tag being set marks the detail as loaded, so the collect tap that
        // follows acts on a filled page.
        waitUntil(() -> detail.findViewById(R.id.option_icon_left).getTag() != null);
        GoodsTestSupport.tap(detail.findViewById(R.id.option_icon));
        waitUntil(() -> Integer.valueOf(1).equals(detail.findViewById(R.id.option_icon).getTag()));
        // Finishing the detail and switching tabs away and back makes the page ask for nearby
        // stores again, this time with the collection in place.
        detail.finish();
        GoodsTestSupport.tap(main.findViewById(R.id.rbtn_all));
        GoodsTestSupport.tap(main.findViewById(R.id.rbtn_nearby));
        waitUntil(() -> texts(nearby).contains("我收藏的门店") && texts(nearby).contains("附近门店"));

        View collected = withText(main.findViewById(R.id.collection_store_layout), "星辰深圳福田店");
        // Vertical order on screen: collection title, then the collected row, then the nearby
        // title.
        assertTrue(top(main.findViewById(R.id.collection_store_title)) < top(collected)
                && top(collected) < top(main.findViewById(R.id.near_store_title)));
    }

    @Test
    public void aCityPickedIsTheStorePagesPlace() throws Exception {
        StoreMainActivity main = GoodsTestSupport.storePage(CoUserTestSupport.signIn());
        SwitchCityActivity cities = pickCity(main, "广州市", false);
        // The cities list was fully loaded: it still holds 北京市, which was not tapped.
        assertTrue(texts(cities.findViewById(android.R.id.list)).contains("北京市"));
        // Tapping a city closes the switch with RESULT_OK, and the page's place text shows the
        // city picked.
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("广州市", ((TextView) main.findViewById(R.id.option_text)).getText().toString());
    }

    @Test
    public void aCitySearchedByKeywordIsTheStorePagesPlace() throws Exception {
        StoreMainActivity main = GoodsTestSupport.storePage(CoUserTestSupport.signIn());
        // Here the city is submitted in the switch's keyword box instead of tapped; the switch
        // still finishes with RESULT_OK.
        SwitchCityActivity cities = pickCity(main, "杭州", true);
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("杭州", ((TextView) main.findViewById(R.id.option_text)).getText().toString());
    }

    /** The device's geocoder: the addresses it gives for any position. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static so the test can set the answer from outside the shadow instance; it is empty
         * until a test assigns it.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void theLocatedCityIsTheStorePagesPlaceAndItsNearbyStores() throws Exception {
        // a device whose location is on, the app allowed its location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StoreMainActivity main = GoodsTestSupport.storePage(CoUserTestSupport.signIn());
        View nearby = main.findViewById(R.id.scrollView_nearby);
        GoodsTestSupport.tap(main.findViewById(R.id.rbtn_nearby));
        GoodsTestSupport.tap(main.findViewById(R.id.option_text));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Built from the very intent the page started, so the switch gets the same extras and,
        // through setup, runs create, start and resume.
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class, started.intent).setup().get();
        ListView list = cities.findViewById(android.R.id.list);
        waitUntil(() -> texts(list).contains("北京市"));

        // the device's geocoder names the place, and the fix the switch asked for comes
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("广东省");
        place.setLocality("深圳市");
        place.setSubLocality("南山区");
        place.setAddressLine(0, "广东省深圳市南山区科技园路1号");
        // The geocoder's answer is set before the fix arrives, so the lookup the fix triggers
        // finds this place.
        DeviceGeocoder.addresses = Collections.singletonList(place);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5405);
        here.setLongitude(113.9347);
        here.setTime(System.currentTimeMillis());
        // The fix reaches the registered listeners; idling the main looper then runs whatever they
        // posted.
        shadowOf(locations).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        TextView located = cities.findViewById(R.id.loc_city);
        // the geocoder is asked off the main thread: the place comes with the broadcast after it
        waitUntil(() -> "深圳市".equals(located.getText().toString()));

        // The located row is scrolled into view whole before it is tapped.
        GoodsTestSupport.scrollTo(cities.findViewById(R.id.layout_loc));
        GoodsTestSupport.tap(cities.findViewById(R.id.layout_loc));
        assertTrue(cities.isFinishing());
        // The switch's result code and intent are fed to the page's result handler, as the system
        // would after the switch finishes.
        shadowOf(main).receiveResult(started.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.option_text)).getText().toString());
        // Both Shenzhen stores count as nearby to the located city, while the Beijing store must
        // not appear.
        waitUntil(() -> texts(nearby).contains("星辰深圳南山店") && texts(nearby).contains("星辰深圳福田店"));
        assertFalse(texts(nearby).contains("星辰北京朝阳店"));
    }

    /** Taps the store page's place, picks the city in the city switch it opens (searched in its keyword box, or its row tapped), and hands the switch's answer back. */
    private static SwitchCityActivity pickCity(StoreMainActivity main, String city, boolean searched) throws Exception {
        // The place text starts the switch for a result; the started intent is kept so that
        // receiveResult can match it later.
        GoodsTestSupport.tap(main.findViewById(R.id.option_text));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class, started.intent).setup().get();
        ListView list = cities.findViewById(android.R.id.list);
        if (searched) {
            search(cities.findViewById(R.id.keyword), city);
        } else {
            // A row can only be tapped once the list has loaded that city.
            waitUntil(() -> texts(list).contains(city));
            tap(list, city);
        }
        shadowOf(main).receiveResult(started.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        return cities;
    }
}
