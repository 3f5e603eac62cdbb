package com.selberix.asdsellerapk.task.record.list;

import java.io.Serializable;

/**
 * One row of the user's bounty task submission records, filled directly from the response JSON.
 */
public class BountyPartUserRecordEntity implements Serializable {


    public int id;
    public int t_id;

    public String title;

    public double amount;
    public int t_type;
    public int type;

    public int state;
    public String review_content;
    public int reward_type;
    public int join_count;
    public int activity_type;
    public String begin_time;
    public String end_time;
    public String open_date;
    public String review_date;
    public String review_end_date;

    public String user_id;
    public String icon;
    public String reward_str;
    public String content_img;
    public String submit_content;


    public String submit_date;
    public String reward_name;
    public String rotaryurl;
    /**
     * Boxed Boolean, so it is null when the response omits it.
     */
    public Boolean isrotary;
    public String close_date;

    public double last_submit_time;
    public double last_review_time;
    public int surplus_number;
}
