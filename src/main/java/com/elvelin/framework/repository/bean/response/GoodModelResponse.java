package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;
import com.elvelin.framework.pickshopping.ui.v2.entity.GoodsEntity;
import com.elvelin.framework.scoreshop.entry.ScoreShopGoodsEntry;
import com.google.gson.Gson;

/**
 * Only Data is parcelled; inherited BaseResponse fields are dropped on a Parcel round trip.
 */
public class GoodModelResponse extends BaseResponse implements Parcelable {
    public Data Data;

    protected GoodModelResponse(Parcel in) {
        // readParcelable needs a class loader that can see the nested Data type, and returns null
        // when null was written.
        Data = in.readParcelable(com.elvelin.framework.repository.bean.response.GoodModelResponse.Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Data implements Parcelable {
        public int good_type;
        public GoodModel good_model;

        /**
         * good_model may be null after reading, because writeParcelable accepts a null value.
         */
        protected Data(Parcel in) {
            good_type = in.readInt();
            good_model = in.readParcelable(GoodModel.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(good_type);
            dest.writeParcelable(good_model, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    /**
     * Field declaration order differs from Parcel order; the constructor and writeToParcel define
     * the wire order and must stay in step with each other, not with this list.
     */
    public static class GoodModel implements Parcelable {//商品

        public long good_id;//商品ID
        public String good_no;//编号
        public String good_store;//商品品牌
        public double sell_price;
        public double shops_price;//燕郊实际售价
        public double cash_back;//返现
        public double market_price;//原价
        public double avg_profits;//平均利润
        public int sku_nums;//规格 有几个SKU就写几个，需要加在productID后面，多个则用逗号(,)隔开。
        public boolean onseller;//添加、预售或者已下架
        public String goods_bid;
        public int is_gold;//是否参与金牌服务
        public int zis_special_price;//是否特价
        public String zbegin_date;//特价起始时间
        public String zend_date;//特价结束时间
        public int is_xg;//是否限购
        public int is_show_price;
        public String xg_begindate;//限购开始时间
        public String xg_enddate;//限购结束时间
        public int is_virtual;//是否虚拟
        public int is_addcart;
        public String img_str;//商品URL
        public int is_new;//是否新品
        public int store_nums;//库存
        public double rate;//现价比例
        public int is_SeaAmoy;//是否海淘
        public String good_name;//商品名字
        public String sell_num;
        public String img_url;//商品实物图
        public String groupon_list;//拼团用户列表
        public int groupon_number;//拼团人数
        public int is_groupon;//是否拼团
        public String groupon_url;//分享的商品URL
        public double groupon_price;//拼团价
        public int goods_type;
        public String integral_num;
        public String zintegral;//可用积分
        public String zintegral_money;//积分抵钞
        public String zmoney_integral;//金钱加积分
        public String zmoney;//支付金额 正常值
        public boolean is_show;//是否显示
        public double average_profit;//还赚
        public String weapons_id;
        public String share;
        public String click;
        public String again;
        public String cps;
        public String new_customers;
        public String visitors;
        public String title;

        /**
         * Copies by serialising to JSON and back, so only fields whose JSON names match
         * GoodsEntity are carried over; the rest keep GoodsEntity defaults. Each call builds a new
         * Gson.
         */
        public GoodsEntity toGoodEntity() {
            Gson gson = new Gson();
            String s = gson.toJson(this);
            return gson.fromJson(s, GoodsEntity.class);
        }

        /**
         * Same JSON round trip as toGoodEntity, so only name-matching fields reach
         * ScoreShopGoodsEntry.
         */
        public ScoreShopGoodsEntry toScoreShopGoodsEntry() {
            Gson gson = new Gson();
            String s = gson.toJson(this);
            return gson.fromJson(s, ScoreShopGoodsEntry.class);
        }

        /**
         * Read order must match writeToParcel field for field; a single shifted read misaligns
         * every later field, because a Parcel carries no field names.
         */
        protected GoodModel(Parcel in) {
            good_id = in.readLong();
            good_no = in.readString();
            good_store = in.readString();
            sell_price = in.readDouble();
            shops_price = in.readDouble();
            cash_back = in.readDouble();
            market_price = in.readDouble();
            avg_profits = in.readDouble();
            sku_nums = in.readInt();
            // Booleans travel as a byte: any nonzero value reads as true, matching the 1 or 0 that
            // writeToParcel writes.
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
            is_virtual = in.readInt();
            is_addcart = in.readInt();
            img_str = in.readString();
            is_new = in.readInt();
            store_nums = in.readInt();
            rate = in.readDouble();
            is_SeaAmoy = in.readInt();
            good_name = in.readString();
            sell_num = in.readString();
            img_url = in.readString();
            groupon_list = in.readString();
            // groupon_url is read before groupon_price, groupon_number and is_groupon, unlike the
            // declaration order; keep this sequence identical in writeToParcel.
            groupon_url = in.readString();
            groupon_price = in.readDouble();
            groupon_number = in.readInt();
            is_groupon = in.readInt();
            goods_type = in.readInt();
            // The fields from title onward are read in reverse declaration order, as they are
            // written; add new fields at the end of both methods.
            title = in.readString();
            visitors = in.readString();
            new_customers = in.readString();
            cps = in.readString();
            again = in.readString();
            click = in.readString();
            share = in.readString();
            weapons_id = in.readString();
            average_profit = in.readDouble();
            is_show = in.readByte() != 0;
            zmoney = in.readString();
            zmoney_integral = in.readString();
            zintegral = in.readString();
            zintegral_money = in.readString();
            integral_num = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(good_id);
            dest.writeString(good_no);
            dest.writeString(good_store);
            dest.writeDouble(sell_price);
            dest.writeDouble(shops_price);
            dest.writeDouble(cash_back);
            dest.writeDouble(market_price);
            dest.writeDouble(avg_profits);
            dest.writeInt(sku_nums);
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
            dest.writeInt(is_virtual);
            dest.writeInt(is_addcart);
            dest.writeString(img_str);
            dest.writeInt(is_new);
            dest.writeInt(store_nums);
            dest.writeDouble(rate);
            dest.writeInt(is_SeaAmoy);
            dest.writeString(good_name);
            dest.writeString(sell_num);
            dest.writeString(img_url);
            dest.writeString(groupon_list);
            dest.writeString(groupon_url);
            dest.writeDouble(groupon_price);
            dest.writeInt(groupon_number);
            dest.writeInt(is_groupon);
            dest.writeInt(goods_type);
            dest.writeString(title);
            dest.writeString(visitors);
            dest.writeString(new_customers);
            dest.writeString(cps);
            dest.writeString(again);
            dest.writeString(click);
            dest.writeString(share);
            dest.writeString(weapons_id);
            dest.writeDouble(average_profit);
            dest.writeByte((byte) (is_show ? 1 : 0));
            dest.writeString(zmoney);
            dest.writeString(zmoney_integral);
            dest.writeString(zintegral);
            dest.writeString(zintegral_money);
            dest.writeString(integral_num);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GoodModel> CREATOR = new Creator<GoodModel>() {
            @Override
            public GoodModel createFromParcel(Parcel in) {
                return new GoodModel(in);
            }

            @Override
            public GoodModel[] newArray(int size) {
                return new GoodModel[size];
            }
        };
    }


    public static final Creator<GoodModelResponse> CREATOR = new Creator<GoodModelResponse>() {
        @Override
        public GoodModelResponse createFromParcel(Parcel in) {
            return new GoodModelResponse(in);
        }

        @Override
        public GoodModelResponse[] newArray(int size) {
            return new GoodModelResponse[size];
        }
    };
}
