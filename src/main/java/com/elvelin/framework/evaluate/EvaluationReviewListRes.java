package com.elvelin.framework.evaluate;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The evaluations waiting for the shop's review: a page of them and how many there are.
 */
public class EvaluationReviewListRes extends BaseResponse {
    public Data Data;

    public static class Data implements Serializable {
        public List<ResEvaluationReview> list;
        public String count;
    }

    /** One evaluation: its evaluator (the name URL-encoded), the product and its spec, the text. */
    public static class ResEvaluationReview implements Serializable {
        public String ID;
        public String goodsimg;
        public String nick_name;
        public String zlogo_url;
        public String sys_time;
        public String goodssname;
        public String goods_array;
        public String goodsid;
        public String content;
    }
}
