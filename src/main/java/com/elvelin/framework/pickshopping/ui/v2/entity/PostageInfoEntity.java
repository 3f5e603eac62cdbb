package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class PostageInfoEntity implements Serializable {
    /** The vendor's goods all chosen in the cart (kept on the device). */
    public boolean checked;
    public String free_postage;
    public String postage_desc;
    public long vendor_id;
    public String vendor_logo;
    public String vendor_name;
    public String vendor_postage;
}
