package app.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import app.task.SoapClient;

import body.RequestBodyFactory;

import callback.SwitchCallback;

import calls.DownloadTask;

import com.facebook.imagepipeline.cache.n_2;
import com.selberix.asdsellerapk.App;
import com.selberix.asdsellerapk.global.JsonUtil;
import com.selberix.asdsellerapk.loc.Locator$Loc;

import common.CommonUtils;

import http.ContentType;
import http.HttpClient;
import http.HttpConstants;
import http.HttpRequest;

import kotlin.text.Regex;

import request.RequestBuilder;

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
        this.locationManager.removeUpdates(this);
        Locator$Loc position = new Locator$Loc(location.getLatitude(), location.getLongitude());
        this.locationLiveData.setValue(position);

        String loc = JsonUtil.toJson(Locator$Loc.class, position);

        SwitchCallback callback = new SwitchCallback(this, 26);
        Handler mainHandler = SoapClient.mainHandler;
        long startTime = System.currentTimeMillis();

        // posts the location as JSON to the geocoder service
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url("http://geo.example:9100/api/AnalyticMap/Geocoder");
        Regex contentTypePattern = ContentType.pattern;
        ContentType jsonType = CommonUtils.parseContentType("application/json");
        int httpDefault = HttpConstants.DEFAULT;
        requestBuilder.method("POST", RequestBodyFactory.create(loc, jsonType));

        HttpRequest entity = new HttpRequest(requestBuilder);

        HttpClient http = App.sharedConfig;

        new DownloadTask(http, entity).enqueue(new n_2(startTime, callback, 10));
    }
}
