/*
 * Reply to sending a push message: a numeric code, plus the new message's id under data.
 */
package com.elvelin.push.http.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class MsgResponse extends BaseResponse implements Serializable {
    public int code;
    public Data data;

    public static class Data implements Serializable {
        public String id;
    }
}
