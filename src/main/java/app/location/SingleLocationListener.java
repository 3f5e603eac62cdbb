/*
 * Takes one location fix, unregisters itself so no further fixes arrive, and publishes the
 * latitude and longitude on the given LiveData; unlike LocationUpdateListener, it sends nothing
 * over the network.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.lifecycle.MutableLiveData;

import com.selberix.asdsellerapk.loc.Locator$Loc;

public final class SingleLocationListener implements LocationListener {
    public final LocationManager locationManager;
    public final MutableLiveData locationLiveData;

    public SingleLocationListener(LocationManager locationManager, MutableLiveData locationLiveData) {
        this.locationManager = locationManager;
        this.locationLiveData = locationLiveData;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.locationManager.removeUpdates(this);
        Locator$Loc loc = new Locator$Loc(location.getLatitude(), location.getLongitude());
        this.locationLiveData.setValue(loc);
    }
}
