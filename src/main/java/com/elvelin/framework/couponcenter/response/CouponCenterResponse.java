package com.elvelin.framework.couponcenter.response;

import com.elvelin.framework.store.response.entity.StoreEntity;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class CouponCenterResponse extends BaseResponse implements Serializable {
    public UserEntity Data;
}
