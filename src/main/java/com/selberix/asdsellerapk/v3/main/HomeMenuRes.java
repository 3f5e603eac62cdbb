package com.selberix.asdsellerapk.v3.main;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response listing the home menu entries.
 */
public class HomeMenuRes extends BaseResponse {
    public List<Data> Data;

    public static class Data implements Serializable {
        public String url;
        /**
         * Chooses the icon in HomeMenuAdapter; only values 1 to 8 are mapped.
         */
        public int menu_type;
        public String name;
    }
}
