package com.elvelin.framework.order.entity;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MallOrderListResponse extends BaseResponse {

    public List<ResOrder> Data;

    public static class ResOrder implements Serializable {
        public String order_no;
        public int order_status;
        public int pay_status;
        public int distribution_status;
        public String can_changprice;
        public String can_delivery;
        public String delivery;
        public String delivery_type;
        public double order_amount;
        public String delivery_url;
        public double payable_amount;
        public List<ResOrderProduct> goodslist;
        public String ordered_type;

        /**
         * Total item quantity across the order, summing nums per line rather than counting lines;
         * a missing goods list gives 0.
         */
        public int getProductsCount() {
            int nums = 0;
            List<ResOrderProduct> list = goodslist;
            if (list != null) {
                for (ResOrderProduct s : list) {
                    nums += s.nums;
                }
            }
            return nums;
        }

        public OrderState getOrderState() {
            // The fourth argument is always 0 for list rows; pick-up is derived from
            // delivery_type.
            return new OrderState(order_status, pay_status, distribution_status, 0, isPickUp());
        }

        public boolean isPickUp() {
            // Pick-up is recognised only by an exact match of this delivery type text; any other
            // or null value counts as delivery.
            return "自提".equals(delivery_type);
        }
    }

    public static class ResOrderProduct implements Serializable {
        public String goods_id;
        public String img;
        public String goodsname;
        public String spec;
        public int nums;
        public double price;

        /**
         * Copies every field one by one, so subclasses start from the same product values.
         */
        public ResOrderProduct(ResOrderProduct copy) {
            this.goods_id = copy.goods_id;
            this.img = copy.img;
            this.goodsname = copy.goodsname;
            this.spec = copy.spec;
            this.nums = copy.nums;
            this.price = copy.price;
        }
    }

    public static class ResOrderProductWithChangedPrice extends ResOrderProduct {
        public double changedPrice;

        /**
         * The changed price starts equal to the original price until the user edits it.
         */
        public ResOrderProductWithChangedPrice(ResOrderProduct copy) {
            super(copy);
            changedPrice = copy.price;
        }
    }

    public static class ResOrderProductWithImei extends ResOrderProduct {
        public boolean needImei;
        public String imei;

        /**
         * Each copy stands for one physical unit, so nums is forced to 1 whatever the source
         * quantity was.
         */
        public ResOrderProductWithImei(ResOrderProduct copy, boolean needImei) {
            super(copy);
            this.needImei = needImei;
            this.nums = 1;
        }
    }
}
