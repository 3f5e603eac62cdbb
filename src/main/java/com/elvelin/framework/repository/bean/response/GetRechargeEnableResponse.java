package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;

/**
 * Only Item is parcelled; inherited BaseResponse fields are lost after a Parcel round trip.
 */
public class GetRechargeEnableResponse extends BaseResponse implements Parcelable {
    public String Item;

    /**
     * Must read in the same order and types that writeToParcel writes.
     */
    protected GetRechargeEnableResponse(Parcel in) {
        Item = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both recharge flags are kept as strings exactly as received; this class does not interpret
     * them.
     */
    public static class Data implements Parcelable {
        public String UyouRecharge;
        public String FlowRecharge;

        /**
         * Two strings in fixed order; swapping them would silently exchange the two values.
         */
        protected Data(Parcel in) {
            UyouRecharge = in.readString();
            FlowRecharge = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(UyouRecharge);
            dest.writeString(FlowRecharge);
        }

        @Override
        public int describeContents() {
            return 0;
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
    }

    public static final Creator<GetRechargeEnableResponse> CREATOR = new Creator<GetRechargeEnableResponse>() {
        @Override
        public GetRechargeEnableResponse createFromParcel(Parcel in) {
            return new GetRechargeEnableResponse(in);
        }

        @Override
        public GetRechargeEnableResponse[] newArray(int size) {
            return new GetRechargeEnableResponse[size];
        }
    };
}
