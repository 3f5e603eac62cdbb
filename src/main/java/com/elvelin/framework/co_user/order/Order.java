package com.elvelin.framework.co_user.order;

import com.elvelin.framework.co_user.order.detail.OrderDetail;
import com.elvelin.framework.co_user.order.list.OrdersRes;
import com.elvelin.framework.co_user.products_prices.BrandProducts;
import com.elvelin.framework.co_user.products_prices.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * A co-user order as its list card shows it: every product of all its brands, the count and the
 * amount; an order placed on the PC site has no actions in the app.
 */
public class Order {
    public final String orderNo;
    public final String clientName;
    public final String state;
    public final String createTime;
    public final String count;
    public final String amount;
    public final String telphone;
    public final List<Product> products = new ArrayList<>();
    public final OrderDetail detail;

    public Order(OrdersRes.ResOrder resOrder) {
        detail = new OrderDetail(resOrder);
        orderNo = resOrder.orderid;
        clientName = resOrder.clientName;
        state = resOrder.state;
        createTime = resOrder.createTime;
        count = resOrder.allGoodsCount;
        amount = resOrder.orderAmount;
        telphone = resOrder.telphone;
        if (detail.brandProducts != null) {
            for (BrandProducts brand : detail.brandProducts) {
                products.addAll(brand.products);
            }
        }
    }

    public boolean isActionHidden() {
        return detail.isPcSource();
    }
}
