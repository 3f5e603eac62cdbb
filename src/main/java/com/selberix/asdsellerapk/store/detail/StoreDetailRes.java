package com.selberix.asdsellerapk.store.detail;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Store detail response; Data is passed straight to the detail LiveData on success.
 */
public class StoreDetailRes extends BaseResponse{
    public Dt Data;

    public static class Dt implements Serializable {
        public String Id;               // 店铺Id
        public String store_name;       // 店铺名称
        public String logo;             // logo
        public String shopimg;          // 店铺图
        public String telephone;        // 电话
        public String BusiBtime;        // 营业开始时间
        public String BusiEtime;        // 营业结束时间
        public String provinceName;     // 省名称
        public String cityName;         // 市名称
        public String areaName;         // 区名称
        public String Address;          // 地址
        /**
         * Can be null; callers go through AuthStateChecker.size and getOrNull rather than touching
         * it directly.
         */
        public List<Member> empleeList; // 店员信息列表
        public String State;            // 店铺状态


        public static class Member implements Serializable{
            public String salerName;    // 店员名称
            public String telephone;    // 电话
            public String store_name;
            /**
             * Used as the identity key when diffing the member list.
             */
            public String Id;
            public String stafftype;
            public String salertype;
        }
    }
}
