package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response holding one count per task state.
 */
public class GetTaskStatusCountRes extends BaseResponse {
    public List<Data> Data;

    /**
     * One task state with its label and how many tasks are in it.
     */
    public static class Data implements Serializable {
        public String state_value;
        public String state_text;
        public int state_count;
    }
}
