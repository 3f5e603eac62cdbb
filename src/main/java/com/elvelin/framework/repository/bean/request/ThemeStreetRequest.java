package com.elvelin.framework.repository.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable paged goods request; rows and prices are held as strings, sort and offset as ints.
 */
public class ThemeStreetRequest implements Parcelable {

    public String goodAction = "get_children_goods_page";
    public String seller_id;
    public String parentid;
    public int sort;
    public int offset;
    public String rows;
    public String minprice;
    public String maxprice;
    public String screen_id;

    protected ThemeStreetRequest(Parcel in) {
        this.goodAction=in.readString();
        this.seller_id = in.readString();
        this.parentid = in.readString();
        // sort and offset are ints between strings, so reads must match writeToParcel's types and
        // order exactly.
        this.sort = in.readInt();
        this.offset = in.readInt();
        this.rows = in.readString();
        this.minprice = in.readString();
        this.maxprice = in.readString();
        this.screen_id = in.readString();

    }

    /**
     * index becomes offset and pageSize becomes rows; for example pageSize 20 is stored as "20".
     */
    public ThemeStreetRequest(String seller_id, String parentid, int sort, int index,int pageSize,String min_price, String max_price, String screen_id) {
        this.seller_id = seller_id;
        this.parentid=parentid;
        this.sort=sort;
        this.offset=index;
        // String concatenation turns the int page size into its decimal text.
        this.rows=pageSize+"";
        this.minprice=min_price;
        this.maxprice=max_price;
        this.screen_id=screen_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine values in fixed order, string, string, string, int, int, then four strings; the
        // Parcel constructor reads them back in this sequence.
        dest. writeString(goodAction);
        dest. writeString(seller_id);
        dest. writeString(parentid);
        dest. writeInt(sort);
        dest. writeInt(offset);
        dest. writeString(rows);
        dest. writeString(minprice);
        dest. writeString(maxprice);
        dest. writeString(screen_id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeStreetRequest> CREATOR = new Creator<ThemeStreetRequest>() {
        @Override
        public ThemeStreetRequest createFromParcel(Parcel in) {
            return new ThemeStreetRequest(in);
        }

        @Override
        public ThemeStreetRequest[] newArray(int size) {
            return new ThemeStreetRequest[size];
        }
    };

}
