package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;

/**
 * This response has no fields of its own, so the parcel stays empty in both directions.
 */
public class UpdateTaskFriendResponse extends BaseResponse implements Parcelable {

    public UpdateTaskFriendResponse() {
    }

    /**
     * Reads nothing, to match the empty writeToParcel. Any field added later has to be written and
     * read in the same order.
     */
    protected UpdateTaskFriendResponse(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateTaskFriendResponse> CREATOR = new Creator<UpdateTaskFriendResponse>() {
        @Override
        public UpdateTaskFriendResponse createFromParcel(Parcel source) {
            return new UpdateTaskFriendResponse(source);
        }

        @Override
        public UpdateTaskFriendResponse[] newArray(int size) {
            return new UpdateTaskFriendResponse[size];
        }
    };
}
