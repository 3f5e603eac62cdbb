package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable paged request whose ids and liked_type are ints rather than strings.
 */
public class GetPlayToEarnFavourDetailListRequest implements Parcelable {

    String ActionName = "get_liked_page";
    int seller_id;
    int liked_type;
    int curpage;


    public GetPlayToEarnFavourDetailListRequest(int seller_id, int liked_type, int curpage) {
        this.seller_id = seller_id;
        this.liked_type=liked_type;
        this.curpage=curpage;
    }


    protected GetPlayToEarnFavourDetailListRequest(Parcel in) {
        this.ActionName = in.readString();
        // Reads one string, then three ints, mirroring writeToParcel; a type or order mismatch
        // reads the wrong bytes.
        this.seller_id = in.readInt();
        this.liked_type = in.readInt();
        this.curpage = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is action, seller_id, liked_type, curpage; the Parcel constructor depends on
        // it.
        dest. writeString(ActionName);
        dest. writeInt(seller_id);
        dest. writeInt(liked_type);
        dest. writeInt(curpage);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetPlayToEarnFavourDetailListRequest> CREATOR = new Creator<GetPlayToEarnFavourDetailListRequest>() {
        @Override
        public GetPlayToEarnFavourDetailListRequest createFromParcel(Parcel in) {
            return new GetPlayToEarnFavourDetailListRequest(in);
        }

        @Override
        public GetPlayToEarnFavourDetailListRequest[] newArray(int size) {
            return new GetPlayToEarnFavourDetailListRequest[size];
        }
    };

}
