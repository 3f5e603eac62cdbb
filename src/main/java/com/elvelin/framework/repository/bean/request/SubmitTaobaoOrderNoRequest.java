package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike its siblings, seller_id is parcelled before the action name.
 */
public class SubmitTaobaoOrderNoRequest implements Parcelable {

    String seller_id;
    String goodAction = "set_taobao_orderno";
    String order_id;

    /**
     * Reads seller_id first, then action, then order id, matching writeToParcel.
     */
    protected SubmitTaobaoOrderNoRequest(Parcel in) {
        this.seller_id = in.readString();
        this.goodAction=in.readString();
        this.order_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep seller_id first here; swapping with the action would swap the two strings on read.
        dest. writeString(seller_id);
        dest. writeString(goodAction);
        dest. writeString(order_id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SubmitTaobaoOrderNoRequest(String seller_id, String order_id) {
        this.seller_id = seller_id;
        this.order_id=order_id;
    }

    public static final Creator<SubmitTaobaoOrderNoRequest> CREATOR = new Creator<SubmitTaobaoOrderNoRequest>() {
        @Override
        public SubmitTaobaoOrderNoRequest createFromParcel(Parcel in) {
            return new SubmitTaobaoOrderNoRequest(in);
        }

        @Override
        public SubmitTaobaoOrderNoRequest[] newArray(int size) {
            return new SubmitTaobaoOrderNoRequest[size];
        }
    };
}
