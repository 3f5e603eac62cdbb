package com.elvelin.framework.custom.response;

import com.elvelin.framework.custom.entity.StatisticsEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

public class StatisticsResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public Statistics statistics;
        public List<StatisticsEntity> statisticsevent;
    }

    /** The totals of the range: shop and card views, orders and upvotes. */
    public static class Statistics {
        public int shop_browse;
        public int order_count;
        public int card_browse;
        public int upvote;
    }
}
