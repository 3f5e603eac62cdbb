package com.elvelin.framework.achievement.entity;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_shoptask_rank of sellers (type 1): the tasks to rank by and the sellers of the shop in order. */
public class NonShopRankRes extends BaseResponse {
    public Data Data;

    public static class Data {
        public List<Tab> tasks;
        public List<Rank> ranks;
    }

    public static class Rank {
        public int sort;
        public String dxm_seller;
        public String salesman;
        public String shopId;
        public String shopName;
        public String imgurl;
        public String amount;
    }
}
