package com.elvelin.framework.co_user.shop_cart;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The products in the cart and how many of each.
 */
public class CartRes extends BaseResponse {
    public List<Item> Data;

    public static class Item implements Serializable {
        public String goodsid;
        public String num;
    }
}
