package com.selberix.asdsellerapk.loc;

import java.io.Serializable;

/**
 * Serializable so a location can be passed in intents or bundles.
 */
public class Locator$Loc implements Serializable {
    public Locator$Loc(double lat, double lon) { Lat = lat; Lon = lon; }
    public double Lat;
    public double Lon;
}
