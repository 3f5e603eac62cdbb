/*
 * The backend's answer listing the coupon center's catalogs in Data, beside BaseResponse's fields.
 */
package com.elvelin.framework.couponcenter.response;

import com.elvelin.framework.couponcenter.entity.CouponCenterEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class CouponCenterResponse extends BaseResponse implements Serializable {
    public List<CouponCenterEntity> Data;
}
