package com.elvelin.framework.customer.sale_stastic;

import com.elvelin.framework.customer.entity.CustomerOrder;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/** get_shopagorder_detail: one page of the orders behind a sale statistic. */
public class SaleOrdersStasticRes extends BaseResponse {
    public List<CustomerOrder> Data;
}
