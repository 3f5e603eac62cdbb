package com.elvelin.framework.punchcard;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elvelin.framework.calendarselect.CalendarSelectActivity;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.dialog.ConfirmDialogFragment;
import com.elvelin.framework.http.response.IntegerResponse;
import com.elvelin.framework.http.response.StringResponse;
import com.elvelin.framework.listener.OnConfirmListener;
import com.elvelin.framework.map.MapActivity;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.punchcard.response.ShopResponse;
import com.elvelin.framework.util.AsyncHttpUtils;
import com.elvelin.framework.util.DateUtils;
import com.elvelin.framework.util.JsonUtils;
import com.elvelin.framework.util.NetworkUtil;
import com.elvelin.framework.util.NumberUtils;
import com.elvelin.framework.util.PrefsManager;
import com.elvelin.framework.util.UserUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.selberix.asdsellerapk.MaisidiApplication;
import com.selberix.asdsellerapk.R;

import java.util.List;

/**
 * Check-in screen: shows the user's location on the map, asks the server for the shop and server
 * time, and sends the punch request once the user confirms in the dialog.
 */
public class PunchCardActivity extends MapActivity implements View.OnClickListener {

    private TextView date;
    private TextView shopname;

    private TextView punchcard;
    private TextView punchcard1;
    private TextView punchcard2;

    private com.nineoldandroids.animation.AnimatorSet set1 = new com.nineoldandroids.animation.AnimatorSet();
    private com.nineoldandroids.animation.AnimatorSet set2 = new com.nineoldandroids.animation.AnimatorSet();

    private Marker myLocation;
    private Circle accuracy;

    private UserEntity userEntity;

    private long currentTimeMillis;
    private CountDownTimer clockTimer;

    /**
     * 签到类型
     */
    private int type;

    /**
     * 是否尚未签到，true-> 未签到，false-> 已签到
     */
    private boolean tag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punchcard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbar.setLayoutParams(lp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View actionBarView = getLayoutInflater().inflate(R.layout.actionbar_view, null);
        actionBarView.setBackgroundResource(R.drawable.dot_line_bottom);
        getSupportActionBar().setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        findViewById(R.id.actionbar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.punchcard_title);
        findViewById(R.id.option_text).setOnClickListener(this);
        findViewById(R.id.option_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.option_text)).setText(R.string.punchcard_record);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mMap = mMapView.getMap();
        mMap.setZoom(mMap.getMaxZoomLevel());
        mMapView.getUiSettings().setAnimationEnabled(true);
        mMapView.getUiSettings().setLogoPosition(2);
        mMapView.getUiSettings().setLogoScale(0.7f);
        mMapView.getUiSettings().setScaleControlsEnabled(false);

        date = (TextView) findViewById(R.id.date);
        shopname = (TextView) findViewById(R.id.shopname);

        punchcard = (TextView) findViewById(R.id.punchcard);
        punchcard1 = (TextView) findViewById(R.id.punchcard1);
        punchcard2 = (TextView) findViewById(R.id.punchcard2);

        // Without extras, type defaults to 1 and tag to false, which means the screen opens in the
        // already punched state.
        type = getIntent().getIntExtra("type", 1);
        tag = getIntent().getBooleanExtra("tag", false);

        date.setText(DateUtils.format("yyyy-MM-dd EEEE", DateUtils.now()));

        // tag true means not yet punched, so it is inverted here to enable the punch button.
        daka(!tag);

        LatLng center = getCenterLatLng();
        refreshMyLocation(center);
        setCenter(center);

