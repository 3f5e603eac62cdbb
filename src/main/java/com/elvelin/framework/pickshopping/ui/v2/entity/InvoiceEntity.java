/*
 * The same fields as VendorFreightEntity, but every value except vendor_id is kept here as text.
 */
package com.elvelin.framework.pickshopping.ui.v2.entity;

import java.io.Serializable;

public class InvoiceEntity implements Serializable {
    public String free_amount;
    public String freight;
    public String freight_str;
    public String fundshare;
    public String invoice_title;
    public String note;
    public String num;
    public String profile;
    public long vendor_id;
    public String zinvoice_type;
}
