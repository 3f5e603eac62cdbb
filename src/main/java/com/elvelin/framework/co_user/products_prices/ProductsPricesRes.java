package com.elvelin.framework.co_user.products_prices;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The price list: the brands with their products, and the time the prices were read.
 */
public class ProductsPricesRes extends BaseResponse {
    public Data Data;

    public static class Data implements Serializable {
        public String time;
        public List<ResBrand> product;
    }

    public static class ResBrand implements Serializable {
        public String id;
        public String name;
        public String large_url;
        public String circle_url;
        public List<ResProduct> productList;
    }

    public static class ResProduct implements Serializable {
        public String id;
        public String name;
        public String price;
        public String stockNum;
        public String state;

        /** A product on sale has state "1". */
        public boolean isValid() {
            return "1".equals(state);
        }
    }
}
