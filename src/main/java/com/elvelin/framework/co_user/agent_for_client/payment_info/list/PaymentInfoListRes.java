/*
 * Each PaymentInfo becomes one row of the list screen: its createTime, remark and number of
 * imageUrls.
 */
package com.elvelin.framework.co_user.agent_for_client.payment_info.list;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** The payment information uploaded for a client (ClientPaymentInfoList). */
public class PaymentInfoListRes extends BaseResponse {
    public List<PaymentInfo> Data;

    public static class PaymentInfo {
        public String remark;
        public List<String> imageUrls;
        public String createTime;
    }
}
