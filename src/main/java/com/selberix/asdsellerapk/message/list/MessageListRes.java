package com.selberix.asdsellerapk.message.list;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MessageListRes extends BaseResponse {
    public Data Data;

    /**
     * Both fields may be absent; callers treat a null Data or list as an empty page.
     */
    public static class Data implements Serializable {
        public List<MessageItem> list;
        int count;
    }
}
