package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.store.response.entity.StoreEntity;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GoodsResponse extends BaseResponse implements Serializable {
    public UserEntity Data;
}
