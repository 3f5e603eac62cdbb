package com.elvelin.framework.map;

import com.elvelin.framework.base.SuperActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * Base of the screens that show a map: the subclass sets the map view and its map; the view follows
 * the screen's life (resume, pause, stop, destroy).
 */
public class MapActivity extends SuperActivity {
    protected MapView mMapView;
    protected TencentMap mMap;

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mMapView != null) {
            mMapView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroyView();
        }
        super.onDestroy();
    }
}
