package com.selberix.asdsellerapk.v3.record;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A page of task records. Written with the members the code in the build uses; its page comes with
 * its part.
 */
public class RecordListRes extends BaseResponse {
    public List<Data> Data;

    public static class Data implements Serializable {
        public long id;
    }
}
