package com.selberix.asdsellerapk.v3;

import com.selberix.asdsellerapk.network.SellerIdParam;

import app.task.BaseRequest;

import java.io.Serializable;

/**
 * The version check: the seller id goes to the login service, the reply is VersionRes.
 */
public class VersionReq extends BaseRequest<VersionReq.Param, VersionRes> {

    public VersionReq(String url, String method, Serializable param, Class paramClass, Class responseClass) {
        super(url, method, param, paramClass, responseClass);
    }

    public static class Param extends SellerIdParam {
    }
}
