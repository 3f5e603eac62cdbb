package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;

/**
 * This response has no fields of its own, so nothing is written to or read from the parcel.
 */
public class SubmitTaobaoOrderNoResponse extends BaseResponse implements Parcelable {

    /**
     * Reads nothing, to match the empty writeToParcel. If a field is added, it must be added to
     * both.
     */
    protected SubmitTaobaoOrderNoResponse(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubmitTaobaoOrderNoResponse> CREATOR = new Creator<SubmitTaobaoOrderNoResponse>() {
        @Override
        public SubmitTaobaoOrderNoResponse createFromParcel(Parcel source) {
            return new SubmitTaobaoOrderNoResponse(source);
        }

        @Override
        public SubmitTaobaoOrderNoResponse[] newArray(int size) {
            return new SubmitTaobaoOrderNoResponse[size];
        }
    };
}
