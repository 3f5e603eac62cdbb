package com.elvelin.framework.co_user.order.list;

import com.elvelin.framework.co_user.order.OrderRepo;
import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Raw response shape. Counts and amounts arrive as strings, so callers parse them and must handle
 * null or non-numeric values.
 */
public class OrdersRes extends BaseResponse {
    /**
     * The field name matches its type name; inside this class, Data as a type still means the
     * nested class.
     */
    public Data Data;

    /**
     * Inner classes (not static) carry an implicit reference to the enclosing response object,
     * which matters for Serializable.
     */
    public class Data implements Serializable{
        public List<ResOrder> orderList;
        public String orderCount;
    }

    public class ResOrder implements Serializable {
        public String orderid;
        public String salesman_id;
        public String accept_name;
        public String address;
        public String telphone;
        public String state;
        public String createTime;
        public String orderAmount;
        public String allGoodsCount;
        public String clientid;
        public String clientName;
        public List<OrderRepo.SubmitOrderReq.ReqBrand> product;
        public String orderSource;
        public String shSeller_id;
        public List<String> imageUrls;
        public String imageRemark;
        public String cancelTime;
        public String submitAcceptTime;
        public String completeAcceptTime;
        public String logisticsCompany;
        public String logisticsNo;
        public String receivingTime;
    }
}
