// Stand-in for the Tencent raster map SDK, which no package registry serves: a map renderer is not
// rebuilt here; the map view shows nothing and keeps what the app puts on it.
package com.tencent.mapsdk.raster.model;

public class Marker {
    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
