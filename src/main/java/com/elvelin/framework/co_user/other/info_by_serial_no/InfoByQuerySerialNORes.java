package com.elvelin.framework.co_user.other.info_by_serial_no;

import com.elvelin.framework.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The response to a serial number query. Data may be null or hold null entries.
 */
public class InfoByQuerySerialNORes extends BaseResponse {
    List<Item> Data;

    /**
     * All fields are shown as text in a fixed order of 20 rows by InfoByQueryingSerialNoAdapter.
     */
    public static class Item implements Serializable {
        public String organMame;
        public String storageName;
        public String providerName;
        public String goodsTypeName;
        public String brandName;
        public String sortName;
        public String colorName;
        public String goodsCode;
        public String goodsName;
        public String outinType;
        public String typeName;
        public String stockTypeName;
        public String goodsState;
        public String serinalCode;
        public String imei1;
        public String imei2;
        public String imei3;
        public String orderID;
        public String updateTime;
        public String date;
    }
}
