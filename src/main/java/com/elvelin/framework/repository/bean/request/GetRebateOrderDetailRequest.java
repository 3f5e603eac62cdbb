package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request for one order's details, keyed by seller id and order number.
 */
public class GetRebateOrderDetailRequest implements Parcelable {

    public String orderAction = "get_taobao_order_detail";
    public String seller_id;
    public String order_no;

    protected GetRebateOrderDetailRequest(Parcel in) {
        // The action name is read back too, so a value changed before parcelling survives the
        // round trip.
        this.orderAction=in.readString();
        this.seller_id = in.readString();
        this.order_no = in.readString();
    }

    public GetRebateOrderDetailRequest(String seller_id, String order_no) {
        this.seller_id = seller_id;
        this.order_no=order_no;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor.
        dest. writeString(orderAction);
        dest. writeString(seller_id);
        dest. writeString(order_no);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetRebateOrderDetailRequest> CREATOR = new Creator<GetRebateOrderDetailRequest>() {
        @Override
        public GetRebateOrderDetailRequest createFromParcel(Parcel in) {
            return new GetRebateOrderDetailRequest(in);
        }

        @Override
        public GetRebateOrderDetailRequest[] newArray(int size) {
            return new GetRebateOrderDetailRequest[size];
        }
    };

}
