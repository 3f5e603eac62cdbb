package com.selberix.asdsellerapk.message.list;

import app.task.BaseRequest;

import java.io.Serializable;

public final class MessageListRequest extends BaseRequest {
    public MessageListRequest(String str, String str2, Serializable serializable, Class cls, Class cls2) {
        super(str, str2, serializable, cls, cls2);
    }
}
