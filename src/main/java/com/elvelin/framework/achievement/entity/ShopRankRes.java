package com.elvelin.framework.achievement.entity;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_shoptask_rank of shops (type 2): the tasks to rank by and the shops in order. */
public class ShopRankRes extends BaseResponse {
    public Data Data;

    public static class Data {
        public List<Tab> tasks;
        public List<Rank> ranks;
    }

    public static class Rank {
        public int sort;
        public String shopId;
        public String shopName;
        public String shopm_id;
        public String shopm_name;
        public String imgurl;
        public String amount;
    }
}
