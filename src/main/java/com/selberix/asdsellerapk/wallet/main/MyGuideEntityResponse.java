package com.selberix.asdsellerapk.wallet.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class MyGuideEntityResponse extends BaseResponse {
    public MySelfGuideEntity Data;

    public static class MySelfGuideEntity implements Serializable {
        public long userId;
        public int usertype;

        /**
         * Monetary amounts arrive as double, so values such as 0.1 may not be exact; they are
         * shown through PriceUtils.format.
         */
        public double withdrawal_amount;//可提现金额
        //体验值，等级，排名
        public int Integral_num;
        public int experience_num;
        public int prestige_num;
        public int ranking_num;
        //班级人数
        public int class_num;

        public double frozen_amount;//冻结金额
        public double frozen_amount_third;//冻结金额_第三方
        public double mention_amount;//已提现金额
        public double recharge_amount;//充值金额
        public double limit_amount;//返现限制金额
        public double virtual_amount;//返现总额
        public double red_amount;//总合计
        /**
         * Together with red_amount, this is one of the balances; which fields add up to which
         * total is decided on the server.
         */
        public double can_total_amount;//可用总余额

        public double used_amount;//已使用金额
        public double clearing_commission;//已结算佣金
        public double frozen_commission;//冻结佣金
        public int state;//用户状态
        public double shop_clearing_amount;//待结算金额
        public double shop_amount_third;//销售金额_第三方
        public double giving_amount;//赠送红包金额
        public double used_commission;//已转上级佣金
        public double can_virtual_amount;//可用红包
        /**
         * Kept as the raw string from the server; it is not parsed here.
         */
        public String updatetime;
    }
}
