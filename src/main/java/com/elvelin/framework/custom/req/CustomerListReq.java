package com.elvelin.framework.custom.req;

import java.io.Serializable;

/** The seller's customers: browse_type 1 orders them by most browsing, 2 by newest; keyword narrows them. */
public class CustomerListReq implements Serializable {
    public String RetailAction = "get_customer_list";
    public int seller_id;
    public int browse_type;
    public String keyword;
}
