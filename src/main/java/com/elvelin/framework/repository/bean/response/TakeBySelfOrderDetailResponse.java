package com.elvelin.framework.repository.bean.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A pick-up order of the online mall, found by its exchange code: what the customer bought and paid,
 * the sales assistant who served them and the shop it is picked up at.
 */
public class TakeBySelfOrderDetailResponse extends BaseResponse {

    public Data Data;

    public static class Data implements Serializable {
        public String yngorderno;
        public String exchangecode;
        public String order_createtime;
        public String ordersourcename;
        public String shopname;
        public String remark;
        public Seller salesobj;
        public List<Product> goodslist;
        public String totalamount;
        public String freightamount;
        public String couponAmount;
        public String balanceAmount;
        public String ecouponAmount;
        public String goldTicketAmount;
        public String payamount;
        public List<PayWay> paymentlist;
        public String memberno;
        public String score;
    }

    public static class Seller implements Serializable {
        public String shop_id;
        public String dxseller_id;
        public String path;
        public String headPortraitImage;
        public String name;
        public String shopAssistant;
        public String count;
    }

    public static class Product implements Serializable {
        public String goodsid;
        public String img;
        public String name;
        public String spec;
        public String salesprice;
        public int count;
    }

    public static class PayWay implements Serializable {
        public String name;
    }
}
