/*
 * Holds one message's details as the server answers them: the base response fields plus a
 * serializable Data with its text, title, links, goods, order and type.
 */
package com.elvelin.framework.message.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class MsgInfoResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String Contents;
        public String Title;
        public String Url;
        public String goods_id;
        public String link_url;
        public String logourl;
        public String order_no;
        public int stype;
    }
}
