package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 获取支付信息
 */
public class OrderPaymentInfoResponse extends BaseResponse {

    public Data Data;

    /**
     * 获取支付信息 - 已支付金额、总金额、已支付列表
     */
    public static class Data implements Serializable {

        /**
         * Amounts are kept as strings exactly as returned by the server.
         */
        public String topayamount;
        public String totalamount;
        public List<PayWay> payment;
    }

    /**
     * 获取支付信息 - 已支付列表
     */
    public static class PayWay implements Serializable {

        public String code;
        public String name;
        public String quota;
        public String enable;
        public String totalamount;
        public String payedamount;
        public String paying;
        public String isCombine;
        public String creditstatus;

        /**
         * Flags are string-valued; anything other than "1", including null, reads as false.
         */
        public boolean isEnable() {
            return "1".equals(enable);
        }

        public boolean isPaying() {
            return "1".equals(paying);
        }

        public boolean combine() {
            return "1".equals(isCombine);
        }

        /**
         * creditstatus 为 "1" 时可用
         */
        public boolean available(){
            return "1".equals(creditstatus);
        }
    }
}
