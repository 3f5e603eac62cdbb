package com.selberix.asdsellerapk.message.detail;

import com.selberix.asdsellerapk.network.BaseResponse;

public class MessageDetailRes extends BaseResponse {
    public DetailData Data;


    /**
     * Has no fields yet, so the detail body carries nothing.
     */
    public static class DetailData {
    }
}
