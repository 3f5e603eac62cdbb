package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/**
 * Only Data is parcelled; inherited BaseResponse fields are not kept across a Parcel round trip.
 */
public class PlayToEarnFavourDetailListResponse extends BaseResponse implements Parcelable {
    public Data Data;

    protected PlayToEarnFavourDetailListResponse(Parcel in) {
        Data = in.readParcelable(com.elvelin.framework.repository.bean.response.PlayToEarnFavourDetailListResponse.Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Data implements Parcelable {
        /**
         * count_from and count_to are passed through unchanged; their relation to the size of
         * count_list is not checked here.
         */
        public int count_from;
        public int count_to;
        public List<Item> count_list;

        protected Data(Parcel in) {
            count_from = in.readInt();
            count_to = in.readInt();
            // createTypedArrayList returns null when writeTypedList was given null, so a null
            // count_list comes back as null, not as an empty list.
            count_list = in.createTypedArrayList(Item.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count_from);
            dest.writeInt(count_to);
            // Every element is written through Item's writeToParcel, which is why Item must stay
            // Parcelable with a matching CREATOR.
            dest.writeTypedList(count_list);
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

    /**
     * Field order in the constructor and writeToParcel must match; user_id comes last in both.
     */
    public static class Item implements Parcelable {
        public String head_img;
        public String nick_name;
        public int user_type;
        public int liked_count;
        public String liked_time;
        public int user_id;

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

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    public static final Creator<PlayToEarnFavourDetailListResponse> CREATOR = new Creator<PlayToEarnFavourDetailListResponse>() {
        @Override
        public PlayToEarnFavourDetailListResponse createFromParcel(Parcel in) {
            return new PlayToEarnFavourDetailListResponse(in);
        }

        @Override
        public PlayToEarnFavourDetailListResponse[] newArray(int size) {
            return new PlayToEarnFavourDetailListResponse[size];
        }
    };
}
