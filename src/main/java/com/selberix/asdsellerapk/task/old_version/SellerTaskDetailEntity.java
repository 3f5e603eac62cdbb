package com.selberix.asdsellerapk.task.old_version;

import com.selberix.asdsellerapk.main.main.entity.ImgEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Task detail as returned by the server; fields are filled by JSON mapping.
 */
public class SellerTaskDetailEntity implements Serializable {

    /**
     * 状态（4：审核未通过）
     */
    public int state;

    public String remark;

    /**
     * 提交内容
     */
    public String submit_content;

    /**
     * 审核内容
     */
    public String review_content;

    /**
     * 提交以及审核信息
     */
    public List<ReviewItem> review_list;

    /**
     * 终端提交时IMEI码
     */
    public List<TerminalStockImeiEntity> TerminalStockImeiList;

    /**
     * One submission and its review result; review fields are empty until reviewed.
     */
    public static class ReviewItem implements Serializable {

        public String review_date;
        public String review_content;
        public List<ImgEntity> img_str;
        public String submit_date;
        public String submit_content;
        public int state;
        public int join_count;
    }

    public static class TerminalStockImeiEntity implements Serializable {

        public String sid;
        public String imei;
        public String sortid;
        public String sortname;

    }

}
