/*
 * Per-vendor freight fields. free_amount and freight are doubles and fundshare an int, where
 * InvoiceEntity keeps them as text; vendor_id is text here.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class VendorFreightEntity implements Serializable {
    public double free_amount;
    public double freight;
    public String freight_str;
    public int fundshare;
    public String invoice_title;
    public String note;
    public String num;
    public String profile;
    public String vendor_id;
    public String zinvoice_type;
}
