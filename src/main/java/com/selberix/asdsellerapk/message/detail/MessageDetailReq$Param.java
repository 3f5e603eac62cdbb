package com.selberix.asdsellerapk.message.detail;

import java.io.Serializable;

/**
 * The field name id becomes the request key.
 */
public class MessageDetailReq$Param implements Serializable {
    public String id;

    public MessageDetailReq$Param(String msg_id) {
        this.id = msg_id;
    }
}
