/*
 * A BaseResponse whose Data holds the orderNo and pay_orderId texts and, in webpay_url, a
 * SubmitEntity.WebpayUrlEntity with the three payment addresses.
 */
package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.pickshopping.ui.v2.entity.SubmitEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class SubmitV2Response extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String orderNo;
        public String pay_orderId;
        public SubmitEntity.WebpayUrlEntity webpay_url;
    }
}
