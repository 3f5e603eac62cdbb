package com.selberix.asdsellerapk.network;

public class StringResponse extends BaseResponse {
    public String Data;
}
