package com.selberix.asdsellerapk.task.record.detail;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

/**
 * Response for one task record detail; the payload sits in Data, which TaskRecordResponseObserver
 * passes on only when isSuccess() holds.
 */
public class TaskRecordDetailRes extends BaseResponse {

    public Data Data;

    public static class Data implements Serializable {

        public int d_id;
        public int t_id;
        public double amount;
        public String review_content;
        public String product_img;
        public String spu_name;
        public String sku_name;
        public String submit_content;
        public String ereceipt_path;
        public int activity_type;
        public String imgstr;
        public String submit_type;
        public String brand_name;
        public String submit_date;
        /**
         * 4 shows the reject reason and resubmit buttons; 5 with ereceipt_path shows button3.
         */
        public int state;
    }
}
