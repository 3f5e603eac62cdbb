/*
 * A BaseResponse whose Data holds three texts for sharing goods: url, title and price, the price
 * being text rather than a number.
 */
package com.elvelin.framework.pickshopping.ui.v2.response;

import com.elvelin.framework.http.BaseResponse;
import java.io.Serializable;
import java.util.List;

public class ShareGoodsResponse extends BaseResponse implements Serializable {
    public DataEntity Data;

    public static class DataEntity implements Serializable {
        public String url;
        public String title;
        public String price;
    }
}
