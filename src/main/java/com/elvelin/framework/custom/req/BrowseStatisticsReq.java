package com.elvelin.framework.custom.req;

import java.io.Serializable;

/**
 * The customer events of a date range: interval "1" today, "2" yesterday, "3" the last 7 days,
 * "4" the last 30 days; any other interval is the range begin_time to end_time (yyyy-MM-dd).
 */
public class BrowseStatisticsReq implements Serializable {
    public String RetailAction = "get_browse_statistics";
    public int seller_id;
    public String begin_time;
    public String end_time;
    public String interval;
}
