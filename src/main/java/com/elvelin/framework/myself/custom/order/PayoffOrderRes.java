package com.elvelin.framework.myself.custom.order;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** The payoff orders of a page (getAerOrderInfo), or the one of an order number. */
public class PayoffOrderRes extends BaseResponse {
    public List<PayoffOrderEntity> Data;
}
