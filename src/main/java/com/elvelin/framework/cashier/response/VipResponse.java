package com.elvelin.framework.cashier.response;

import com.elvelin.framework.cashier.response.entity.VipEntity;
import com.elvelin.framework.http.BaseResponse;

/** The codes that invite a customer to become the shop's member. */
public class VipResponse extends BaseResponse {
    public VipEntity Data;
}
