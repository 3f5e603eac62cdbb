/*
 * Response body of the IMEI product lookup. It holds the base response status plus one Data record
 * with the device identifiers and the client, brand, SPU and SKU ids and names they map to.
 */
package com.selberix.asdsellerapk.sale_upload;

import com.selberix.asdsellerapk.network.BaseResponse;

import java.io.Serializable;

public class QueryProductByImeiRes extends BaseResponse
{
    public static class Data implements Serializable
    {
        public String imei1;
        public String imei2;
        public String meid;
        public String client_id;
        public String client_name;
        public String brand_id;
        public String brand_name;
        public String spu_id;
        public String spu_name;
        public String sku_id;
        public String sku_name;

    }

    /**
     * ImeiQueryObserver passes this record on only after isSuccess() returns true.
     */
    public QueryProductByImeiRes.Data Data;
}
