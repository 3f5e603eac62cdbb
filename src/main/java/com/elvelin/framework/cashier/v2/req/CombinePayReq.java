package com.elvelin.framework.cashier.v2.req;

import com.elvelin.framework.cashier.v2.viewmodel.PayActivity2VM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body for marking a shop sale order paid, used for both combined and single-method
 * payment.
 */
public class CombinePayReq implements Serializable {

    public String RetailAction = "set_shopsaleorderpayed";
    public String paychannel = "";
    public String paycode = "";
    public String clientip = "";

    public String amount;
    public String orderid;
    public List<PayDetailItem> paydetail;

    /**
     * 组合支付
     * @param orderId 订单id
     * @param info 组合支付信息
     * @param clientIP Ip地址
     */
    public CombinePayReq(String orderId, PayActivity2VM.CombinePayWay.CombinePayInfo info, String clientIP) {
        // Total is the sum already computed by CombinePayInfo; amount must not be null.
        this.amount = info.amount.toString();
        this.orderid = orderId;
        // A null sub-method list gives an empty paydetail, never null.
        this.paydetail = new ArrayList<>(info.selectedSubPayWays == null ? 0 : info.selectedSubPayWays.size());
        if (info.selectedSubPayWays != null) {
            for (PayActivity2VM.CombinePayWay.SubPayWay subPayWay : info.selectedSubPayWays) {
                this.paydetail.add(new PayDetailItem(subPayWay.id, subPayWay.amount));
            }
        }
        // Only the combined form sends the client IP; the single form keeps the empty default.
        this.clientip = clientIP;
    }

    /**
     * 普通支付
     *
     * @param orderId  订单id
     * @param paycode  支付方式标识
     * @param amount   支付金额
     */
    public CombinePayReq(String orderId, String paycode, String amount) {
        this.amount = amount;
        this.orderid = orderId;
        this.paydetail = new ArrayList<>(1);
        // Single payment still sends one detail row carrying the whole amount under its own
        // paycode.
        this.paydetail.add(new PayDetailItem(paycode, this.amount));
        this.paycode = paycode;
    }

    /**
     * 组合支付 - 支付渠道明细
     */
    public static class PayDetailItem implements Serializable {

        public PayDetailItem(String paytype, String summoney) {
            this.paytype = paytype;
            this.summoney = summoney;
        }

        public String paytype;
        public String summoney;
    }
}
