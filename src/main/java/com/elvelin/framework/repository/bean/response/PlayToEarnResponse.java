package com.elvelin.framework.repository.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelin.framework.common.KeyValue;
import com.elvelin.framework.http.BaseResponse;

import java.util.List;

/**
 * Parcelable wrapper for the play-to-earn reply. Only Data crosses a parcel; inherited
 * BaseResponse state does not.
 */
public class PlayToEarnResponse extends BaseResponse implements Parcelable {

    public Data Data;

    protected PlayToEarnResponse(Parcel in) {
        // A null Data written by writeParcelable is read back as null.
        Data = in.readParcelable(PlayToEarnResponse.Data.class.getClassLoader());
    }

    public static final Creator<PlayToEarnResponse> CREATOR = new Creator<PlayToEarnResponse>() {
        @Override
        public PlayToEarnResponse createFromParcel(Parcel in) {
            return new PlayToEarnResponse(in);
        }

        @Override
        public PlayToEarnResponse[] newArray(int size) {
            return new PlayToEarnResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * F2 and F4 are lists, while F1 and F3 are single objects.
     */
    public static class Data implements Parcelable {

        public F1 F1;
        public F3 F3;
        public List<F2> F2;
        public List<F4> F4;

        /**
         * The parcel order is F1, F2, F3, F4, which is not the declaration order F1, F3, F2, F4.
         * The reads here follow writeToParcel, not the field list, and the two must be changed
         * together.
         */
        protected Data(Parcel in) {
            F1 = in.readParcelable(com.elvelin.framework.repository.bean.response.PlayToEarnResponse.F1.class.getClassLoader());
            // Lists go through createTypedArrayList with the element CREATOR, pairing with
            // writeTypedList. A null list comes back null.
            F2 = in.createTypedArrayList(com.elvelin.framework.repository.bean.response.PlayToEarnResponse.F2.CREATOR);
            F3 = in.readParcelable(com.elvelin.framework.repository.bean.response.PlayToEarnResponse.F3.class.getClassLoader());
            F4 = in.createTypedArrayList(com.elvelin.framework.repository.bean.response.PlayToEarnResponse.F4.CREATOR);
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
            // Single objects use writeParcelable and lists use writeTypedList. Mixing the two for
            // a field breaks the matching read.
            dest.writeParcelable(F1, flags);
            dest.writeTypedList(F2);
            dest.writeParcelable(F3, flags);
            dest.writeTypedList(F4);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Declared with top first, but serialized with profit first, then top, top_activity, liked and
     * new_liked.
     */
    public static class F1 implements Parcelable {

        public int top;
        public String top_activity;
        public double profit;
        public int liked;
        public int new_liked;

        protected F1(Parcel in) {
            // The double profit is read first to match the first write. Moving the top read ahead
            // of it would misparse every following field.
            profit = in.readDouble();
            top = in.readInt();
            top_activity = in.readString();
            liked = in.readInt();
            new_liked = in.readInt();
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
            dest.writeDouble(profit);
            dest.writeInt(top);
            dest.writeString(top_activity);
            dest.writeInt(liked);
            dest.writeInt(new_liked);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Entry in the F2 list. As a KeyValue, the key is jump_type and the value is jump_value; title
     * is not part of the pair.
     */
    public static class F2 implements Parcelable,KeyValue<String,String> {

        public String title;
        public  String jump_type;
        public String jump_value;

        /**
         * Three strings in declared order, mirrored in writeToParcel.
         */
        protected F2(Parcel in) {
            title = in.readString();
            jump_type = in.readString();
            jump_value = in.readString();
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
            dest.writeString(title);
            dest.writeString(jump_type);
            dest.writeString(jump_value);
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

    /**
     * A titled holder for the Top entries.
     */
    public static class F3 implements Parcelable {

        public String title;
        public List<Top> top_list;

        /**
         * title precedes the list on both sides. A null top_list stays null after a round trip.
         */
        protected F3(Parcel in) {
            title = in.readString();
            top_list = in.createTypedArrayList(Top.CREATOR);
        }

        public static final Creator<F3> CREATOR = new Creator<F3>() {
            @Override
            public F3 createFromParcel(Parcel in) {
                return new F3(in);
            }

            @Override
            public F3[] newArray(int size) {
                return new F3[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeTypedList(top_list);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Entry in the F4 list. As a KeyValue, the key is jump_type and the value is jump_value; name
     * and ico_url are carried but not exposed through the pair.
     */
    public static class F4 implements Parcelable,KeyValue<String,String> {

        public String name;
        public String jump_type;
        public String jump_value;
        public String ico_url;

        /**
         * Four strings, read in the same order writeToParcel writes them.
         */
        protected F4(Parcel in) {
            name = in.readString();
            jump_type = in.readString();
            jump_value = in.readString();
            ico_url = in.readString();
        }

        public static final Creator<F4> CREATOR = new Creator<F4>() {
            @Override
            public F4 createFromParcel(Parcel in) {
                return new F4(in);
            }

            @Override
            public F4[] newArray(int size) {
                return new F4[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(jump_type);
            dest.writeString(jump_value);
            dest.writeString(ico_url);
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

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One ranked entry for F3.top_list. Here, unlike F1, top is serialized first and the
     * declaration order matches the parcel order.
     */
    public static class Top implements Parcelable {

        public int top;
        public int user_id;
        public String head_img;
        public String nick_name;
        public double profit;
        public String  lable;
        public String lable_img;

        /**
         * Layout is int, int, string, string, double, string, string. Keep it identical to
         * writeToParcel.
         */
        protected Top(Parcel in) {
            top = in.readInt();
            user_id = in.readInt();
            head_img = in.readString();
            nick_name = in.readString();
            profit = in.readDouble();
            lable = in.readString();
            lable_img = in.readString();
        }

        public static final Creator<Top> CREATOR = new Creator<Top>() {
            @Override
            public Top createFromParcel(Parcel in) {
                return new Top(in);
            }

            @Override
            public Top[] newArray(int size) {
                return new Top[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(top);
            dest.writeInt(user_id);
            dest.writeString(head_img);
            dest.writeString(nick_name);
            dest.writeDouble(profit);
            dest.writeString(lable);
            dest.writeString(lable_img);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
