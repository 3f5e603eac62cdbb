package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.lifecycle.w0;

import com.selberix.asdsellerapk.loc.Locator$Loc;

public final class SingleLocationListener implements LocationListener {
    public final LocationManager locationManager;
    public final w0 locationLiveData;

    public SingleLocationListener(LocationManager locationManager, w0 locationLiveData) {
        this.locationManager = locationManager;
        this.locationLiveData = locationLiveData;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.locationManager.removeUpdates(this);
        Locator$Loc loc = new Locator$Loc(location.getLatitude(), location.getLongitude());
        this.locationLiveData.j(loc);
    }
}
