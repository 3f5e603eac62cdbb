// Stand-in for the Tencent raster map SDK, which no package registry serves: a map renderer is not
// rebuilt here; the map view shows nothing and keeps what the app puts on it.
package com.tencent.mapsdk.raster.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
