package com.elvelin.framework.cashier.v2.response;

import com.elvelin.framework.cashier.v2.response.entity.OrderDetailEntity;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;
import java.util.Map;

/**
 * One page of sale orders; count holds the number of orders in each state.
 */
public class OrderListResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public List<OrderDetailEntity> list;
        public Map<String, String> count;
    }
}
