package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request carrying an action name, seller id and goods id.
 */
public class GetGoodModelRequest implements Parcelable {

    String goodAction = "get_good_showmodel";
    String seller_id;
    String good_id;

    protected GetGoodModelRequest(Parcel in) {
        this.goodAction = in.readString();
        this.seller_id = in.readString();
        this.good_id = in.readString();
    }

    public GetGoodModelRequest(String seller_id, String good_id) {
        this.seller_id = seller_id;
        this.good_id = good_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them; reordering
        // either side shifts every value.
        dest. writeString(goodAction);
        dest. writeString(seller_id);
        dest. writeString(good_id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetGoodModelRequest> CREATOR = new Creator<GetGoodModelRequest>() {
        @Override
        public GetGoodModelRequest createFromParcel(Parcel in) {
            return new GetGoodModelRequest(in);
        }

        @Override
        public GetGoodModelRequest[] newArray(int size) {
            return new GetGoodModelRequest[size];
        }
    };

}
