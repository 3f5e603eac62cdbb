/*
 * Answer whose Data is the list of gold trade records, each a GoldTradeRecordEntity; read it after
 * isSuccess.
 */
package com.elvelin.framework.goldticket.activity.response;

import com.elvelin.framework.goldticket.activity.entity.GoldTradeRecordEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class GoldTradeRecordResponse extends BaseResponse implements Serializable {
    public List<GoldTradeRecordEntity> Data;
}
