package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/**
 * Response carrying one Data payload. Only Data goes through the parcel here, so both directions
 * must keep handling exactly that one value.
 */
public class RebateProductsListResponse extends BaseResponse implements Parcelable {

    public Data Data;

    /**
     * Reads back what writeToParcel wrote. A null Data written by writeParcelable comes back as
     * null.
     */
    protected RebateProductsListResponse(Parcel in) {
        Data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any change to the read order in the constructor must be matched in writeToParcel, and the
     * other way round. The parcel has no field names, so a mismatch shifts every later value.
     */
    public static class Data implements Parcelable{

        public int count_from;
        public int count_to;
        public List<Item> count_list;

        /**
         * The order is two ints, then the list. createTypedArrayList returns null when
         * writeTypedList was given a null list, and an empty list when it was given an empty one.
         */
        protected Data(Parcel in) {
            count_from = in.readInt();
            count_to = in.readInt();
            count_list = in.createTypedArrayList(Item.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count_from);
            dest.writeInt(count_to);
            dest.writeTypedList(count_list);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
    /**
     * Each entry in count_list. Strings and ints alternate, so the constructor and writeToParcel
     * must stay in the same sequence.
     */
    public static class Item implements Parcelable{

        public String head_img;
        public String nick_name;
        public int user_type;
        public int liked_count;
        public String liked_time;
        public int user_id;

        /**
         * The order must match writeToParcel line for line. Reading a String where an int was
         * written silently corrupts the rest of the entry.
         */
        protected Item(Parcel in) {
            head_img = in.readString();
            nick_name = in.readString();
            user_type = in.readInt();
            liked_count = in.readInt();
            liked_time = in.readString();
            user_id = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(head_img);
            dest.writeString(nick_name);
            dest.writeInt(user_type);
            dest.writeInt(liked_count);
            dest.writeString(liked_time);
            dest.writeInt(user_id);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    public static final Parcelable.Creator<RebateProductsListResponse> CREATOR = new Creator<RebateProductsListResponse>() {
        @Override
        public RebateProductsListResponse createFromParcel(Parcel source) {
            return new RebateProductsListResponse(source);
        }

        @Override
        public RebateProductsListResponse[] newArray(int size) {
            return new RebateProductsListResponse[size];
        }
    };
}
