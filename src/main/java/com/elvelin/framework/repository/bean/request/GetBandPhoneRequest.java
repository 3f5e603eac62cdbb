package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request whose action name and seller and page ids are carried across Parcel boundaries; the
 * action name travels with it so a restored copy keeps any value set before parcelling.
 */
public class GetBandPhoneRequest implements Parcelable {

    String sellerAction = "get_bind_mobile";
    String seller_id;
    String page_id;


    protected GetBandPhoneRequest(Parcel in) {
        this.sellerAction = in.readString();
        this.seller_id = in.readString();
        this.page_id = in.readString();
    }

    public GetBandPhoneRequest(String seller_id, String page_id) {
        this.seller_id = seller_id;
        this.page_id = page_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: action, seller,
        // page.
        dest. writeString(sellerAction);
        dest. writeString(seller_id);
        dest. writeString(page_id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetBandPhoneRequest> CREATOR = new Creator<GetBandPhoneRequest>() {
        @Override
        public GetBandPhoneRequest createFromParcel(Parcel in) {
            return new GetBandPhoneRequest(in);
        }

        @Override
        public GetBandPhoneRequest[] newArray(int size) {
            return new GetBandPhoneRequest[size];
        }
    };

}
