/*
 * The seller's verification record: brand id, Cardid, store and person names, address and company;
 * UserAuthResponse's Data extends it.
 */
package com.elvelin.framework.auth.entity;

import java.io.Serializable;

public class UserAuthEntity implements Serializable {
    public int Brandid;
    public String Cardid;
    public int Id;
    public String Mdname;
    public String Name;
    public String address;
    public String company;
    public String companyname;
}
