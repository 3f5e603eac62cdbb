/*
 * A BaseResponse for one goods detail. Data holds a product of the nested ProductEntity type here,
 * not the one in the entity package. It carries images (pImage), name, counts, end times as text,
 * a lease_phone title and url, and send_address with an is_show int and a list of AddressEntity.
 * rate is a double here.
 */
package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.pickshopping.entity.AddressEntity;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public ProductEntity product;
    }

    public static class ProductEntity implements Serializable {
        public long minPrice_product;
        public List<String> pImage;
        public String pName;
        public String caption;
        public int zis_special_price;
        public int isqg;
        public String b_end;
        public int p_number;
        public int b_number;
        public String special_end;
        public LeasePhoneEntity lease_phone;
        public SendAddressEntity send_address;
        public int is_SeaAmoy;
        public double rate;
        public String rate_remarks;
        public String service_img;
    }

    public static class LeasePhoneEntity implements Serializable {
        public String title;
        public String url;
    }

    public static class SendAddressEntity implements Serializable {
        public int is_show;
        public List<AddressEntity> address;
    }
}
