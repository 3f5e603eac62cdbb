package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request for a paged main page; curpage is stored as given, with no range check.
 */
public class GetPlayToEarnDataRequest implements Parcelable {

    public String ActionName = "get_main_page";
    public String seller_id ;
    public int curpage;

    protected GetPlayToEarnDataRequest(Parcel in) {
        this.ActionName = in.readString();
        this.seller_id = in.readString();
        // curpage is read as an int after two strings, matching writeToParcel exactly.
        this.curpage = in.readInt();

    }

    public GetPlayToEarnDataRequest(String seller_id, int curpage) {
        this.seller_id = seller_id;
        this.curpage=curpage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order and these types (string, string, int) in step with the Parcel
        // constructor.
        dest. writeString(ActionName);
        dest. writeString(seller_id);
        dest. writeInt(curpage);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetPlayToEarnDataRequest> CREATOR = new Creator<GetPlayToEarnDataRequest>() {
        @Override
        public GetPlayToEarnDataRequest createFromParcel(Parcel in) {
            return new GetPlayToEarnDataRequest(in);
        }

        @Override
        public GetPlayToEarnDataRequest[] newArray(int size) {
            return new GetPlayToEarnDataRequest[size];
        }
    };

}
