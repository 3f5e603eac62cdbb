/*
 * Wraps a response whose Data is a list of MyCouponEntity items, with BaseResponse's success check
 * and Message.
 */
package com.elvelin.framework.myself.response;

import com.elvelin.framework.mycoupon.entiy.MyCouponEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MyCouponEntityResponse extends BaseResponse implements Serializable {
    public List<MyCouponEntity> Data;
}
