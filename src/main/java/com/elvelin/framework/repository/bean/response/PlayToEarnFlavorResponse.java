package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;

/**
 * Data here is a bare int, not an object, so an absent value comes back as 0 and cannot be told
 * apart from a real 0.
 */
public class PlayToEarnFlavorResponse extends BaseResponse implements Parcelable {
    public int Data;

    /**
     * Only the int is parcelled; inherited BaseResponse fields are lost on a round trip.
     */
    protected PlayToEarnFlavorResponse(Parcel in) {
        Data = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayToEarnFlavorResponse> CREATOR = new Creator<PlayToEarnFlavorResponse>() {
        @Override
        public PlayToEarnFlavorResponse createFromParcel(Parcel in) {
            return new PlayToEarnFlavorResponse(in);
        }

        @Override
        public PlayToEarnFlavorResponse[] newArray(int size) {
            return new PlayToEarnFlavorResponse[size];
        }
    };
}
