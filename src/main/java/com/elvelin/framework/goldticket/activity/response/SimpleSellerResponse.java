/*
 * Answer naming a seller: a numeric get_sellerId and nick_name, with order_detl as a plain string
 * rather than OrderDetailResponse's object.
 */
package com.elvelin.framework.goldticket.activity.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class SimpleSellerResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public int get_sellerId;
        public String nick_name;
        public String order_detl;
    }
}
