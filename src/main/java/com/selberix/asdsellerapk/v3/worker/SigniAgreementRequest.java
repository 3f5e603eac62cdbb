package com.selberix.asdsellerapk.v3.worker;

import java.io.Serializable;

import app.task.BaseRequest;

public final class SigniAgreementRequest extends BaseRequest {

    /**
     * Only forwards to BaseRequest; paramType and resultType describe how param is sent and the
     * reply read.
     */
    public SigniAgreementRequest(String url, String action,
            Serializable param, Class paramType,
            Class resultType) {
        super(url, action, param, paramType, resultType);
    }
}
