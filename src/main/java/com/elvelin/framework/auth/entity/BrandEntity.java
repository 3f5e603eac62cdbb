/*
 * A brand as the getbrandinfo reply lists it, plus a checked flag; all its fields are public and
 * mutable.
 */
package com.elvelin.framework.auth.entity;

import java.io.Serializable;

public class BrandEntity implements Serializable {
    public String Cardid;
    public int Id;
    public String Mdname;
    public String Name;
    public String address;
    public String company;
    public boolean checked;
}
