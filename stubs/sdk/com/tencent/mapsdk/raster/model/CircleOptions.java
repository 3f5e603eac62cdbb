// Stand-in for the Tencent raster map SDK, which no package registry serves: a map renderer is not
// rebuilt here; the map view shows nothing and keeps what the app puts on it.
package com.tencent.mapsdk.raster.model;

public class CircleOptions {
    LatLng center;
    double radius;
    int fillColor;
    float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
