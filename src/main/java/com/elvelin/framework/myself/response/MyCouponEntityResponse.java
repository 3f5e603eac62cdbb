package com.elvelin.framework.myself.response;

import com.elvelin.framework.store.response.entity.StoreEntity;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class MyCouponEntityResponse extends BaseResponse implements Serializable {
    public UserEntity Data;
}
