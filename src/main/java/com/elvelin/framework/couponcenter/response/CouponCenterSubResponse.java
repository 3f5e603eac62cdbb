/*
 * The backend's answer listing a catalog's coupons in Data, each with its state and dates.
 */
package com.elvelin.framework.couponcenter.response;

import com.elvelin.framework.couponcenter.entity.CouponCenterSubEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class CouponCenterSubResponse extends BaseResponse implements Serializable {
    public List<CouponCenterSubEntity> Data;
}
