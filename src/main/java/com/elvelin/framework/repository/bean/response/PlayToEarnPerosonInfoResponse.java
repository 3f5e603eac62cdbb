package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.common.KeyValue;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/**
 * Parcelable wrapper for the play-to-earn personal info reply. Only the Data field is written to
 * and read from a parcel, so any state held by BaseResponse is lost after a parcel round trip.
 */
public class PlayToEarnPerosonInfoResponse extends BaseResponse implements Parcelable {

    public Data Data;

    protected PlayToEarnPerosonInfoResponse(Parcel in) {
        // Must read exactly what writeToParcel writes. A null Data survives the round trip as
        // null.
        Data = in.readParcelable(PlayToEarnPerosonInfoResponse.Data.class.getClassLoader());
    }

    public static final Creator<PlayToEarnPerosonInfoResponse> CREATOR = new Creator<PlayToEarnPerosonInfoResponse>() {
        @Override
        public PlayToEarnPerosonInfoResponse createFromParcel(Parcel in) {
            return new PlayToEarnPerosonInfoResponse(in);
        }

        @Override
        public PlayToEarnPerosonInfoResponse[] newArray(int size) {
            return new PlayToEarnPerosonInfoResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep in step with the constructor. Adding a field here without reading it there shifts
        // every later read in the parcel.
        dest.writeParcelable(Data,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Data implements Parcelable {

        public F1 F1;
        public F2 F2;

        /**
         * Reads F1 and then F2, in the same order writeToParcel writes them. Swapping either side
         * hands each creator the other object's bytes.
         */
        protected Data(Parcel in) {
            F1 = in.readParcelable(com.elvelin.framework.repository.bean.response.PlayToEarnPerosonInfoResponse.F1.class.getClassLoader());
            F2 = in.readParcelable(com.elvelin.framework.repository.bean.response.PlayToEarnPerosonInfoResponse.F2.class.getClassLoader());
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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Either part may be null, and writeParcelable records that so the reader gets null
            // back.
            dest.writeParcelable(F1,flags);
            dest.writeParcelable(F2,flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Parcel order differs from the declaration order. user_type is declared first but written and
     * read last. Any new field must go in the same slot in both the constructor and writeToParcel,
     * not where it is declared.
     */
    public static class F1 implements Parcelable{

        public int user_type;
        public int top;
        public String head_img;
        public String nick_name;
        public int level;
        public  String leveldis;
        public double profit;
        public String top_activity;
        public int liked;
        public int liked_state;
        public int downsellers1;
        public int downsellers2;

        protected F1(Parcel in) {
            // The twelve reads mirror the writes below one to one: string, string, int, string,
            // double, int, string, int, int, int, int, int.
            head_img = in.readString();
            nick_name = in.readString();
            level = in.readInt();
            leveldis = in.readString();
            // profit travels as a double, eight bytes. Reading it as an int would leave the rest
            // of the parcel misaligned.
            profit = in.readDouble();
            top = in.readInt();
            top_activity = in.readString();
            liked = in.readInt();
            liked_state = in.readInt();
            downsellers1 = in.readInt();
            downsellers2 = in.readInt();
            user_type = in.readInt();
        }

        public static final Creator<F1> CREATOR = new Creator<F1>() {
            @Override
            public F1 createFromParcel(Parcel in) {
                return new F1(in);
            }

            @Override
            public F1[] newArray(int size) {
                return new F1[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the wire contract with the constructor above. Reorder both together
            // or neither.
            dest.writeString(head_img);
            dest.writeString(nick_name);
            dest.writeInt(level);
            dest.writeString(leveldis);
            dest.writeDouble(profit);
            dest.writeInt(top);
            dest.writeString(top_activity);
            dest.writeInt(liked);
            dest.writeInt(liked_state);
            dest.writeInt(downsellers1);
            dest.writeInt(downsellers2);
            dest.writeInt(user_type);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class F2 implements Parcelable {

        public double profit;
        public List<Profit> profit_list;

        /**
         * profit comes before the list on both sides. A null profit_list written by writeTypedList
         * comes back as null, not as an empty list.
         */
        protected F2(Parcel in) {
            profit = in.readDouble();
            profit_list = in.createTypedArrayList(Profit.CREATOR);
        }

        public static final Creator<F2> CREATOR = new Creator<F2>() {
            @Override
            public F2 createFromParcel(Parcel in) {
                return new F2(in);
            }

            @Override
            public F2[] newArray(int size) {
                return new F2[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(profit);
            dest.writeTypedList(profit_list);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One profit entry. As a KeyValue, its key is jump_type and its value is jump_value, not name
     * or profit.
     */
    public static class Profit implements Parcelable,KeyValue<String,String> {
        public String name;
        public double profit;
        public String strategy;
        public String img_url;
        public String jump_type;
        public String jump_value;
        public String title_img;

        /**
         * Seven fields in a fixed order: string, double, then five strings. It must match
         * writeToParcel exactly.
         */
        protected Profit(Parcel in) {
            name = in.readString();
            profit = in.readDouble();
            strategy = in.readString();
            img_url = in.readString();
            jump_type = in.readString();
            jump_value = in.readString();
            title_img = in.readString();
        }

        public static final Creator<Profit> CREATOR = new Creator<Profit>() {
            @Override
            public Profit createFromParcel(Parcel in) {
                return new Profit(in);
            }

            @Override
            public Profit[] newArray(int size) {
                return new Profit[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeDouble(profit);
            dest.writeString(strategy);
            dest.writeString(img_url);
            dest.writeString(jump_type);
            dest.writeString(jump_value);
            dest.writeString(title_img);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 获取显示Key
         */
        @Override
        public String getKey() {
            return jump_type;
        }

        /**
         * 获取显示item数据
         */
        @Override
        public String getValue() {
            return jump_value;
        }
    }
}
