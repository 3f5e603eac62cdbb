package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request carrying an action name plus int seller and user ids.
 */
public class GetPlayToEarnPersonInfoRequest implements Parcelable {

    String ActionName="get_user_page";
    int seller_id;
    int user_id;


    public GetPlayToEarnPersonInfoRequest(int seller_id, int user_id) {
        this.seller_id = seller_id;
        this.user_id=user_id;
    }


    protected GetPlayToEarnPersonInfoRequest(Parcel in) {
        this.ActionName = in.readString();
        this.seller_id = in.readInt();
        this.user_id = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string then two ints; the Parcel constructor reads them back in this order.
        dest. writeString(ActionName);
        dest. writeInt(seller_id);
        dest. writeInt(user_id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetPlayToEarnPersonInfoRequest> CREATOR = new Creator<GetPlayToEarnPersonInfoRequest>() {
        @Override
        public GetPlayToEarnPersonInfoRequest createFromParcel(Parcel in) {
            return new GetPlayToEarnPersonInfoRequest(in);
        }

        @Override
        public GetPlayToEarnPersonInfoRequest[] newArray(int size) {
            return new GetPlayToEarnPersonInfoRequest[size];
        }
    };

}
