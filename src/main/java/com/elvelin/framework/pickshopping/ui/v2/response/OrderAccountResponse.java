/*
 * A BaseResponse whose Data holds coupons_count, coupons_no_count and gold_count as ints,
 * new_balance and virtual_amount as doubles, and vendor_id as text.
 */
package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class OrderAccountResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public int coupons_count;
        public int coupons_no_count;
        public double new_balance;
        public double virtual_amount;
        public int gold_count;
        public String vendor_id;
    }
}
