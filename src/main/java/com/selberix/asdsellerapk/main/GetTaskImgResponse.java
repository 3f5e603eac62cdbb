package com.selberix.asdsellerapk.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

/**
 * Data is null whenever the server sends none; check isSuccess before reading it.
 */
public class GetTaskImgResponse extends BaseResponse {
    public TaskImgData Data;

    public static class TaskImgData implements Serializable {
        public String tid;
        public String imgur;
    }
}
