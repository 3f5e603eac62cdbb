/*
 * Server answer whose Data lists the e-coupons handed out to a mobile number.
 */
package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.cashier.v2.response.entity.ECouponLogEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

public class ECouponLogResponse extends BaseResponse {
    public List<ECouponLogEntity> Data;
}
