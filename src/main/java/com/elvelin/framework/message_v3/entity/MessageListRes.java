/*
 * Holds a message list answer's base fields; its Message entries carry an alert text and a send
 * time.
 */
package com.elvelin.framework.message_v3.entity;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;

public class MessageListRes extends BaseResponse implements Serializable {

    public static class Message implements Serializable {
        public String alert;
        public String sendtime;
    }
}
