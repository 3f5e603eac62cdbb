package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request keyed by user id rather than seller id.
 */
public class ProductListFilterRequest implements Parcelable {

    public String goodAction = "get_screen_list";
    public String user_id;

    protected ProductListFilterRequest(Parcel in) {
        // Reads action then user id, the same order writeToParcel writes them.
        this.goodAction=in.readString();
        this.user_id = in.readString();
    }

    public ProductListFilterRequest(String user_id) {
        this.user_id = user_id;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest. writeString(goodAction);
        dest. writeString(user_id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductListFilterRequest> CREATOR = new Creator<ProductListFilterRequest>() {
        @Override
        public ProductListFilterRequest createFromParcel(Parcel in) {
            return new ProductListFilterRequest(in);
        }

        @Override
        public ProductListFilterRequest[] newArray(int size) {
            return new ProductListFilterRequest[size];
        }
    };

}
