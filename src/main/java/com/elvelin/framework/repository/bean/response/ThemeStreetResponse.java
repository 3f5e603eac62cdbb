package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.google.gson.Gson;

import java.util.List;

public class ThemeStreetResponse extends BaseResponse implements Parcelable{

    public Data Data;

    /**
     * Reads back the single Data written by writeToParcel. A null Data stays null.
     */
    protected ThemeStreetResponse(Parcel in) {
        Data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Slide entry. The parcel order is img_url, jump_value, jump_type, and it is shared with
     * writeToParcel.
     */
    public static class F1 implements Parcelable{

        public String img_url;
        public String jump_value;
        public int jump_type;

        protected F1(Parcel in) {
            img_url = in.readString();
            jump_value = in.readString();
            jump_type = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img_url);
            dest.writeString(jump_value);
            dest.writeInt(jump_type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<F1> CREATOR = new Creator<F1>() {
            @Override
            public F1 createFromParcel(Parcel source) {
                return new F1(source);
            }

            @Override
            public F1[] newArray(int size) {
                return new F1[size];
            }
        };
    }

    /**
     * Banner entry. Its order differs from F1: title comes second and jump_type comes before
     * jump_value. Copying F1's code here would mix up the fields.
     */
    public static class F2 implements Parcelable{
        public String img_url;
        public String title;
        public int jump_type;
        public String jump_value;

        protected F2(Parcel in) {
            img_url = in.readString();
            title = in.readString();
            jump_type = in.readInt();
            jump_value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img_url);
            dest.writeString(title);
            dest.writeInt(jump_type);
            dest.writeString(jump_value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<F2> CREATOR = new Creator<F2>() {
            @Override
            public F2 createFromParcel(Parcel source) {
                return new F2(source);
            }

            @Override
            public F2[] newArray(int size) {
                return new F2[size];
            }
        };
    }

    /**
     * Type entry. type_id is a String, so all three values are written as strings.
     */
    public static class F3 implements Parcelable{
        public String img_url;
        public String title;
        public String type_id;

        protected F3(Parcel in) {
            img_url = in.readString();
            title = in.readString();
            type_id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(img_url);
            dest.writeString(title);
            dest.writeString(type_id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<F3> CREATOR = new Creator<F3>() {
            @Override
            public F3 createFromParcel(Parcel source) {
                return new F3(source);
            }

            @Override
            public F3[] newArray(int size) {
                return new F3[size];
            }
        };
    }

    /**
     * Goods entry. The parcel order is not the declaration order: good_name is carried near the
     * end, after lable_img. The constructor and writeToParcel agree on that order, and any new
     * field must go in the same place in both.
     */
    public static class F4 implements Parcelable{

        public String good_id;

        public String good_name;
        public String good_no;
        public String good_store;

        public String sell_price;
        public String shops_price;
        public String cash_back;
        public String market_price;
        public double avg_profits;

        public String sku_nums;
        public boolean onseller;
        public String goods_bid;
        public int is_gold;
        public int zis_special_price;
        public String zbegin_date;
        public String zend_date;
        public int is_xg;
        public int is_show_price;
        public String xg_begindate;
        public String xg_enddate;
        public String is_virtual;
        public int is_addcart;
        public String img_str;
        public int is_new;
        public String store_nums;
        public double rate;
        public int is_SeaAmoy;
        public String tax_img;
        public String goods_lable;
        public String lable_img;


        public String sell_num;
        public String img_url;
        public String imgUrl;

        /**
         * Must mirror writeToParcel exactly. There are two doubles and one byte among the strings
         * and ints. Reading any of them with the wrong type misaligns everything after it,
         * including good_name, sell_num, img_url and imgUrl.
         */
        protected F4(Parcel in) {
            good_id = in.readString();
            good_no = in.readString();
            good_store = in.readString();
            sell_price = in.readString();
            shops_price = in.readString();
            cash_back = in.readString();
            market_price = in.readString();
            avg_profits = in.readDouble();
            sku_nums = in.readString();
            // The boolean travels as a byte, 1 for true and 0 for false. Any nonzero byte reads
            // back as true.
            onseller = in.readByte() != 0;
            goods_bid = in.readString();
            is_gold = in.readInt();
            zis_special_price = in.readInt();
            zbegin_date = in.readString();
            zend_date = in.readString();
            is_xg = in.readInt();
            is_show_price = in.readInt();
            xg_begindate = in.readString();
            xg_enddate = in.readString();
            is_virtual = in.readString();
            is_addcart = in.readInt();
            img_str = in.readString();
            is_new = in.readInt();
            store_nums = in.readString();
            rate = in.readDouble();
            is_SeaAmoy = in.readInt();
            tax_img = in.readString();
            goods_lable = in.readString();
            lable_img = in.readString();
            good_name = in.readString();
            sell_num = in.readString();
            img_url = in.readString();
            imgUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(good_id);
            dest.writeString(good_no);
            dest.writeString(good_store);
            dest.writeString(sell_price);
            dest.writeString(shops_price);
            dest.writeString(cash_back);
            dest.writeString(market_price);
            dest.writeDouble(avg_profits);
            dest.writeString(sku_nums);
            // Written as one byte so that the readByte in the constructor matches it.
            dest.writeByte((byte) (onseller ? 1 : 0));
            dest.writeString(goods_bid);
            dest.writeInt(is_gold);
            dest.writeInt(zis_special_price);
            dest.writeString(zbegin_date);
            dest.writeString(zend_date);
            dest.writeInt(is_xg);
            dest.writeInt(is_show_price);
            dest.writeString(xg_begindate);
            dest.writeString(xg_enddate);
            dest.writeString(is_virtual);
            dest.writeInt(is_addcart);
            dest.writeString(img_str);
            dest.writeInt(is_new);
            dest.writeString(store_nums);
            dest.writeDouble(rate);
            dest.writeInt(is_SeaAmoy);
            dest.writeString(tax_img);
            dest.writeString(goods_lable);
            dest.writeString(lable_img);
            dest.writeString(good_name);
            dest.writeString(sell_num);
            dest.writeString(img_url);
            dest.writeString(imgUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<F4> CREATOR = new Creator<F4>() {
            @Override
            public F4 createFromParcel(Parcel source) {
                return new F4(source);
            }

            @Override
            public F4[] newArray(int size) {
                return new F4[size];
            }
        };

        /**
         * Converts to GoodsEntity by serialising this object to JSON with Gson and parsing that
         * JSON as GoodsEntity. Values carry over only where GoodsEntity has a field with the same
         * JSON name. Fields with no match are dropped, and GoodsEntity fields with no source keep
         * their defaults. Renaming a field here can therefore quietly stop it from reaching
         * GoodsEntity.
         */
        public GoodsEntity toGoodEntity(){
            // A new Gson is made on each call, with default settings and no custom naming policy.
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(this),GoodsEntity.class);
        }
    }

    /**
     * Theme street payload with four independent lists: slides, banners, types and goods.
     */
    public static class Data implements Parcelable{
        public List<F1> slides;
        public List<F2> banners;
        public List<F3> types;
        public List<F4> goods;

        /**
         * The lists are read in the same order as they are written: slides, banners, types, goods.
         * Each list is read with its own element CREATOR, so swapping two lines would rebuild the
         * elements with the wrong types. A list written as null reads back as null, not as empty.
         */
        protected Data(Parcel in) {
            slides = in.createTypedArrayList(F1.CREATOR);
            banners = in.createTypedArrayList(F2.CREATOR);
            types = in.createTypedArrayList(F3.CREATOR);
            goods = in.createTypedArrayList(F4.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(slides);
            dest.writeTypedList(banners);
            dest.writeTypedList(types);
            dest.writeTypedList(goods);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public static final Parcelable.Creator<ThemeStreetResponse> CREATOR = new Creator<ThemeStreetResponse>() {
        @Override
        public ThemeStreetResponse createFromParcel(Parcel source) {
            return new ThemeStreetResponse(source);
        }

        @Override
        public ThemeStreetResponse[] newArray(int size) {
            return new ThemeStreetResponse[size];
        }
    };
}
