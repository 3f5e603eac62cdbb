package com.elvelin.framework.repository.bean.response;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.myself.custom.bussiness_card.BusinessCardFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable rather than Parcelable, so the nested classes must all stay Serializable or writing
 * this object throws NotSerializableException.
 */
public class GetBussinessCardRes extends BaseResponse implements Serializable {
    public Data Data;

    public static class Data implements Serializable{

        public ShopInfo shopInfo;
        public ClerkInfo clerkInfo;
        public Entrance entrance;

        public Data() {
        }

    }

    public static class Entrance implements Serializable{
        public List<Entrancedata> entrancedata;
        public String backgroundUrl;

        /**
         * Always returns a new list, never null; a null entrancedata yields an empty list, and
         * each entry is wrapped one-to-one in the same order.
         */
        public List<BusinessCardFragment.Service> getServicesList(){
            List<BusinessCardFragment.Service> list = new ArrayList<>();
            if (entrancedata != null) {
                // A null element in entrancedata is passed to the Service constructor as is, so it
                // is not filtered out here.
                for (Entrancedata eed: entrancedata) {
                    list.add(new BusinessCardFragment.Service(eed));
                }
            }
            return list;
        }
    }

    public static class Entrancedata implements Serializable {
        public int Id;
        public int order_no;
        public String title;
        public int position;
        public int p_type;
        public String Integral;
        public String url_address;
        public String note;
        public int type;
        public String img_url;
        public String share_img;
        public String share_url;
        public int state;
        public int is_seller_id;
        public String goods_id;
        public String end_time;
        public String begin_time;
        public String app_version;
        public int sid;
        public String font_color;

    }

    public static class ShopInfo implements Serializable{
        public String ID;
        public String shopName;
        public String shopowner;
        public String mobile;
        public String address;
        public String companyName;
        public String longitude;
        public String latitude;
        public String backgroundUrl;

    }

    public static class ClerkInfo implements Serializable{
        public String seller_id;
        public String shopID;
        public String unionID;
        public boolean isPointOfPraise;
        public String shopAssistant;
        public String headPortraitImage;
        public String name;
        public String mobile;
        public String describe;
        public int pointOfPraise;
        public String homeurl;
        public int visitMumber;
        public String weixin;
        public String email;
        public String salertype;
    }



}
