package com.elvelin.framework.custom.req;

import java.io.Serializable;

/** The store services that customers looked at in a date range as in BrowseStatisticsReq. */
public class StoreServiceListReq implements Serializable {
    public String RetailAction = "get_browse_services";
    public int seller_id;
    public String begin_time;
    public String end_time;
    public String interval;
}
