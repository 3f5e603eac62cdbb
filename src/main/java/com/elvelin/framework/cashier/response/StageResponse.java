package com.elvelin.framework.cashier.response;

import com.elvelin.framework.cashier.response.entity.StageEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** The instalment plans a Huabei payment at the cashier offers. */
public class StageResponse extends BaseResponse {
    public List<StageEntity> Data;
}
