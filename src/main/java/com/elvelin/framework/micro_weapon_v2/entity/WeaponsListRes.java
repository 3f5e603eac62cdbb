package com.elvelin.framework.micro_weapon_v2.entity;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.util.JsonUtils;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The micro weapons of a tab. Each item's arms_type says its kind: "1" goods, "4" group goods
 * ({@link ProductItem}), "5" a coupon ({@link CouponItem}), "2"/"3" pictures (a plain {@link Item}).
 */
public class WeaponsListRes extends BaseResponse {

    public List<JsonObject> Data;

    /** The items of Data, each as the class of its kind. */
    public List<Item> items() {
        List<Item> items = new ArrayList<>();
        if (Data != null) {
            for (JsonObject o : Data) {
                String type = o.has("arms_type") ? o.get("arms_type").getAsString() : "";
                Class<? extends Item> cls = "1".equals(type) || "4".equals(type) ? ProductItem.class
                        : "5".equals(type) ? CouponItem.class : Item.class;
                items.add(JsonUtils.fromJson(o.toString(), cls));
            }
        }
        return items;
    }

    public static class Item implements Serializable {
        public String id;
        public String arms_type;
        public String title;
        public String desc;
        /** The link a share card shows as its code; empty when the last picture is the code. */
        public String url;
        public List<String> imgUrls;
        public long updatetimeInt;
        public int sharelogCount;
        public List<ShareSeller> sharelogList;
    }

    public static class ProductItem extends Item {
        public String productImg;
        public String productName;
        public String goods_price;
        /** The group size of group goods, 0 for plain goods. */
        public int number;
    }

    public static class CouponItem extends Item {
        public String meet_amount;
        public String amount;
        public String coupon_date;
    }

    /** A seller who shared the weapon. */
    public static class ShareSeller implements Serializable {
        public String seller_id;
        public String name;
        public String zlogo_url;
        public String sharetime;
    }
}
