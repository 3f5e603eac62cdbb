package com.elvelin.framework.order.list;

import com.elvelin.framework.co_user.order.list.OrderProductsAdapter;
import com.elvelin.framework.co_user.products_prices.Product;
import com.elvelin.framework.order.entity.MallOrderListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods lines of a mall order in its list card, shown as the customer order list shows its
 * products: name and count of the first lines, then "……".
 */
class MallOrderProductsAdapter extends OrderProductsAdapter {

    MallOrderProductsAdapter(List<MallOrderListResponse.ResOrderProduct> goods) {
        super(toProducts(goods));
    }

    private static List<Product> toProducts(List<MallOrderListResponse.ResOrderProduct> goods) {
        if (goods == null) {
            return null;
        }
        List<Product> products = new ArrayList<>(goods.size());
        for (MallOrderListResponse.ResOrderProduct item : goods) {
            products.add(new Product(item.goods_id, item.goodsname, String.valueOf(item.price), String.valueOf(item.nums), null, null));
        }
        return products;
    }
}
