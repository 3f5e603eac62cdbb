package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request body for fetching a seller's direct downline; it is Parcelable so it can travel inside
 * an Intent or Bundle.
 */
public class UpdateTaskFriendRequest implements Parcelable {
    String sellerAction = "seller_get_1downsellers";
    int seller_id;
    String down_id = "0";

    public UpdateTaskFriendRequest(int seller_id) {
        this.seller_id = seller_id;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other corrupts every field after the change.
     */
    protected UpdateTaskFriendRequest(Parcel in) {
        sellerAction = in.readString();
        seller_id = in.readInt();
        down_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sellerAction);
        dest.writeInt(seller_id);
        dest.writeString(down_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateTaskFriendRequest> CREATOR = new Creator<UpdateTaskFriendRequest>() {
        @Override
        public UpdateTaskFriendRequest createFromParcel(Parcel in) {
            return new UpdateTaskFriendRequest(in);
        }

        @Override
        public UpdateTaskFriendRequest[] newArray(int size) {
            return new UpdateTaskFriendRequest[size];
        }
    };
}
