package com.selberix.asdsellerapk.store.list;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Response body for the store list call; Data holds one page of stores and may be null when the
 * call returns nothing.
 */
public class StoreListRes extends BaseResponse {

    public List<StoreSimpleData> Data;

    /**
     * One row of the store list; serializable so it can travel inside an Intent or Bundle.
     */
    public static class StoreSimpleData implements Serializable {
        public String Id;

        public String store_logo;

        public String store_name;

        public String clientName;

        public String address;

        public String companyname;

        /**
         * 门店距离
         */
        public float distance;

        /**
         * 门店电话
         */
        public String tel;

        /**
         * 营业开始时间
         */
        public String busiBtime;


        /**
         * 营业结束时间
         */
        public String busiEtime;

    }
}
