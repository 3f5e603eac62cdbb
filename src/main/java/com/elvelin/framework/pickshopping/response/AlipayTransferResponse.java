package com.elvelin.framework.pickshopping.response;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** An Alipay transfer of an order: the amount, the account to transfer to and the steps it went through. */
public class AlipayTransferResponse extends BaseResponse implements Serializable {
    public TransferEntity Data;

    public static class TransferEntity implements Serializable {
        /** The steps: confirmed, transferred, finished; each with its name and time. */
        public List<Operater> operaters;
        public double transfer_amount;
        public String goodDesc;
        public String order_time;
        public String ali_seller_email;
        public String aliTrade;
        public String apply_time;
        public String handle_hours;
        public String desc_url;
    }

    public static class Operater implements Serializable {
        public String name;
        public String datetime;
    }
}
