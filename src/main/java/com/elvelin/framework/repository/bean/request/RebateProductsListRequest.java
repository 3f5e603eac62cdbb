package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable paged request with int seller id, liked_type and curpage.
 */
public class RebateProductsListRequest implements Parcelable {

    String ActionName = "get_liked_page";
    int seller_id;
    int liked_type;
    int curpage;

    public RebateProductsListRequest(int seller_id, int liked_type, int curpage) {
        this.seller_id = seller_id;
        this.liked_type=liked_type;
        this.curpage=curpage;
    }

    protected RebateProductsListRequest(Parcel in) {
        this.ActionName = in.readString();
        this.seller_id = in.readInt();
        this.liked_type = in.readInt();
        this.curpage = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is string, int, int, int; the Parcel constructor reads in exactly this sequence.
        dest. writeString(ActionName);
        dest. writeInt(seller_id);
        dest. writeInt(liked_type);
        dest. writeInt(curpage);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RebateProductsListRequest> CREATOR = new Creator<RebateProductsListRequest>() {
        @Override
        public RebateProductsListRequest createFromParcel(Parcel in) {
            return new RebateProductsListRequest(in);
        }

        @Override
        public RebateProductsListRequest[] newArray(int size) {
            return new RebateProductsListRequest[size];
        }
    };
}
