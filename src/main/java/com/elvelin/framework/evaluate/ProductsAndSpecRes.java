package com.elvelin.framework.evaluate;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductsAndSpecRes extends BaseResponse {
    public Data Data;

    public class Data implements Serializable {
        public List<Product> product;
        public List<SubSpec> spec;
    }

    public class Product implements Serializable {
        public String product_id;
        public String spec;
        public String price;
        public String freight;
        public String stock;

        /**
         * A stock value that is null, empty or not a number counts as 0, so the product is
         * reported as out of stock.
         */
        public boolean hasStock() {
            int stockCount = 0;

            try {
                stockCount = Integer.parseInt(stock);
            } catch (NumberFormatException e) {
            }

            return stockCount > 0;
        }

        public List<String> getSpecs() {
            List<String> specs = new ArrayList<String>();
            try {
                // The spec is split on a literal '|'; for example "red|XL" gives [red, XL]. A null
                // spec is caught, and an empty list is returned.
                String[] ss = spec.split("\\|");
                for (String s : ss) {
                    specs.add(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return specs;
        }
    }


    public class SubSpec implements Serializable {
        public String kindid;
        public String kindname;
        public List<SubSpecMember> detail;

        public class SubSpecMember implements Serializable {
            public String valueid;
            public String valuename;
        }
    }
}
