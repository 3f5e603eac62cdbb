package com.elvelin.framework.http;

/**
 * The wrapper of every answer of the backend: Code "0000" is success, Message says what happened;
 * each subclass adds its own Data.
 */
public class BaseResponse {
    public static final String CODE_SUCCESS = "0000";

    public String Code;
    public String Message;

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(Code);
    }
}
