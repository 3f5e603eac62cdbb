package com.elvelin.framework.cashier.response;

import com.elvelin.framework.cashier.response.entity.ShopInfoEntity;
import com.elvelin.framework.http.BaseResponse;

/** The seller's shop: its logo, name, keeper, phones and address. */
public class ShopInfoResponse extends BaseResponse {
    public ShopInfoEntity Data;
}
