package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;

/**
 * Parcelable wrapper for the rebate mall info reply. Only Data is written, so inherited
 * BaseResponse state is not carried through a parcel.
 */
public class RebateMallInfoResponse extends BaseResponse implements Parcelable {

    public Data Data;

    protected RebateMallInfoResponse(Parcel in) {
        Data = in.readParcelable(RebateMallInfoResponse.Data.class.getClassLoader());
    }

    public static final Creator<RebateMallInfoResponse> CREATOR = new Creator<RebateMallInfoResponse>() {
        @Override
        public RebateMallInfoResponse createFromParcel(Parcel in) {
            return new RebateMallInfoResponse(in);
        }

        @Override
        public RebateMallInfoResponse[] newArray(int size) {
            return new RebateMallInfoResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All three fields are strings, including is_buttn. They are carried as given, with no
     * conversion to boolean.
     */
    public static class Data implements Parcelable {

        public String is_buttn;
        public String html_url;
        public String  buttn_open_url;

        /**
         * The reads follow the write order is_buttn, html_url, buttn_open_url. Adding a field
         * means adding it at the same position in both methods.
         */
        protected Data(Parcel in) {
            is_buttn = in.readString();
            html_url = in.readString();
            buttn_open_url = in.readString();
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(is_buttn);
            dest.writeString(html_url);
            dest.writeString(buttn_open_url);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
