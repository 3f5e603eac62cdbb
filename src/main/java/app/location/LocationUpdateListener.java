/*
 * Handles a single location fix: it stops further updates, publishes the coordinates to a
 * LiveData, then serializes them to JSON and posts them asynchronously to a geocoding endpoint.
 * The response goes to a KindCallback wrapping a SwitchCallback that receives this listener, which
 * also keeps the loading-state LiveData on the instance.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import app.task.SoapClient;


import callback.SwitchCallback;


import com.facebook.imagepipeline.cache.KindCallback;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.loc.Locator$Loc;





import com.selberix.asdsellerapk.network.Backend;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class LocationUpdateListener implements LocationListener {
    public final MutableLiveData loadingState;
    public final LocationManager locationManager;
    public final MutableLiveData locationLiveData;

    public LocationUpdateListener(LocationManager locationManager, MutableLiveData locationLiveData, MutableLiveData loadingState) {
        super();
        this.locationManager = locationManager;
        this.locationLiveData = locationLiveData;
        this.loadingState = loadingState;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Unregistering first means only this fix is handled; any later fixes from the same
        // request no longer reach this listener.
        this.locationManager.removeUpdates(this);
        Locator$Loc position = new Locator$Loc(location.getLatitude(), location.getLongitude());
        // LiveData.setValue must run on the main thread, so this listener has to be registered to
        // deliver there.
        this.locationLiveData.setValue(position);

        String loc = JsonUtil.toJson(Locator$Loc.class, position);

        SwitchCallback callback = new SwitchCallback(this, 26);
        Handler mainHandler = SoapClient.mainHandler;
        long startTime = System.currentTimeMillis();

        // posts the location as JSON to the geocoder service
        Request.Builder requestBuilder = new Request.Builder();
        // The endpoint string is passed through Backend.url before use.
        requestBuilder.url(Backend.url("http://geo.example:9100/api/AnalyticMap/Geocoder"));
        requestBuilder.method("POST", RequestBody.create(MediaType.parse("application/json"), loc));

        Request entity = requestBuilder.build();

        OkHttpClient http = App.sharedConfig;

        // enqueue sends the request off the calling thread and reports its outcome to the
        // KindCallback.
        http.newCall(entity).enqueue(new KindCallback(startTime, callback, 10));
    }
}