        // userEntity must be set before any request, because all three requests read seller_id and
        // mobile from it.
        userEntity = UserUtils.getUserEntity();
        taskIspunched();
    }

    /**
     * Asks whether this seller has already punched; a positive answer switches the button to the
     * punched state.
     */
    private void taskIspunched() {
        JsonObject jo = new JsonObject();
        jo.addProperty("RewardTaskAction", "task_ispunched");
        jo.addProperty("seller_id", userEntity.seller_id);
        String json = jo.toString();
        new AsyncHttpUtils().request2(json, ApiConstants.REWARD_TASK_URL, ApiConstants.API_PATH, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String json, Throwable t) {
                try {
                    handleResponse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String json) throws Exception {
                IntegerResponse res = JsonUtils.fromJson(json, IntegerResponse.class);
                if (res == null || TextUtils.isEmpty(res.Code) || !res.isSuccess()) {
                    if (res == null || TextUtils.isEmpty(res.Message)) {
                        showToast(R.string.requesterror);
                    } else {
                        showToast(res.Message);
                    }
                    return;
                }
                // A Data value equal to the current type, or 3, counts as already punched for this
                // screen.
                if (res.Data == type || res.Data == 3) {
                    daka(true);
                }
            }
        });
    }

    /**
     * Single switch for the button state: when punched, the button is disabled, the icon and text
     * change, and both ripple views are hidden.
     */
    private void daka(boolean isdaka) {
        punchcard.setEnabled(!isdaka);
        punchcard.setText(isdaka ? R.string.punchcard_state_yes : R.string.punchcard_state_no);
        punchcard.setBackgroundResource(isdaka ? R.drawable.ico_yidaka : R.drawable.ico_daka);
        punchcard1.setVisibility(isdaka ? View.INVISIBLE : View.VISIBLE);
        punchcard2.setVisibility(isdaka ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Sends the current coordinates and type; the reply supplies the server time and, if any, the
     * shop name shown above the button.
     */
    private void taskShop(LatLng center) {
        showProgressDialog(R.string.loading);
        JsonObject jo = new JsonObject();
        jo.addProperty("RewardTaskAction", "task_shop");
        jo.addProperty("seller_id", userEntity.seller_id);
        jo.addProperty("mobileid", userEntity.mobile);
        jo.addProperty("longitude", center.getLongitude());
        jo.addProperty("Latitude", center.getLatitude());
        jo.addProperty("type", type);
        String json = jo.toString();
        new AsyncHttpUtils().request2(json, ApiConstants.REWARD_TASK_URL, ApiConstants.API_PATH, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String json, Throwable t) {
                try {
                    handleResponse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String json) throws Exception {
                hideProgressDialog();

                ShopResponse res = JsonUtils.fromJson(json, ShopResponse.class);
                // Only code "0000" counts as success; a missing reply or empty code falls back to
                // the generic error toast.
                if (res == null || TextUtils.isEmpty(res.Code) || !res.Code.equals("0000")) {
                    if (res == null || TextUtils.isEmpty(res.Message)) {
                        showToast(R.string.requesterror);
                    } else {
                        showToast(res.Message);
                    }
                    return;
                }

                // The server time is in seconds; e.g. 1,700,000,000 becomes 1,700,000,000,000 ms
                // for formatting.
                currentTimeMillis = res.Data.currenttime * 1000l;
                date.setText(DateUtils.format("yyyy-MM-dd EEEE", currentTimeMillis));
                // A shopid of -1 means no shop matched, so the shop label keeps its previous text.
                if (res.Data.shopid != -1l) {
                    shopname.setText(String.format(getString(R.string.punchcard_shopname), res.Data.shopname));
                }
                if (clockTimer != null) {
                    clockTimer.cancel();
                }
                // Long.MAX_VALUE makes the timer run for as long as the screen lives, advancing
                // the server time locally by one second per tick instead of reading the device
                // clock.
                clockTimer = new CountDownTimer(Long.MAX_VALUE, 1000l) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Once the button is disabled (punched), the clock stops updating and the
                        // punched text set by daka stays visible.
                        if (!punchcard.isEnabled()) {
                            return;
                        }
                        currentTimeMillis += 1000l;
                        String date = DateUtils.format("HH:mm:ss", currentTimeMillis);
                        // The label shows the action name for this type, or the punched text if
                        // already punched, with the time on a second line.
                        punchcard.setText(new StringBuilder().append(tag ? getString(type == 1 ? R.string.punchcard_punchcard1 : R.string.punchcard_punchcard2) : getString(R.string.punchcard_state_yes)).append("\n").append(date).toString());
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
                // The pulsing rings only run while the user still has to punch.
                if (!tag) {
                    return;
                }
                // The target sizes 132 and 153 differ so the two rings expand to different sizes.
                startAnimation(set1, punchcard1, 132);
                startAnimation(set2, punchcard2, 153);
            }
        });
    }

    private void startAnimation(com.nineoldandroids.animation.AnimatorSet set, View v, int end) {
        float density = NetworkUtil.getDensity();
        float start = 1f;
        // Density cancels out, so the scale is just end/111; e.g. 132/111 ≈ 1.19 and 153/111 ≈
        // 1.38.
        float end1 = end * density / (111f * density);
        ObjectAnimator kx = ObjectAnimator.ofFloat(v, "scaleX", new float[]{start, end1});
        kx.setRepeatCount(Integer.MAX_VALUE);
        ObjectAnimator ky = ObjectAnimator.ofFloat(v, "scaleY", new float[]{start, end1});
        ky.setRepeatCount(Integer.MAX_VALUE);
        // The fade from 1 to 0 pairs with the growth so each ring vanishes as it reaches its
        // largest size.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", new float[]{1, 0});
        alpha.setRepeatCount(Integer.MAX_VALUE);

        set.playTogether(kx, ky);
        set.play(alpha).with(kx);
        set.setDuration(1000).setInterpolator(new LinearInterpolator());
        set.start();
    }

    /**
     * Coordinates are stored as strings; a missing value defaults to "0", which yields a point at
     * 0,0.
     */
    private LatLng getCenterLatLng() {
        String latitude = PrefsManager.getInstance().getPrefs().getString("latitude", "0");
        String lontitude = PrefsManager.getInstance().getPrefs().getString("lontitude", "0");
        double l1 = NumberUtils.parseDouble(latitude);
        double l2 = NumberUtils.parseDouble(lontitude);
        return new LatLng(l1, l2);
    }

    private void refreshMyLocation(LatLng center) {
        // A missing radius or rotation defaults to 0, giving an empty accuracy circle and an
        // unrotated marker.
        float radius = PrefsManager.getInstance().getPrefs().getFloat("radius", 0);
        float rotation = PrefsManager.getInstance().getPrefs().getFloat("rotation", 0);
        // The marker and circle are created only once; later calls just move and resize them.
        if (myLocation == null) {
            MarkerOptions mo = new MarkerOptions().position(center).icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation)).anchor(0.5f, 0.5f);
            myLocation = mMap.addMarker(mo);
        }
        if (accuracy == null) {
            // The fill is translucent blue so the map stays visible under the accuracy circle.
            accuracy = mMap.addCircle(new CircleOptions().center(center).radius(radius).fillColor(0x440000ff).strokeWidth(0));
        }
        myLocation.setPosition(center);
        myLocation.setRotation(rotation);
        accuracy.setCenter(center);
        accuracy.setRadius(radius);
    }

    private void setCenter(LatLng center) {
        mMap.setCenter(center);
    }

    /**
     * Each location broadcast refreshes the marker, recentres the map and queries the shop again,
     * so the shop name follows the latest location.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction().equals("com.selberix.asdsellerapk.ACTION_LOCATION")) {
                LatLng center = getCenterLatLng();
                refreshMyLocation(center);
                setCenter(center);
                taskShop(center);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registered in onResume and unregistered in onPause; the two calls must stay paired, or
        // onPause will unregister a receiver that was never registered.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selberix.asdsellerapk.ACTION_LOCATION");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_SHOW");
        filter.addAction("com.selberix.asdsellerapk.ACTION_BLURRY_DIALOG_HIDE");
        registerReceiver(receiver, filter);

        // The checks run in order and stop at the first failure, showing one settings dialog;
        // location updates are requested only when all of them pass.
        if (!NetworkUtil.isLocationEnabled()) {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(getString(R.string.app_tip), getString(R.string.punchcard_tip1), getString(R.string.to_setting));
            dialogFragment.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
            dialogFragment.show(getSupportFragmentManager(), ConfirmDialogFragment.class.getName());
            return;
        }
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(getString(R.string.app_tip), getString(R.string.punchcard_tip2), getString(R.string.to_setting));
            dialogFragment.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The package: URI opens this app's details page, where the user can grant the
                    // location permission.
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).addCategory(Intent.CATEGORY_DEFAULT).setData(Uri.parse(new StringBuilder().append("package:").append(getPackageName()).toString())));
                }
            });
            dialogFragment.show(getSupportFragmentManager(), ConfirmDialogFragment.class.getName());
            return;
        }
        if (!NetworkUtil.isWifiEnabled()) {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(getString(R.string.app_tip), getString(R.string.punchcard_tip3), getString(R.string.to_setting));
            dialogFragment.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
            dialogFragment.show(getSupportFragmentManager(), ConfirmDialogFragment.class.getName());
            return;
        }
        // Data roaming must also be on before location updates are requested.
        if (!NetworkUtil.isDataRoamingEnabled()) {
            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(getString(R.string.app_tip), getString(R.string.punchcard_tip4), getString(R.string.to_setting));
            dialogFragment.setOnConfirmListener(new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                }
            });
            dialogFragment.show(getSupportFragmentManager(), ConfirmDialogFragment.class.getName());
            return;
        }

        MaisidiApplication.getInstance().requestLocationUpdates();
    }

    @Override
    public void onPause() {
        // Open dialogs are dismissed when pausing, so onResume can show a fresh one without
        // stacking duplicates.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismiss();
                }
            }
        }
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.option_text:
                startActivity(new Intent(PunchCardActivity.this, CalendarSelectActivity.class));
                break;
            // Punching first goes through a confirmation dialog; the request is sent only on
            // confirm.
            case R.id.punchcard:
                PunchCardDialog dialog = PunchCardDialog.newInstance(type);
                dialog.setOnConfirmListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        reviewTaskPunched();
                    }
                });
                dialog.show(getSupportFragmentManager(), PunchCardDialog.class.getName());
                break;
            case R.id.location:
                MaisidiApplication.getInstance().requestLocationUpdates();
                break;
        }
    }

    /**
     * Reads the latest stored location at confirm time rather than the location from the last shop
     * query.
     */
    private void reviewTaskPunched() {
        showProgressDialog(R.string.loading);
        LatLng center = getCenterLatLng();
        JsonObject jo = new JsonObject();
        jo.addProperty("RewardTaskAction", "review_task_punched");
        jo.addProperty("seller_id", userEntity.seller_id);
        jo.addProperty("mobileid", userEntity.mobile);
        jo.addProperty("longitude", center.getLongitude());
        jo.addProperty("Latitude", center.getLatitude());
        jo.addProperty("type", type);
        // The device uuid is sent along with the location and type in the punch request.
        jo.addProperty("uuid", NetworkUtil.getUuid());
        String json = jo.toString();
        new AsyncHttpUtils().request2(json, ApiConstants.REWARD_TASK_URL, ApiConstants.API_PATH, new AsyncHttpUtils.OnResponseListener() {
            @Override
            public void onResponse(int code, String json, Throwable t) {
                try {
                    handleResponse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void handleResponse(String json) throws Exception {
                hideProgressDialog();

                StringResponse res = JsonUtils.fromJson(json, StringResponse.class);
                if (res == null || TextUtils.isEmpty(res.Code) || !res.Code.equals("0000")) {
                    if (res == null || TextUtils.isEmpty(res.Message)) {
                        showToast(R.string.requesterror);
                    } else {
                        showToast(res.Message);
                    }
                    return;
                }
                // Tells other listeners in the app that a punch succeeded.
                sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_PUNCHCARD"));

                set1.cancel();
                set2.cancel();

                // The success message text comes from the server's Data field.
                showToast(res.Data);
                // Disabling the button here also stops the ticking clock text on the next tick.
                daka(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        super.onDestroy();
    }
}
