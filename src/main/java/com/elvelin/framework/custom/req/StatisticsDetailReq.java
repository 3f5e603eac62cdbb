package com.elvelin.framework.custom.req;

import java.io.Serializable;

/**
 * One page (from 1) of the customers behind the events of browse_type (e.g. "TE47,TE48") in a date
 * range as in BrowseStatisticsReq; targetID narrows them to one product or service.
 */
public class StatisticsDetailReq implements Serializable {
    public String RetailAction = "get_browse_statistics_detail";
    public int seller_id;
    public String browse_type;
    public String begin_time;
    public String end_time;
    public String interval;
    public int pageIndex;
    public String targetID;
}
