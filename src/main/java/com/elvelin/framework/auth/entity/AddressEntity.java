package com.elvelin.framework.auth.entity;

import java.io.Serializable;

/** The place get_location names for a position: its address and where it is. */
public class AddressEntity implements Serializable {
    public String address;
    public double lat;
    public double lng;
}
