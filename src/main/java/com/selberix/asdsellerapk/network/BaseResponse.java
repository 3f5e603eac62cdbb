package com.selberix.asdsellerapk.network;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public static String CODE_SUCCESS = "0000";

    public static BaseResponse success() {
        BaseResponse response = new BaseResponse();
        response.Code = CODE_SUCCESS;
        return response;
    }

    public String Code;
    public String Message;
    public WindowData WindowData;

    /**
     * Success means Code is exactly "0000"; a null Code counts as failure.
     */
    public boolean isSuccess() {
        return CODE_SUCCESS.equals(Code);
    }

    public static class WindowData implements Serializable {
        public String PrimaryNutton;
        public String SecondaryButton;
        public String Message;
        public String Type;
    }
}
