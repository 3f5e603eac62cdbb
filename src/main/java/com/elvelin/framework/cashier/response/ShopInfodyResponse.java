package com.elvelin.framework.cashier.response;

import com.elvelin.framework.cashier.response.entity.ShopInfodyEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** The sellers of a shop with their takings. */
public class ShopInfodyResponse extends BaseResponse {
    public List<ShopInfodyEntity> Data;
}
