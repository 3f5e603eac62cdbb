package com.elvelin.framework.pay.response;

import com.elvelin.framework.pay.entity.ProductEntity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class PayOrderResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String cardbuy_url;
        public String cards;
        public String order_head;
        public List<ProductEntity> products;
    }
}
