/*
 * Lets the user pick an address on a map and returns it to the caller. Each time the map camera
 * stops, the centre point is sent to the server with the "get_location" action. The returned
 * address text fills an editable field, and the returned AddressEntity is stored as that field's
 * tag. Confirm sends back the entity's coordinates together with the field's current text as a
 * RESULT_OK result. Start-up and every location broadcast received while the screen is resumed
 * read coordinates from shared preferences and recentre the map. They also move the single
 * location marker and accuracy circle.
 */
package com.elvelin.framework.auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.elvelin.framework.auth.entity.AddressEntity;
import com.elvelin.framework.auth.response.AddressResponse;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.map.MapActivity;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.tencent.mapsdk.raster.model.BitmapDescriptor;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

/**
 * 选择地址
 */
public class UserAuthAddressActivity extends MapActivity implements View.OnClickListener {

    private EditText address;
    private TextView confirm;
    /**
     * Overwritten by getCenterLatLng on every call; geocoder declares locals with the same names
     * and does not touch these fields.
     */
    double latitude, lontitude;

    /**
     * The marker and circle are created lazily once in refreshMyLocation and then moved, so
     * repeated updates never stack extra overlays.
     */
    private Marker myLocation;
    private Circle accuracy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.userauthaddress_act);

        Toolbar mToolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        mToolbar.setLayoutParams((AppBarLayout.LayoutParams) mToolbar.getLayoutParams());
        setSupportActionBar(mToolbar);
        // Only the custom action bar view is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        customView.setBackgroundResource(R.drawable.dot_white_line_bottom);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(customView, layoutParams);
        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.userauthaddress_title);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mMap = mMapView.getMap();

        // The map opens at its closest zoom level.
        mMap.setZoom(mMap.getMaxZoomLevel());
        mMapView.getUiSettings().setAnimationEnabled(true);
        mMapView.getUiSettings().setLogoPosition(2);

        mMapView.getUiSettings().setLogoScale(0.7f);
        mMapView.getUiSettings().setScaleControlsEnabled(false);

        mMap.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Geocodes whatever point the camera settles on, skipping null positions or
                // targets.
                if (position != null && position.getTarget() != null) {
                    geocoder(position.getTarget());
                }
            }

            @Override
            public void onCameraChange(CameraPosition position) {
            }
        });

        address = (EditText) findViewById(R.id.address);
        confirm = (TextView) findViewById(R.id.confirm);
        address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Confirm is enabled only while the field is non-empty. This also fires for the
            // setText calls in geocoder, so clearing the field disables confirm until new text
            // arrives.
            @Override
            public void afterTextChanged(Editable s) {
                confirm.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        confirm.setOnClickListener(this);

        // Start-up order: request an address for the stored point, place the location overlays
        // there, then centre the map on it.
        LatLng latLng = getCenterLatLng();
        geocoder(latLng);
        refreshMyLocation(latLng);
        setCenter(latLng);
    }

    /**
     * Reads the stored coordinates, which are saved as strings, and passes "0" as the fallback
     * when a key is missing. The parsed values also update the latitude and lontitude fields.
     */
    private LatLng getCenterLatLng() {
        latitude = NumberUtils.parseDouble(PrefsManager.getInstance().getPrefs().getString("latitude", "0"));
        lontitude = NumberUtils.parseDouble(PrefsManager.getInstance().getPrefs().getString("lontitude", "0"));

        return new LatLng(latitude, lontitude);
    }

    /**
     * Builds a draggable pin marker at the given point, using the nearby-pin icon, and returns it.
     */
    private Marker addMarker(LatLng latLng) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ico_nearby_pin);

        MarkerOptions options = new MarkerOptions().position(latLng)
                .icon(descriptor)
                .draggable(true);

        return mMap.addMarker(options);
    }

    /**
     * Radius and rotation come from preferences with 0 as the default, so a missing radius gives a
     * zero-size circle. The 0.5/0.5 anchor centres the navigation icon on the point, so rotation
     * turns it in place.
     */
    private void refreshMyLocation(LatLng latLng) {
        float radius = PrefsManager.getInstance().getPrefs().getFloat("radius", 0);
        float rotation = PrefsManager.getInstance().getPrefs().getFloat("rotation", 0);

        if (myLocation == null) {
            MarkerOptions myLocationOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                    .anchor(0.5f, 0.5f);

            myLocation = mMap.addMarker(myLocationOptions);
        }
        if (accuracy == null) {
            accuracy = mMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(radius)
                    .fillColor(0x440000FF)
                    .strokeWidth(0));
        }

        // Runs on every call, including the first, so a newly created marker and circle also pick
        // up the current rotation and radius.
        myLocation.setPosition(latLng);
        myLocation.setRotation(rotation);
        accuracy.setCenter(latLng);
        accuracy.setRadius(radius);
    }

    private void setCenter(LatLng latLng) {
        mMap.setCenter(latLng);
    }

    /**
     * Shows a progress dialog and asks the server for the address at the given point.
     */
    private void geocoder(LatLng latLng) {
        showProgressDialog();

        // The old tag and text are cleared first, so confirm cannot return a stale address while a
        // new lookup is pending.
        address.setTag(null);
        address.setText(null);
        confirm.setEnabled(false);
        double latitude = latLng.getLatitude();
        double longitude = latLng.getLongitude();

        JsonObject data = new JsonObject();
        data.addProperty("RewardTaskAction", "get_location");
        data.addProperty("seller_id", UserUtils.getUser().getSeller_id());
        // Sent as "latitude,longitude", for example 31.2 and 121.5 become "31.2,121.5".
        data.addProperty("location", latitude + "," + longitude);

        new AsyncHttpUtils().request2(data.toString(), ApiConstants.REWARD_TASK_URL, ApiConstants.SERVER_URL, new AsyncHttpUtils.OnResponseListener() {

            @Override
            public void onResponse(int code, String responseString, Throwable error) {
                try {
                    applyAddress(responseString);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            private void applyAddress(String body) throws Exception {
                hideProgressDialog();
                // Confirm is re-enabled whatever the reply, but onClick still refuses to act until
                // a successful reply has set the AddressEntity tag.
                confirm.setEnabled(true);
                // An empty body ends here with the dialog hidden and no message shown.
                if (TextUtils.isEmpty(body)) return;

                AddressResponse response = JsonUtils.fromJson(body, AddressResponse.class);
                if (response != null && !TextUtils.isEmpty(response.Code) && response.isSuccess()) {
                    // The entity supplies the coordinates on confirm, while the returned text
                    // stays editable by the user.
                    address.setTag(response.Data);
                    address.setText(response.Data.address);
                } else {
                    if (response != null && !TextUtils.isEmpty(response.Message)) {
                        showToast(response.Message);
                    } else {
                        showToast(R.string.requesterror);//错误
                    }
                }
            }
        });
    }

    /**
     * On the ACTION_LOCATION broadcast, coordinates are re-read from preferences rather than from
     * the intent, then the same geocode, overlay and centring steps as start-up run.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_LOCATION")) {
                LatLng latLng = getCenterLatLng();
                geocoder(latLng);
                refreshMyLocation(latLng);
                setCenter(latLng);
            }
        }
    };

    /**
     * The receiver is registered on every resume and a location update is requested, so new fixes
     * are handled only while the screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selberix.asdsellerapk.ACTION_LOCATION");
        registerReceiver(receiver, intentFilter);
        MaisidiApplication.getInstance().requestLocationUpdates();
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so each resume/pause cycle registers and
        // unregisters exactly once.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm: {
                // Without an entity from a successful lookup, confirm returns without setting a
                // result.
                if (address.getTag() == null || !(address.getTag() instanceof AddressEntity)) {
                    return;
                }

                String addresstext = address.getText().toString();
                if (TextUtils.isEmpty(addresstext)) {
                    return;
                } else {
                    AddressEntity addressEntity = (AddressEntity) address.getTag();

                    // The caller receives "latitude" and "longitude" as doubles from the server
                    // entity and "address" as the text currently in the field.
                    Intent data = new Intent();
                    data.putExtra("latitude", addressEntity == null ? 0d : addressEntity.lat);
                    data.putExtra("longitude", addressEntity == null ? 0d : addressEntity.lng);
                    data.putExtra("address", addresstext);

                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
            }
            case R.id.location: {
                // Only requests a fresh fix; any resulting ACTION_LOCATION broadcast reaches the
                // receiver while the screen is resumed.
                MaisidiApplication.getInstance().requestLocationUpdates();
                break;
            }
            case R.id.actionbar_back: {
                finish();
                break;
            }
        }
    }
}
