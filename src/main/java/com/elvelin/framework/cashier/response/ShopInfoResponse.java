package com.elvelin.framework.cashier.response;

import com.elvelin.framework.http.BaseResponse;

/** The seller's shop: its logo, name, keeper, phones and address. */
public class ShopInfoResponse extends BaseResponse {
    public Data Data;

    public static class Data {
        public String logo;
        public String name;
        public String sellername;
        public String mobile;
        public String telephone;
        public String provincedes;
        public String citydes;
        public String areades;
        public String address;
    }
}
