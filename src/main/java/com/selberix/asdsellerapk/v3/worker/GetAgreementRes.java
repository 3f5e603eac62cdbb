package com.selberix.asdsellerapk.v3.worker;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetAgreementRes extends BaseResponse {

    /**
     * One entry per agreement; the list callback ignores a null list.
     */
    public List<Data> Data;

    public static class Data implements Serializable {

        /**
         * Set true locally once the agreement web page reports it was read.
         */
        public boolean readed;

        public String titile;

        public long id;

        public String url;
    }
}
