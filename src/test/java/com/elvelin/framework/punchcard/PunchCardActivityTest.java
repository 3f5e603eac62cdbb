/*
 * Robolectric tests of the punch-card screen against the backend's store. atTheStore signs a
 * seller in, grants fine location, turns on location, GPS, wifi and data roaming, and seeds a shop
 * for him. locate then feeds a GPS fix and runs the main looper. open starts the screen with a
 * type (1 for punch-in, 2 for punch-out in these tests) and a tag flag. The nineoldandroids frame
 * delay is raised to a minute before each test and restored after it.
 */
package com.elvelin.framework.punchcard;

import static com.elvelin.framework.co_user.CoUserTestSupport.signIn;
import static com.elvelin.framework.co_user.CoUserTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import backend.BackendServer;

import com.elvelin.framework.util.PrefsManager;

import com.selberix.asdsellerapk.R;

import com.nineoldandroids.animation.ValueAnimator;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PunchCardActivityTest {

    /**
     * Read when the instance is built, before slowFrames changes the delay, so restoreFrames
     * returns the value the library had.
     */
    private final long frameDelay = ValueAnimator.getFrameDelay();

    /** The rings' animation frames a minute apart (the looper here runs them without end at the library's 10 ms). */
    @Before
    public void slowFrames() {
        // 60000 ms between animation frames.
        ValueAnimator.setFrameDelay(60000);
    }

    /** The library's frame delay outlives the test: the next screens animate at its own pace again. */
    @After
    public void restoreFrames() {
        ValueAnimator.setFrameDelay(frameDelay);
    }

    /** A device whose location, wifi and data roaming are on, the app allowed its location; a store the seller can punch at. */
    private static String atTheStore() throws Exception {
        String me = signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // 1 turns data roaming on, one of the device settings atTheStore prepares.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DATA_ROAMING, 1);
        synchronized (BackendServer.store()) {
            // The shop id and name carry the seller's id, so each test's shop is its own: seller
            // 42 gets Id 742 and name 打卡门店42.
            BackendServer.store().list("shops").put(new JSONObject().put("Id", "7" + me).put("store_name", "打卡门店" + me)
                    .put("Latitude", 22.5431).put("Longitude", 113.9421));
        }
        return me;
    }

    /** The place the device reports. */
    private static void locate(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The accuracy is checked later, where the screen saves it as the radius.
        here.setAccuracy(42.5f);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(here);
        // Idling the main looper delivers the fix to the screen's listeners before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The type extra picks punch-in (1) or punch-out (2).
     */
    private static ActivityController<PunchCardActivity> open(int type) {
        return Robolectric.buildActivity(PunchCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), PunchCardActivity.class)
                .putExtra("type", type).putExtra("tag", true)).setup();
    }

    /** The seller at his store punches in (the my tab's punch row starts the screen; started by its intent here). */
    @Test
    public void punchesInAtTheStore() throws Exception {
        String me = atTheStore();
        ActivityController<PunchCardActivity> controller = open(1);
        PunchCardActivity screen = controller.get();
        // About 0.0001 degrees from the shop in each axis, roughly a dozen metres away.
        locate(22.5432, 113.9422);
        // The screen keeps the fix's accuracy in its prefs under radius.
        assertEquals(42.5f, PrefsManager.getInstance().getPrefs().getFloat("radius", 0), 0);
        TextView shop = screen.findViewById(R.id.shopname);
        waitUntil(() -> shop.getText().toString().contains("打卡门店" + me));

        TextView punch = screen.findViewById(R.id.punchcard);
        punch.performClick();
        // Lets the confirmation dialog fragment be added before it is looked up by its full class
        // name.
        shadowOf(Looper.getMainLooper()).idle();
        PunchCardDialog dialog = (PunchCardDialog) screen.getSupportFragmentManager().findFragmentByTag(PunchCardDialog.class.getName());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful punch disables the button and shows the punched text.
        waitUntil(() -> !punch.isEnabled());
        assertEquals(screen.getString(R.string.punchcard_state_yes), punch.getText().toString());
        synchronized (BackendServer.store()) {
            assertNotNull(BackendServer.store().find("punches", "seller_id", me));
        }
        controller.pause().stop().destroy();
    }

    /** Punched in today: the punch-in screen opens punched, the punch-out one still lets him punch. */
    @Test
    public void opensPunchedForTheTypeDoneToday() throws Exception {
        String me = atTheStore();
        synchronized (BackendServer.store()) {
            // Seeds a type-1 punch made now, so today's punch-in is done but not the punch-out.
            BackendServer.store().list("punches").put(new JSONObject().put("seller_id", me).put("type", 1).put("time", System.currentTimeMillis()));
        }
        ActivityController<PunchCardActivity> in = open(1);
        TextView punchIn = in.get().findViewById(R.id.punchcard);
        waitUntil(() -> !punchIn.isEnabled());
        in.pause().stop().destroy();

        ActivityController<PunchCardActivity> out = open(2);
        TextView punchOut = out.get().findViewById(R.id.punchcard);
        // A state that must not change can't be waited for, so the screen gets about a second of
        // looper time and real time to load before the check.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(punchOut.isEnabled());
        out.pause().stop().destroy();
    }
}
