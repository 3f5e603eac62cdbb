/*
 * Reply whose Data is the list of goods-with-coupon entries itself, not an object wrapping it.
 */
package com.elvelin.framework.shareearn.v2.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.shareearn.v2.response.entity.WeaponEntity;

import java.io.Serializable;
import java.util.List;

public class WeaponResponse extends BaseResponse implements Serializable {
    public List<WeaponEntity> Data;
}
