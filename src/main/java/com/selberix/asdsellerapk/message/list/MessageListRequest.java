package com.selberix.asdsellerapk.message.list;

import app.task.BaseRequest;

import java.io.Serializable;

public final class MessageListRequest extends BaseRequest {
    public MessageListRequest(String webServiceUrl, String methodName, Serializable param, Class paramType, Class responseType) {
        super(webServiceUrl, methodName, param, paramType, responseType);
    }
}
