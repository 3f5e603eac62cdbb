package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/**
 * Parcelable wrapper for the rebate order detail reply. Only Data crosses a parcel; BaseResponse
 * state does not.
 */
public class RebateOrderDetailResponse extends BaseResponse implements Parcelable {

    public Data Data;

    protected RebateOrderDetailResponse(Parcel in) {
        Data = in.readParcelable(RebateOrderDetailResponse.Data.class.getClassLoader());
    }

    public static final Creator<RebateOrderDetailResponse> CREATOR = new Creator<RebateOrderDetailResponse>() {
        @Override
        public RebateOrderDetailResponse createFromParcel(Parcel in) {
            return new RebateOrderDetailResponse(in);
        }

        @Override
        public RebateOrderDetailResponse[] newArray(int size) {
            return new RebateOrderDetailResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Groups the order header, the list of goods, the payment and the vendor.
     */
    public static class Data implements Parcelable {

        public OrderInfo orderInfo;
        public List<OrderGood> orderGood;
        public PayInfo payInfo;
        public Vendor vendor;

        /**
         * Order is orderInfo, orderGood list, payInfo, vendor, mirroring writeToParcel. Each
         * single object may be null, and a null list is read back as null.
         */
        protected Data(Parcel in) {
            orderInfo = in.readParcelable(com.elvelin.framework.repository.bean.response.RebateOrderDetailResponse.OrderInfo.class.getClassLoader());
            orderGood = in.createTypedArrayList(com.elvelin.framework.repository.bean.response.RebateOrderDetailResponse.OrderGood.CREATOR);
            payInfo = in.readParcelable(com.elvelin.framework.repository.bean.response.RebateOrderDetailResponse.PayInfo.class.getClassLoader());
            // This uses the Vendor class loader, like the fully qualified loaders above, so the
            // nested class resolves when the parcel is unmarshalled.
            vendor = in.readParcelable(Vendor.class.getClassLoader());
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing the position of any of the four writes requires the same change in the
            // constructor.
            dest.writeParcelable(orderInfo, flags);
            dest.writeTypedList(orderGood);
            dest.writeParcelable(payInfo, flags);
            dest.writeParcelable(vendor, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Money fields are typed inconsistently: commission is a double, while order_amount is a
     * string. Each is serialized by its own type.
     */
    public static class OrderInfo implements Parcelable {

        public String order_no;
        public String  create_time;
        public double commission;
        public int  commission_status;
        public String order_amount;
        public int  type;
        public String seller_nick;
        public String order_status;
        public String status_desc;

        /**
         * Layout is string, string, double, int, string, int, string, string, string. Each read
         * must use the matching typed read, or the parcel goes out of sync.
         */
        protected OrderInfo(Parcel in) {
            order_no = in.readString();
            create_time = in.readString();
            commission = in.readDouble();
            commission_status = in.readInt();
            order_amount = in.readString();
            type = in.readInt();
            seller_nick = in.readString();
            order_status = in.readString();
            status_desc = in.readString();
        }

        public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
            @Override
            public OrderInfo createFromParcel(Parcel in) {
                return new OrderInfo(in);
            }

            @Override
            public OrderInfo[] newArray(int size) {
                return new OrderInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(order_no);
            dest.writeString(create_time);
            dest.writeDouble(commission);
            dest.writeInt(commission_status);
            dest.writeString(order_amount);
            dest.writeInt(type);
            dest.writeString(seller_nick);
            dest.writeString(order_status);
            dest.writeString(status_desc);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Quantity and price are strings here and are passed through without parsing.
     */
    public static class OrderGood implements Parcelable {

        public String name;
        public String img;
        public String goods_id;
        public String goods_nums;
        public String goods_price;

        protected OrderGood(Parcel in) {
            name = in.readString();
            img = in.readString();
            goods_id = in.readString();
            goods_nums = in.readString();
            goods_price = in.readString();
        }

        public static final Creator<OrderGood> CREATOR = new Creator<OrderGood>() {
            @Override
            public OrderGood createFromParcel(Parcel in) {
                return new OrderGood(in);
            }

            @Override
            public OrderGood[] newArray(int size) {
                return new OrderGood[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(img);
            dest.writeString(goods_id);
            dest.writeString(goods_nums);
            dest.writeString(goods_price);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * is_show is a boolean, which the parcel carries as a single byte.
     */
    public static class PayInfo implements Parcelable {

        public int payment_id;
        public String name;
        public String amount;
        public boolean is_show;

        protected PayInfo(Parcel in) {
            payment_id = in.readInt();
            name = in.readString();
            amount = in.readString();
            // Any nonzero byte reads as true. The writer only ever emits 1 or 0, so a round trip
            // keeps the value.
            is_show = in.readByte()!=0;
        }

        public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
            @Override
            public PayInfo createFromParcel(Parcel in) {
                return new PayInfo(in);
            }

            @Override
            public PayInfo[] newArray(int size) {
                return new PayInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(payment_id);
            dest.writeString(name);
            dest.writeString(amount);
            // Encodes true as 1 and false as 0, to pair with the != 0 test in the constructor.
            dest.writeByte((byte)(is_show?1:0));
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Name and logo only, both strings, serialized in declaration order.
     */
    public static class Vendor implements Parcelable {

        public String name;
        public String logo;

        protected Vendor(Parcel in) {
            name = in.readString();
            logo = in.readString();
        }

        public static final Creator<Vendor> CREATOR = new Creator<Vendor>() {
            @Override
            public Vendor createFromParcel(Parcel in) {
                return new Vendor(in);
            }

            @Override
            public Vendor[] newArray(int size) {
                return new Vendor[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(logo);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
