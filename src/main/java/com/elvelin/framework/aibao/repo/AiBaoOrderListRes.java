/*
 * The backend reply for a page of orders: the base response fields plus the orders in Data.
 */
package com.elvelin.framework.aibao.repo;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class AiBaoOrderListRes extends BaseResponse implements Serializable {
    public List<AiBaoResOrder> Data;
}
