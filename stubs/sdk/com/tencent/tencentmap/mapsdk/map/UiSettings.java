// Stand-in for the Tencent raster map SDK, which no package registry serves: a map renderer is not
// rebuilt here; the map view shows nothing and keeps what the app puts on it.
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {
    public void setAnimationEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public void setLogoScale(float scale) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
