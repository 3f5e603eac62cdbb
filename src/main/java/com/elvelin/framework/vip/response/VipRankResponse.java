/*
 * Response whose Data holds the VIP privilege and welfare images as lists of image addresses,
 * together with a list of rank-list groups.
 */
package com.elvelin.framework.vip.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.vip.entity.RankEntity;

import java.io.Serializable;
import java.util.List;

public class VipRankResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<ImageEntity> VIP_PRIVILEGE;
        /**
         * Each element of VIP_RANK has all six rank fields, each paired with a _MY_ list for the
         * same period.
         */
        public List<RankListEntity> VIP_RANK;
        public List<ImageEntity> VIP_WELFARE;
    }

    public static class ImageEntity implements Serializable {
        public String img_url;
    }

    /** One of the three rank lists: all time (0), this month (1), this week (2). */
    public static class RankListEntity implements Serializable {
        public List<RankEntity> ALL_RANK;
        public List<RankEntity> ALL_MY_RANK;
        public List<RankEntity> NONTH_RANK;
        public List<RankEntity> MONTH_MY_RANK;
        public List<RankEntity> WEEK_RANK;
        public List<RankEntity> WEEK_MY_RANK;
    }
}
