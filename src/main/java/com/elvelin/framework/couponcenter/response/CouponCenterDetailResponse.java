/*
 * The backend's answer for a catalog's detail, with the payload in Data beside BaseResponse's
 * fields.
 */
package com.elvelin.framework.couponcenter.response;

import com.elvelin.framework.couponcenter.entity.CouponCenterDetailEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class CouponCenterDetailResponse extends BaseResponse implements Serializable {
    public CouponCenterDetailEntity Data;
}
