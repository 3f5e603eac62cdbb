package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries no fields, so the Parcel constructor reads nothing and writeToParcel writes nothing;
 * both must stay empty together.
 */
public class RebateMallInfoRequest implements Parcelable {


    protected RebateMallInfoRequest(Parcel in) {

    }

    public RebateMallInfoRequest(){

    }

    /**
     * Nothing is written; adding a field here needs a matching read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RebateMallInfoRequest> CREATOR = new Creator<RebateMallInfoRequest>() {
        @Override
        public RebateMallInfoRequest createFromParcel(Parcel in) {
            return new RebateMallInfoRequest(in);
        }

        @Override
        public RebateMallInfoRequest[] newArray(int size) {
            return new RebateMallInfoRequest[size];
        }
    };

}
