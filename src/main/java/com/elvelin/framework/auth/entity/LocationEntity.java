/*
 * An address with its latitude and longitude held as strings, plus the same Cardid, Id, Mdname,
 * Name and company fields that BrandEntity has.
 */
package com.elvelin.framework.auth.entity;

import java.io.Serializable;

public class LocationEntity implements Serializable {
    public String Cardid;
    public int Id;
    public String Mdname;
    public String Name;
    public String address;
    public String company;
    public String latitude;
    public String longitude;

    public LocationEntity() {
    }

    /**
     * Fills only the position and the address; the other strings stay null and Id stays 0.
     */
    public LocationEntity(String latitude, String longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
