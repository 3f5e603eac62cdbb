package com.selberix.asdsellerapk.main.my;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

/**
 * Reply for the task record counts request, read by TaskRecordCountsObserver.
 */
public class TaskRecordCountsRes extends BaseResponse {

    public Data Data;
    public static class Data implements Serializable{
        public int checkpending_num;
    }
}
