package com.elvelin.framework.custom.req;

import java.io.Serializable;

/** The seller's products that customers browsed in a date range as in BrowseStatisticsReq. */
public class GetSellerProductListReq implements Serializable {
    public String RetailAction = "get_browse_products";
    public int seller_id;
    public String begin_time;
    public String end_time;
    public String interval;
}
