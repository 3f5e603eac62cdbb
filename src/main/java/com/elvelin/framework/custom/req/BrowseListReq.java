package com.elvelin.framework.custom.req;

import java.io.Serializable;

/**
 * One page (from 1) of what the seller's customers browsed, newest first; customerid narrows it to
 * one customer, source to the shop ("shop") or the seller's card ("card").
 */
public class BrowseListReq implements Serializable {
    public String RetailAction = "get_browse_records";
    public int seller_id;
    public int page_index;
    public String customerid;
    public String source;
}
