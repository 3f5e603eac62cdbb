package com.elvelin.framework.myself.custom.order;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * An order a customer placed with the seller's shop and pays off at the counter (getAerOrderInfo):
 * the customer, when, its goods, amount and freight, and its status (1 to pay, 2 paid, 3
 * cancelled, 4 done, 5 refunding).
 */
public class PayoffOrderEntity implements Serializable {
    public String order_no;
    public String user_name;
    public String userimg;
    public long create_time;
    public int status;
    public int state;
    public double order_amount;
    public double payable_freight;
    public List<Goods> goods;

    public String getTitle() {
        return user_name;
    }

    public String getTime(SimpleDateFormat sdf) {
        return sdf.format(new Date(create_time));
    }

    public String getStatusDesc() {
        switch (status) {
            case 1: return "待付款";
            case 2: return "已付款";
            case 3: return "已取消";
            case 4: return "已完成";
            case 5: return "退款中";
            default: return "";
        }
    }

    public int getTotalNum() {
        int total = 0;
        if (goods != null) {
            for (Goods g : goods) {
                total += g.goods_nums;
            }
        }
        return total;
    }

    public static class Goods implements Serializable {
        public String goods_name;
        public String img;
        public int goods_nums;
        public double real_price;
    }
}
