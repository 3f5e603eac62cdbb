package com.elvelin.framework.customer.sale_stastic;

import com.elvelin.framework.customer.entity.CustomerOrder;

import java.io.Serializable;
import java.util.List;

/** The orders behind one sale statistic: what was asked for and the pages loaded so far. */
public class SaleStasticOrderData implements Serializable {
    public String startDate, endDate;
    public int type;
    public String typeVal;
    public int customerOrdersPage;
    public List<CustomerOrder> customerOrders;
}
