// Stand-in for the Tencent raster map SDK, which no package registry serves: a map renderer is not
// rebuilt here; the map view shows nothing and keeps what the app puts on it.
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
