package com.elvelin.framework.cardpwd.response;

import com.elvelin.framework.store.response.entity.StoreEntity;

import com.elvelin.framework.activity.response.GetProvidePriceAgentableClientRes;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class CardPwdResponse extends BaseResponse implements Serializable {
    public UserEntity Data;
    public String downpay;
    public String order_amount;
    public String order_no;
    public String type;
    public String zpay_orderid;
}
