package com.selberix.asdsellerapk.main.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response holding a list of task items; Data may be absent.
 */
public class TaskRes extends BaseResponse {
    public List<Item> Data;
    public static class Item implements Serializable {
        String id;
        String name;
        String date;
    }
}
