package com.elvelin.framework.reward2;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_emple_royalty: the seller's reward of one month, with what each kind of sale brought. */
class SellerRewardRes extends BaseResponse {
    public Data Data;

    public static class Data {
        /** The month's reward, all months' reward, the achievement (%) and its factor. */
        public String month_rty;
        public String hstry_rty;
        public String ach_r;
        public String ach_i;
        public List<RewardItem> salesarr;

        public static class RewardItem {
            public String icon;
            public String name;
            public String royalty;
            public String snum;
            public String profit;
            public String rindex;
        }
    }
}
