package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import backend.BackendServer;

import com.elvelin.framework.StartTestSupport;
import com.selberix.asdsellerapk.R;
import com.selberix.asdsellerapk.SelberixTestSupport;
import com.selberix.asdsellerapk.store.list.StoreListAcitivity;
import com.selberix.asdsellerapk.store.list.StoreListRes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdateListenerTest {

    private static void keepStore(String name, double lat, double lon) throws Exception {
        BackendServer.store().list("shops").put(new JSONObject().put("Id", String.valueOf(BackendServer.store().nextId("seller_store")))
                .put("store_name", name).put("address", "测试路1号").put("Latitude", lat).put("Longitude", lon));
    }

    /** The job, on the store list: the network position found names its place and lists the kept stores nearest first. */
    @Test
    public void positionNamesThePlaceAndOrdersTheStores() throws Exception {
        SelberixTestSupport.signedIn(SelberixTestSupport.newMobile(), "secret1");
        // The names carry nanoTime so that stores other tests kept in the same backend can't be
        // taken for these.
        String near = "近店" + System.nanoTime();
        keepStore("远店" + System.nanoTime(), 31.2304, 121.4737);
        keepStore(near, 39.9050, 116.4080);
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the enabled network provider are set before the screen is built, so
        // they already hold when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<StoreListAcitivity> controller = Robolectric.buildActivity(StoreListAcitivity.class).setup();
        StoreListAcitivity activity = controller.get();

        Location position = new Location(LocationManager.NETWORK_PROVIDER);
        position.setLatitude(39.9042);
        position.setLongitude(116.4074);
        position.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(position);

        TextView place = activity.findViewById(R.id.location);
        // Each wait runs the main looper for up to 15 s; the label must show the simulated
        // coordinates to four decimal places.
        assertTrue(StartTestSupport.waitFor(() -> "北纬39.9042°, 东经116.4074°".contentEquals(place.getText())));
        assertTrue(StartTestSupport.waitFor(() -> activity.viewModel.storeList.getValue() != null));
        List<StoreListRes.StoreSimpleData> stores = (List<StoreListRes.StoreSimpleData>) activity.viewModel.storeList.getValue();
        assertEquals(near, stores.get(0).store_name);
        // From 39.9042, 116.4074 to 39.9050, 116.4080, 0.0008° of latitude is about 89 m and
        // 0.0006° of longitude at 39.9° is about 51 m, so √(89² + 51²) ≈ 103 m, checked to within
        // 1 m.
        assertEquals(103, stores.get(0).distance, 1);
        controller.destroy();
    }
}
