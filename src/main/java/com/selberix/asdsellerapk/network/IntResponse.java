package com.selberix.asdsellerapk.network;

public class IntResponse extends BaseResponse {
    public int Data;
}
