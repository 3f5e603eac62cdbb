/*
 * A BaseResponse whose Data holds a notice plus the list of payment channels. Each channel carries
 * a name, a notice, a numeric payment_id and an int isRecommend flag.
 */
package com.elvelin.framework.pay.response;


import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class PayChannelResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public List<PayChannelEntity> PayChannels;
        public String notice;
    }

    public static class PayChannelEntity implements Serializable {
        public int isRecommend;
        public String name;
        public String notice;
        public int payment_id;
    }
}
