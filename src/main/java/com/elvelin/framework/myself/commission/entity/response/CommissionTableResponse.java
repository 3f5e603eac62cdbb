/*
 * A service reply listing commission periods in Data, the CommissionDetailItem rows
 * MySelfCommissionDetailAdapter shows.
 */
package com.elvelin.framework.myself.commission.entity.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.commission.entity.CommissionDetailItem;

import java.io.Serializable;
import java.util.List;

public class CommissionTableResponse extends BaseResponse implements Serializable {
    public List<CommissionDetailItem> Data;
}
