package com.elvelin.framework.custom.req;

import java.io.Serializable;

/** One page (from 1) of what the seller's customers browsed, newest first. */
public class BrowseListReq implements Serializable {
    public String RetailAction = "get_browse_records";
    public int seller_id;
    public int page_index;
}
