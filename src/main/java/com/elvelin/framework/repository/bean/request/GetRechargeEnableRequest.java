package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable request carrying only the action name and seller id.
 */
public class GetRechargeEnableRequest implements Parcelable {

    String ActionName = "get_recharge_enable";
    String seller_id;


    protected GetRechargeEnableRequest(Parcel in) {
        this.ActionName = in.readString();
        this.seller_id = in.readString();

    }

    public GetRechargeEnableRequest(String seller_id) {
        this.seller_id = seller_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads: action first, then seller id.
        dest. writeString(ActionName);
        dest. writeString(seller_id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetRechargeEnableRequest> CREATOR = new Creator<GetRechargeEnableRequest>() {
        @Override
        public GetRechargeEnableRequest createFromParcel(Parcel in) {
            return new GetRechargeEnableRequest(in);
        }

        @Override
        public GetRechargeEnableRequest[] newArray(int size) {
            return new GetRechargeEnableRequest[size];
        }
    };

}
