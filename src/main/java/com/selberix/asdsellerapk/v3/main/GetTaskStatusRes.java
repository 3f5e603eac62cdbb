package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response holding key and value pairs, each with a count.
 */
public class GetTaskStatusRes extends BaseResponse {
    public List<Data> Data;

    public static class Data implements Serializable {
        public String Key;
        public String Value;
        public int count;
    }
}
