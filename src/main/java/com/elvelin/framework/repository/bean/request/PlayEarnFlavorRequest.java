package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request carrying int seller and user ids with a fixed action name.
 */
public class PlayEarnFlavorRequest implements Parcelable {
    String ActionName = "add_liked";
    int seller_id;
    int user_id;


    public PlayEarnFlavorRequest(int seller_id, int user_id) {
        this.seller_id = seller_id;
        this.user_id = user_id;
    }

    protected PlayEarnFlavorRequest(Parcel in) {
        this.ActionName = in.readString();
        this.seller_id = in.readInt();
        this.user_id = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string then two ints; keep in step with the Parcel constructor's reads.
        dest. writeString(ActionName);
        dest. writeInt(seller_id);
        dest. writeInt(user_id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayEarnFlavorRequest> CREATOR = new Creator<PlayEarnFlavorRequest>() {
        @Override
        public PlayEarnFlavorRequest createFromParcel(Parcel in) {
            return new PlayEarnFlavorRequest(in);
        }

        @Override
        public PlayEarnFlavorRequest[] newArray(int size) {
            return new PlayEarnFlavorRequest[size];
        }
    };

}
