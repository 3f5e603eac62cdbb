package com.elvelin.framework.customer.util;

import com.elvelin.framework.customer.entity.CustomerOrder;
import com.elvelin.framework.customer.sale_stastic.SaleStasticOrderData;

import java.util.ArrayList;
import java.util.List;

public class LabelParser {

    /**
     * The order data after a page arrived: page 1 starts the list again, a later page follows the
     * orders of the loaded data.
     */
    public static SaleStasticOrderData buildOrderData(SaleStasticOrderData loaded, String startDate, String endDate,
                                                      int type, String typeVal, List<CustomerOrder> orders, int page) {
        SaleStasticOrderData data = new SaleStasticOrderData();
        data.startDate = startDate;
        data.endDate = endDate;
        data.type = type;
        data.typeVal = typeVal;
        data.customerOrdersPage = page;
        data.customerOrders = new ArrayList<>();
        if (page > 1 && loaded != null && loaded.customerOrders != null) {
            data.customerOrders.addAll(loaded.customerOrders);
        }
        data.customerOrders.addAll(orders);
        return data;
    }
}
