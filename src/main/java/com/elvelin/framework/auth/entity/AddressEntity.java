package com.elvelin.framework.auth.entity;

import java.io.Serializable;

public class AddressEntity implements Serializable {
    public String lat;
    public String lng;
}
