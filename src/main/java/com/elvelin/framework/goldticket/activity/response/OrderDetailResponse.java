/*
 * Answer for one order's detail. Data names the seller by get_sellerId and nick_name, and carries
 * the gold stamp involved and the order itself as an OrderDetlEntity.
 */
package com.elvelin.framework.goldticket.activity.response;

import com.elvelin.framework.goldticket.activity.entity.GoldStampEntity;
import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class OrderDetailResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String get_sellerId;
        public GoldStampEntity goldstamp;
        public String nick_name;
        public OrderDetlEntity order_detl;
    }

    /**
     * Amounts here are doubles, not strings, and orderId is a String, while GoldTradeRecordEntity
     * holds it as a long.
     */
    public static class OrderDetlEntity implements Serializable {
        public int is_sell;
        public double pay_amount;
        public double charge;
        public double real_amount;
        public String mobile;
        public String trade_nickname;
        public String tradeId;
        public String goodname;
        public String state_desc;
        public int state;
        public String createtime;
        public String pay_type_name;
        public String trade_no;
        public String orderId;
    }
}
