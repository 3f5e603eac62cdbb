package com.selberix.asdsellerapk.main.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable task record; every field it reaches (ImgEntity, JoinDetails, TaskShare) must also
 * be Serializable or serializing fails.
 */
public class RewardTaskEntity implements Serializable {

    public String icon;
    public long id;
    public String mobile;
    public int state;
    public String head_imgurl;
    public String d_id;
    public String nick_name;
    public int type;
    /**
     * String defaults hold when the server omits the field, so these read "0" rather than null.
     */
    public String t_type ="0";
    public String reward_type = "0";
    public String reward_str;
    public int review_status;

    public int activity_type;
    public double task_amount;
    public int receive_state;
    public int receive_count;
    public int join_count;
    public int join_state;

    public String taskLable;
    public String reward_name;
    public double amount;
    public double hots;
    public String content;
    public int p_count;
    public String last_did;
    public List<JoinDetails> join_detail;

    public String begin_time;
    public String end_time;

    public int task_number;
    public int surplus_number;
    public int is_sales;
    public int task_state;
    /**
     * Defaults to "10" when the reply does not set it.
     */
    public String client_type ="10";

    public List<ImgEntity> img_str;

    public String review_content;
    /**
     * Starts at 6 unless the server sends another value.
     */
    public int img_count=6;
    public String title;


    public String content_img;

    public String create_time;
    public String task_type_name;
    public List<ImgEntity> iconList;

    public int newstate;

    public TaskShare task_share;

    public int pay_status;

    public int min_num_img;
    /**
     * Starts at 1 unless the server sends another value.
     */
    public int is_auto = 1;


    /**
     * Nested class must stay Serializable for the outer entity to serialize.
     */
    public static class TaskShare implements Serializable {

        public String share_img;
        public String share_title;
        public String share_task_url;
        public String share_contents;

    }
}
