package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;

/**
 * Only Item crosses a Parcel; fields inherited from BaseResponse are not written, so they come
 * back with their defaults after a round trip.
 */
public class GetBandPhoneResponse extends BaseResponse implements Parcelable {
    public String Item;

    /**
     * Item is read first and alone, matching writeToParcel; any field added here must be written
     * at the same position there.
     */
    protected GetBandPhoneResponse(Parcel in) {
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
     * Nested Data has its own Parcel format, but the outer response never writes a Data instance,
     * so it is parcelled only when passed on its own.
     */
    public static class Data implements Parcelable {
        public int is_bind_mobile;
        public String text_point;

        /**
         * int then String, mirroring writeToParcel; swapping the types would misread the stream
         * rather than fail cleanly.
         */
        protected Data(Parcel in) {
            is_bind_mobile = in.readInt();
            text_point = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(is_bind_mobile);
            dest.writeString(text_point);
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

    public static final Creator<GetBandPhoneResponse> CREATOR = new Creator<GetBandPhoneResponse>() {
        @Override
        public GetBandPhoneResponse createFromParcel(Parcel in) {
            return new GetBandPhoneResponse(in);
        }

        @Override
        public GetBandPhoneResponse[] newArray(int size) {
            return new GetBandPhoneResponse[size];
        }
    };
}
