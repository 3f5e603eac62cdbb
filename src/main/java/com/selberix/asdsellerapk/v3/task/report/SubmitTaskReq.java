/*
 * Request body of the sales report: Param carries the task's ids, the sale's fields and its photo
 * list, and ImgParam holds one photo's name and data. A new report and a correction differ only in
 * detail_id.
 */
package com.selberix.asdsellerapk.v3.task.report;

import com.selberix.asdsellerapk.network.SellerIdParam;

import java.io.Serializable;
import java.util.List;

/** The sales report: a task's sale with its photos, new or correcting an earlier record. */
public final class SubmitTaskReq {
    /**
     * A private constructor, so the class only holds its two nested types.
     */
    private SubmitTaskReq() {
    }

    public static class Param extends SellerIdParam {
        /**
         * The action name always starts as "submit_task" in each Param and is sent with the other
         * fields.
         */
        public String RewardTaskAction = "submit_task";
        public long t_id;
        /**
         * Set to 0 by the nine-argument constructor for a new report; the ten-argument constructor
         * takes the id of the earlier record it corrects.
         */
        public long detail_id;
        public int activity_type;
        public int type;
        public String content;
        public List<ImgParam> imglist;
        public String consumername;
        public String consumerphone;
        public String remark;
        public String desc;

        public Param(long tId, int activityType, int type, String content, List<ImgParam> imglist,
                String consumername, String consumerphone, String remark, String desc) {
            // Delegates with 0 as detailId, so both constructors fill the fields in one place.
            this(tId, 0, activityType, type, content, imglist, consumername, consumerphone, remark, desc);
        }

        public Param(long tId, long detailId, int activityType, int type, String content, List<ImgParam> imglist,
                String consumername, String consumerphone, String remark, String desc) {
            this.t_id = tId;
            this.detail_id = detailId;
            this.activity_type = activityType;
            this.type = type;
            this.content = content;
            this.imglist = imglist;
            this.consumername = consumername;
            this.consumerphone = consumerphone;
            this.remark = remark;
            this.desc = desc;
        }
    }

    /**
     * Serializable, so a list of these can travel in an Intent or Bundle extra.
     */
    public static class ImgParam implements Serializable {
        public String imgname;
        public String imgstr;

        public ImgParam(String imgname, String imgstr) {
            this.imgname = imgname;
            this.imgstr = imgstr;
        }
    }
}
