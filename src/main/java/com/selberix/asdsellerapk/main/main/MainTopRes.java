package com.selberix.asdsellerapk.main.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class MainTopRes extends BaseResponse {

    public Data Data;

    /**
     * Sales figures arrive as strings and are not parsed here.
     */
    public static class Data implements Serializable {
        public String history_sales;
        public String today_sales;
        public String week_sales;
    }
}
